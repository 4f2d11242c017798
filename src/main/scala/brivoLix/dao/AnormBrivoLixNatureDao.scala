/*
 * Reads the nature codes from the codes_sandre table, keeping only rows whose champ names the
 * hydrogeological entity nature field.
 */
package brivoLix.dao

import javax.inject.Inject

import anorm._
import play.api.db.Database
import brivoLix.dao.itf.BrivoLixNatureDao
import brivoLix.model.BrivoLixNature

class AnormBrivoLixNatureDao @Inject ()(implicit database: Database) extends BrivoLixNatureDao {

	/**
	 * Parser .* accepts zero rows, giving an empty Seq; a row that fails to parse throws.
	 */
	override def getAll(): Seq[BrivoLixNature] = database.withConnection { implicit c =>
			SQL"select * from codes_sandre where champ='ENTITES_HYDROGEOLOGIQUES.NATURE'".as(BrivoLixNature.parser.*)
	}
}
