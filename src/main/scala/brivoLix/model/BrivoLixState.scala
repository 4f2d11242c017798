/*
 * Maps a database row of code and label into a state value, which Play JSON then renders as an
 * object with "code" and "name".
 */
package brivoLix.model

import anorm.SqlParser.get
import anorm._
import play.api.libs.functional.syntax.{toFunctionalBuilderOps, unlift}
import play.api.libs.json.{JsPath, OWrites}

case class BrivoLixState(code : Int, name : String)

object BrivoLixState {

  implicit val writes: OWrites[BrivoLixState] = (
    (JsPath \ "code").write[Int] and
      (JsPath \ "name").write[String]
    )(unlift(BrivoLixState.unapply))

  implicit val parser: RowParser[BrivoLixState] = {
    // The "libelle" column feeds the name field, so row data and JSON output use different keys
    // for the same text.
    get[Int]("code") ~ get[String]("libelle") map { case code ~ name => BrivoLixState(code, name) }
  }
}
