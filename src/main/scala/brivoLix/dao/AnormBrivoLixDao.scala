/*
 * Reads and writes the table entites_hydrogeologiques through Anorm, with rows keyed by code. Each
 * method borrows one connection from the injected Database for a single statement, and the SQL
 * interpolator binds every value as a parameter. Writes return the row count from executeUpdate,
 * which callers can read as found or not found.
 */
package brivoLix.dao

import javax.inject.Inject

import anorm._
import anorm.SqlParser.scalar
import play.api.db.Database
import brivoLix.dao.itf.BrivoLixDao
import brivoLix.model.{BrivoLix, BrivoLixInput}

class AnormBrivoLixDao @Inject()(implicit database: Database) extends BrivoLixDao {

  /**
   * singleOpt gives None when no row has the code and fails if more than one row does.
   */
  override def get(id: Int): Option[BrivoLix] = database.withConnection { implicit c =>
    SQL"select * from entites_hydrogeologiques where code = $id".as(BrivoLix.parser.singleOpt)
  }

  override def getAll(): Seq[BrivoLix] = database.withConnection { implicit c =>
    SQL"select * from entites_hydrogeologiques order by code".as(BrivoLix.parser.*)
  }

  override def getCount(): Int = database.withConnection { implicit c =>
    SQL"select count(*) from entites_hydrogeologiques".as(scalar[Int].single)
  }

  /**
   * The row is picked by brivoLix.code, so this cannot change a code; replace does that. No match
   * returns 0.
   */
  override def update(brivoLix: BrivoLix): Int = database.withConnection { implicit c =>
    SQL"""update entites_hydrogeologiques set libelle = ${brivoLix.name}, nature = ${brivoLix.nature},
          etat = ${brivoLix.state}, statut = ${brivoLix.status}, structure = ${brivoLix.structure},
          typedominant = ${brivoLix.`type`} where code = ${brivoLix.code}""".executeUpdate()
  }

  override def purge(): Int = database.withConnection { implicit c =>
    SQL"delete from entites_hydrogeologiques".executeUpdate()
  }

  override def replace(code: Int, newCode: Int): Int = database.withConnection { implicit c =>
    SQL"update entites_hydrogeologiques set code = $newCode where code = $code".executeUpdate()
  }

  /**
   * Counts the rows with this code, 0 or more, and deletes nothing.
   */
  override def getCountDelete(code: Int): Int = database.withConnection { implicit c =>
    SQL"select count(*) from entites_hydrogeologiques where code = $code".as(scalar[Int].single)
  }

  override def delete(code: Int): Int = database.withConnection { implicit c =>
    SQL"delete from entites_hydrogeologiques where code = $code".executeUpdate()
  }

  /**
   * Returns the code given in the input together with the insert count, 1 on success.
   */
  override def create(brivoLix: BrivoLixInput): (Int, Int) = database.withConnection { implicit c =>
    val inserted = SQL"""insert into entites_hydrogeologiques (code, libelle, nature, etat, statut, structure, typedominant)
          values (${brivoLix.code}, ${brivoLix.name}, ${brivoLix.nature}, ${brivoLix.state}, ${brivoLix.status},
          ${brivoLix.structure}, ${brivoLix.`type`})""".executeUpdate()
    (brivoLix.code, inserted)
  }
}
