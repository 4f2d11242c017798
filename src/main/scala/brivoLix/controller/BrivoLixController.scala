/*
 * Turns JSON request messages into JSON reply strings for one entity type and its lookup lists,
 * handing all storage work to the injected DAOs. Each handler validates the message with a reader
 * from the model companions, calls one DAO method, and encodes the outcome as data or as an object
 * whose "error" field holds an HTTP-like code. The codes are 400 for bad input, 404 for a missing
 * update target, 409 for a duplicate create and 204 for a missing read. Write handlers reply with
 * update, insert and delete counts, and the controller itself keeps no state between calls.
 */
package brivoLix.controller

import javax.inject.Inject

import fr.aquasys.rabbitmq.util.LogUtil
import brivoLix.dao.itf._
import brivoLix.model._
import play.api.libs.json.{JsError, JsSuccess, JsValue, Json, Writes}

/**
 * The constructor parameters are declared implicit, so inside this class each is also available
 * wherever an implicit value of its type is required.
 */
class BrivoLixController @Inject()(implicit brivoLixDao: BrivoLixDao,
                                             brivoLixStatusDao: BrivoLixStatusDao,
                                             brivoLixStateDao: BrivoLixStateDao,
                                             brivoLixNatureDao: BrivoLixNatureDao,
                                             brivoLixStructureDao: BrivoLixStructureDao,
                                             brivoLixTypeDao: BrivoLixTypeDao,
                                             logUtil: LogUtil) {

  def get(message: JsValue): String = {
    // The message must be accepted by codeRead as an Int code; anything else falls through to the
    // 400 branch.
    message.validate[Int](BrivoLix.codeRead) match {
      case JsSuccess(hydrographicEntityCode, _) =>
        brivoLixDao.get(hydrographicEntityCode) match {
          case Some(hydrographicEntity) =>
            logUtil.info("Return hydrological Entity " + hydrographicEntityCode)
            Json.toJson(hydrographicEntity)(BrivoLix.writeBrivoLix).toString
          case None =>
            logUtil.info("Hydrological Entity not found " + hydrographicEntityCode)
            // The 204 is a value inside the JSON body, not a transport status; callers must
            // inspect the "error" key.
            Json.obj("error" -> 204).toString
        }

      case e: JsError =>
        logUtil.info("Bad request : " + JsError.toJson(e).toString())
        Json.obj("error" -> 400).toString
    }
  }

  def getAll(message: JsValue): String = {
    // The element writer is given explicitly so that each entity is written with writeBrivoLix, the
    // same format get uses.
    Json.toJson(brivoLixDao.getAll())(Writes.traversableWrites(BrivoLix.writeBrivoLix)).toString
  }

  def getAllStatus(message: JsValue): String = {
    // The lookup lists rely on implicit Writes resolved for their element types, unlike getAll,
    // which names its writer.
    Json.toJson(brivoLixStatusDao.getAll()).toString
  }

  def getAllStates(message: JsValue): String = {
    Json.toJson(brivoLixStateDao.getAll()).toString
  }

  def getAllNatures(message: JsValue): String = {
    Json.toJson(brivoLixNatureDao.getAll()).toString
  }

  def getAllStructures(message: JsValue): String = {
    Json.toJson(brivoLixStructureDao.getAll()).toString
  }

  def getAllTypes(message: JsValue): String = {
    Json.toJson(brivoLixTypeDao.getAll()).toString
  }

  def getCount(message: JsValue): String = {
    Json.toJson(brivoLixDao.getCount()).toString
  }

  def create(message: JsValue): String = {

    message.validate[BrivoLixInput](BrivoLixInput.readBrivoLix) match {
      case JsSuccess(brivoLixInput, _) =>
        val brivoLix = BrivoLixInput.toBrivoLix(brivoLixInput)

        // The duplicate check uses the code produced by toBrivoLix, so a create for an existing
        // code returns 409 without calling brivoLixDao.create.
        brivoLixDao.get(brivoLix.code) match {
          case Some(oldBrivoLix) =>
            logUtil.error("BrivoLix already exist for code : " + brivoLix.code)
            Json.obj("error" -> 409).toString()

          case None =>
            // create receives the raw input rather than the converted entity and returns the
            // stored code paired with the insert count.
            val (createdCode, insert) = brivoLixDao.create(brivoLixInput)
            brivoLix.code match {
              // Backticks make this a comparison with createdCode rather than a new binding, so
              // the reply is built only when the stored code equals the input's code.
              case `createdCode` =>
                logUtil.info("Create brivoLix " + brivoLix.code)
                Json.obj("update" -> 0, "insert" -> insert, "delete" -> 0).toString()
            }
        }

      case e: JsError =>
        logUtil.info("Bad request : " + JsError.toJson(e).toString())
        Json.obj("error" -> 400).toString()
    }
  }

  def update(message: JsValue): String = {
    // readUpdateBrivoLix yields a pair of the target code and the new field values.
    message.validate[(Int, BrivoLixInput)](BrivoLixInput.readUpdateBrivoLix).fold(
      error => {
        logUtil.error("Can't get brivoLix :\n" + JsError.toJson(error).toString())
        Json.obj("error" -> 400).toString()
      },
      brivoLixValidate => {
        val brivoLixIdUpdate: Int = brivoLixValidate._1
        val brivoLixToUpdate: BrivoLixInput = brivoLixValidate._2

        brivoLixDao.get(brivoLixIdUpdate) match {
          case Some(oldBrivoLix) =>
            // copy makes the code from the message win over any code in the body: id 12 with a
            // body code of 7 updates entity 12.
            val update = brivoLixDao.update(BrivoLixInput.toBrivoLix(brivoLixToUpdate).copy(code = brivoLixIdUpdate))
            // This reply carries only update and insert keys, unlike the other write replies,
            // which also include delete.
            Json.obj("update" -> update, "insert" -> 0).toString()

          case None =>
            Json.obj("error" -> 404).toString()
        }
      }
    )
  }

  def delete(message: JsValue): String = {
    message.validate[Int](BrivoLix.codeRead).fold(
      errors => {
        logUtil.error("Error validate Json to get brivoLix : \n" + JsError.toJson(errors).toString())
        Json.obj("error" -> 400).toString()
      },
      validate => {
        // No existence check is made first; the DAO's count is returned as is, so an unknown code
        // yields a delete count of whatever the DAO reports.
        val result: Int = brivoLixDao.delete(validate)
        Json.obj("update" -> 0, "insert" -> 0, "delete" -> result).toString()
      })
  }

  def getCountDelete(message: JsValue): String = {
    message.validate[Int](BrivoLix.codeRead).fold(
      errors => {
        logUtil.error("Error validate Json to get brivoLix : \n" + JsError.toJson(errors).toString())
        Json.obj("error" -> 400).toString()
      },
      validate => {
        val result: Int = brivoLixDao.getCountDelete(validate)
        Json.obj("value" -> result).toString()
      })
  }

  def purge(message: JsValue): String = {
    // Whatever purge returns is placed under the "purge" key, which needs an implicit Writes for
    // that type.
    Json.obj("purge" -> brivoLixDao.purge()).toString()
  }

  def replace(message: JsValue): String = {
    message.validate[(Int, Int)](BrivoLix.replaceCodeRead).fold(
      errors => {
        logUtil.error("Error validate Json to replace brivoLix : \n" + JsError.toJson(errors).toString())
        Json.obj("error" -> 400).toString()
      },
      validate => {
        // replaceCodeRead yields the existing code first and the replacement code second; the
        // DAO's count is reported as update.
        val (code, newCode) = (validate._1, validate._2)
        val result: Int = brivoLixDao.replace(code, newCode)
        Json.obj("update" -> result, "insert" -> 0, "delete" -> 0).toString()
      })
  }

}
