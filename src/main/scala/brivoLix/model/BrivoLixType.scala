/*
 * Holds a code and label pair: the parser reads the columns code and libelle, and writes emits it
 * as {"code", "name"}.
 */
package brivoLix.model

import anorm.SqlParser.get
import anorm._
import play.api.libs.functional.syntax.{toFunctionalBuilderOps, unlift}
import play.api.libs.json.{JsPath, OWrites}

case class BrivoLixType(code : Int, name : String)

object BrivoLixType {

  implicit val writes: OWrites[BrivoLixType] = (
    (JsPath \ "code").write[Int] and
      (JsPath \ "name").write[String]
    )(unlift(BrivoLixType.unapply))

  implicit val parser: RowParser[BrivoLixType] = {
    get[Int]("code") ~ get[String]("libelle") map { case code ~ name => BrivoLixType(code, name) }
  }
}
