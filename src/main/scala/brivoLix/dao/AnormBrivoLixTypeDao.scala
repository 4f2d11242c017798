/*
 * Reads the dominant-type codes from the codes_sandre table, keeping only rows whose champ names
 * the hydrogeological entity type field.
 */
package brivoLix.dao

import javax.inject.Inject

import anorm._
import play.api.db.Database
import brivoLix.model.BrivoLixType
import brivoLix.dao.itf.BrivoLixTypeDao

class AnormBrivoLixTypeDao @Inject()(implicit database: Database) extends BrivoLixTypeDao {

	/**
	 * Parser .* accepts zero rows, giving an empty Seq; a row that fails to parse throws.
	 */
	override def getAll(): Seq[BrivoLixType] = database.withConnection { implicit c =>
			SQL"select * from codes_sandre where champ='ENTITES_HYDROGEOLOGIQUES.TYPEDOMINANT'".as(BrivoLixType.parser.*)
	}
}
