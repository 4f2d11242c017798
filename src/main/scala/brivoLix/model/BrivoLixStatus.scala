/*
 * Turns a SQL row into a status value of code and name, and serializes that value to a JSON object
 * through Play's writes.
 */
package brivoLix.model

import anorm.SqlParser.get
import anorm._
import play.api.libs.functional.syntax.{toFunctionalBuilderOps, unlift}
import play.api.libs.json.{JsPath, OWrites}

case class BrivoLixStatus(code : Int, name : String)

object BrivoLixStatus {

  implicit val writes: OWrites[BrivoLixStatus] = (
    (JsPath \ "code").write[Int] and
      (JsPath \ "name").write[String]
    )(unlift(BrivoLixStatus.unapply))

  implicit val parser: RowParser[BrivoLixStatus] = {
    // Both columns are required and must be non-null; "libelle" becomes name, so a row with
    // libelle "X" renders as name "X".
    get[Int]("code") ~ get[String]("libelle") map { case code ~ name => BrivoLixStatus(code, name) }
  }
}
