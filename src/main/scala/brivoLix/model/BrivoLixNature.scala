/*
 * Reads a code-and-name pair from an Anorm SQL row and writes it out as a Play JSON object keyed
 * "code" and "name".
 */
package brivoLix.model

import anorm.SqlParser.get
import anorm._
import play.api.libs.functional.syntax.{toFunctionalBuilderOps, unlift}
import play.api.libs.json.{JsPath, OWrites}

case class BrivoLixNature(code : Int, name : String)

object BrivoLixNature {

  implicit val writes: OWrites[BrivoLixNature] = (
    (JsPath \ "code").write[Int] and
      (JsPath \ "name").write[String]
    )(unlift(BrivoLixNature.unapply))

  implicit val parser: RowParser[BrivoLixNature] = {
    // The name is taken from the "libelle" column, and a missing or null column makes the row fail
    // to parse.
    get[Int]("code") ~ get[String]("libelle") map { case code ~ name => BrivoLixNature(code, name) }
  }
}
