/*
 * Reads the status codes from the codes_sandre table, keeping only rows whose champ names the
 * hydrogeological entity status field.
 */
package brivoLix.dao

import javax.inject.Inject

import anorm._
import play.api.db.Database
import brivoLix.model.BrivoLixStatus
import brivoLix.dao.itf.BrivoLixStatusDao

class AnormBrivoLixStatusDao @Inject()(implicit database: Database) extends BrivoLixStatusDao {

  /**
   * Parser .* accepts zero rows, giving an empty Seq; a row that fails to parse throws.
   */
  override def getAll(): Seq[BrivoLixStatus] = database.withConnection { implicit c =>
    SQL"select * from codes_sandre where champ='ENTITES_HYDROGEOLOGIQUES.STATUT'".as(BrivoLixStatus.parser.*)
  }
}
