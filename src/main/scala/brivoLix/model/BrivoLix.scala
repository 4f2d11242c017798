/*
 * Maps one row of entites_hydrogeologiques between JSON and the database. The case class holds the
 * row, the Anorm parser reads it, writeBrivoLix emits it, and two Reads pick keys out of request
 * messages. Column names differ from field names: libelle, etat, statut and typedominant.
 */
package brivoLix.model

import anorm.SqlParser.get
import anorm._
import play.api.libs.functional.syntax.{toFunctionalBuilderOps, unlift}
import play.api.libs.json.{JsPath, Reads, Writes}

case class BrivoLix(code : Int, name : String, nature : Option[Int], state : Option[Int], status : Option[Int],
                    structure : Option[Int], `type` : Option[Int])

object BrivoLix {

  val codeRead: Reads[Int] = (JsPath \ "code").read[Int]

  /**
   * Reads {"code": 10, "newCode": 12} as (10, 12).
   */
  val replaceCodeRead: Reads[(Int, Int)] = (
    (JsPath \ "code").read[Int] and
      (JsPath \ "newCode").read[Int]
    ).tupled

  /**
   * writeNullable leaves out each None field, so a row with no nature has no nature key.
   */
  val writeBrivoLix: Writes[BrivoLix] = (
    (JsPath \ "code").write[Int] and
      (JsPath \ "name").write[String] and
      (JsPath \ "nature").writeNullable[Int] and
      (JsPath \ "state").writeNullable[Int] and
      (JsPath \ "status").writeNullable[Int] and
      (JsPath \ "structure").writeNullable[Int] and
      (JsPath \ "type").writeNullable[Int]
    )(unlift(BrivoLix.unapply))

  implicit val parser: RowParser[BrivoLix] = {
    get[Int]("code") ~ get[String]("libelle") ~ get[Option[Int]]("nature") ~ get[Option[Int]]("etat") ~
      get[Option[Int]]("statut") ~ get[Option[Int]]("structure") ~ get[Option[Int]]("typedominant") map {
      case code ~ name ~ nature ~ state ~ status ~ structure ~ dominantType =>
        BrivoLix(code, name, nature, state, status, structure, dominantType)
    }
  }
}
