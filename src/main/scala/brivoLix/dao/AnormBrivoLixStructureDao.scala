/*
 * Reads the structure codes from the codes_sandre table, keeping only rows whose champ names the
 * hydrogeological entity structure field.
 */
package brivoLix.dao

import javax.inject.Inject

import anorm._
import play.api.db.Database
import brivoLix.model.BrivoLixStructure
import brivoLix.dao.itf.BrivoLixStructureDao

class AnormBrivoLixStructureDao @Inject()(implicit database: Database)  extends BrivoLixStructureDao {

  /**
   * All rows are parsed before withConnection returns and releases the connection.
   */
  override def getAll(): Seq[BrivoLixStructure] = database.withConnection { implicit c =>
    SQL"select * from codes_sandre where champ='ENTITES_HYDROGEOLOGIQUES.STRUCTURE'".as(BrivoLixStructure.parser.*)
  }
}
