/*
 * Lookup of nature codes; Guice supplies the Anorm implementation unless a module binds another.
 */
package brivoLix.dao.itf

import com.google.inject.ImplementedBy
import brivoLix.dao.AnormBrivoLixNatureDao
import brivoLix.model.BrivoLixNature

@ImplementedBy(classOf[AnormBrivoLixNatureDao])
trait BrivoLixNatureDao{
	def getAll(): Seq[BrivoLixNature]
}
