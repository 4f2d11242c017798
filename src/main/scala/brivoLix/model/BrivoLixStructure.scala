/*
 * Holds a code and label pair: the parser reads the columns code and libelle, and writes emits the
 * pair as {"code", "name"}.
 */
package brivoLix.model

import anorm.SqlParser.get
import anorm._
import play.api.libs.functional.syntax.{toFunctionalBuilderOps, unlift}
import play.api.libs.json.{JsPath, OWrites}

case class BrivoLixStructure(code : Int, name : String)

object BrivoLixStructure {

  implicit val writes: OWrites[BrivoLixStructure] = (
    (JsPath \ "code").write[Int] and
      (JsPath \ "name").write[String]
    )(unlift(BrivoLixStructure.unapply))

  implicit val parser: RowParser[BrivoLixStructure] = {
    get[Int]("code") ~ get[String]("libelle") map { case code ~ name => BrivoLixStructure(code, name) }
  }
}
