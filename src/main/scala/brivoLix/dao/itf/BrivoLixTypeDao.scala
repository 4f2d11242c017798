/*
 * Lookup of dominant-type codes; Guice supplies the Anorm implementation unless a module binds
 * another.
 */
package brivoLix.dao.itf

import com.google.inject.ImplementedBy
import brivoLix.dao.AnormBrivoLixTypeDao
import brivoLix.model.BrivoLixType

@ImplementedBy(classOf[AnormBrivoLixTypeDao])
trait BrivoLixTypeDao{

  def getAll(): Seq[BrivoLixType]
}
