/*
 * Request-side copy of BrivoLix. readBrivoLix requires code and name and takes the other five keys
 * as optional, readUpdateBrivoLix reads it under brivoLix beside an id, and toBrivoLix copies the
 * fields across one by one.
 */
package brivoLix.model

import play.api.libs.functional.syntax.toFunctionalBuilderOps
import play.api.libs.json.{JsPath, Reads}

case class BrivoLixInput(code : Int, name : String, nature : Option[Int], state : Option[Int], status : Option[Int],
                         structure : Option[Int], `type` : Option[Int])

object BrivoLixInput {

  val readBrivoLix: Reads[BrivoLixInput] = (
    (JsPath \ "code").read[Int] and
      (JsPath \ "name").read[String] and
      (JsPath \ "nature").readNullable[Int] and
      (JsPath \ "state").readNullable[Int] and
      (JsPath \ "status").readNullable[Int] and
      (JsPath \ "structure").readNullable[Int] and
      (JsPath \ "type").readNullable[Int]
    )(BrivoLixInput.apply _)

  /**
   * Reads {"id": 10, "brivoLix": {...}} as (10, input), and both keys must be present.
   */
  val readUpdateBrivoLix: Reads[(Int, BrivoLixInput)] = (
    (JsPath \ "id").read[Int] and
      (JsPath \ "brivoLix").read(readBrivoLix)
    ).tupled

  def toBrivoLix(input: BrivoLixInput): BrivoLix =
    BrivoLix(input.code, input.name, input.nature, input.state, input.status, input.structure, input.`type`)
}
