/*
 * Lookup of state codes; Guice supplies the Anorm implementation unless a module binds another.
 */
package brivoLix.dao.itf;

import com.google.inject.ImplementedBy
import brivoLix.dao.AnormBrivoLixStateDao
import brivoLix.model.BrivoLixState

@ImplementedBy(classOf[AnormBrivoLixStateDao])
trait BrivoLixStateDao{

  def getAll(): Seq[BrivoLixState]
}
