/*
 * Lookup of structure codes; Guice supplies the Anorm implementation unless a module binds
 * another.
 */
package brivoLix.dao.itf

import com.google.inject.ImplementedBy
import brivoLix.dao.AnormBrivoLixStructureDao
import brivoLix.model.BrivoLixStructure

@ImplementedBy(classOf[AnormBrivoLixStructureDao])
trait BrivoLixStructureDao{

  def getAll(): Seq[BrivoLixStructure]
}
