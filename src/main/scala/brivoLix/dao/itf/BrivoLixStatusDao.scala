/*
 * Lookup of status codes; Guice supplies the Anorm implementation unless a module binds another.
 */
package brivoLix.dao.itf

import com.google.inject.ImplementedBy
import brivoLix.dao.AnormBrivoLixStatusDao
import brivoLix.model.BrivoLixStatus

@ImplementedBy(classOf[AnormBrivoLixStatusDao])
trait BrivoLixStatusDao{

  def getAll(): Seq[BrivoLixStatus]
}
