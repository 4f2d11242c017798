/*
 * Reads the state codes from the codes_sandre table, keeping only rows whose champ names the
 * hydrogeological entity state field.
 */
package brivoLix.dao

import javax.inject.Inject

import anorm._
import play.api.db.Database
import brivoLix.model.BrivoLixState
import brivoLix.dao.itf.BrivoLixStateDao

class AnormBrivoLixStateDao @Inject()(implicit database: Database) extends BrivoLixStateDao {

  /**
   * All rows are parsed before withConnection returns and releases the connection.
   */
  override def getAll(): Seq[BrivoLixState] = database.withConnection { implicit c =>
    SQL"select * from codes_sandre where champ='ENTITES_HYDROGEOLOGIQUES.ETAT'".as(BrivoLixState.parser.*)
  }
}
