/*
 * Exercises the controller's handlers directly, without RabbitMQ, against the PostgreSQL at
 * DATABASE_URL. The lazy database and injector in the companion are made once per JVM and shared
 * with BrivoLixServiceTest, and setUp empties both tables before every test so tests never see
 * each other's rows. The expected errors fix the contract: 204 for an unknown code on get, 400 for
 * a malformed message, 404 for updating a missing id and 409 for a taken code.
 */
package brivoLix

import brivoLix.controller.BrivoLixController
import org.junit.Assert.assertEquals
import org.junit.{Before, Test}
import play.api.libs.json.{JsValue, Json}

object BrivoLixControllerTest {
  lazy val database = Main.openDatabase(sys.env.getOrElse("DATABASE_URL", "jdbc:postgresql://localhost/test"))
  lazy val injector = Main.injector(database)

  /**
   * Both tables are cleared in one execute; codes_sandre is cleared too because
   * codeListsReturnOnlyTheirChamp fills it.
   */
  def clear(): Unit = database.withConnection { c =>
    c.createStatement().execute("delete from entites_hydrogeologiques; delete from codes_sandre")
  }
}

class BrivoLixControllerTest {
  import BrivoLixControllerTest._

  private val controller = injector.getInstance(classOf[BrivoLixController])

  private def call(handler: JsValue => String, message: String): JsValue = Json.parse(handler(Json.parse(message)))

  /**
   * Asserts the counters that create reports, so a broken insert fails during setup and not later.
   */
  private def create(code: Int, name: String): Unit =
    assertEquals(Json.obj("update" -> 0, "insert" -> 1, "delete" -> 0),
      call(controller.create, s"""{"code": $code, "name": "$name", "nature": 1, "type": 5}"""))

  @Before def setUp(): Unit = clear()

  @Test def get(): Unit = {
    create(10, "Alluvions")
    assertEquals(Json.obj("code" -> 10, "name" -> "Alluvions", "nature" -> 1, "type" -> 5),
      call(controller.get, """{"code": 10}"""))
    assertEquals(Json.obj("error" -> 204), call(controller.get, """{"code": 11}"""))
    // A code sent as a string is refused with 400 and not coerced.
    assertEquals(Json.obj("error" -> 400), call(controller.get, """{"code": "10"}"""))
  }

  @Test def getAllAndGetCount(): Unit = {
    create(12, "Alluvions")
    create(10, "Craie")
    // The rows are inserted as 12 then 10 but come back as 10, 12, following the order by code in
    // getAll.
    assertEquals(Seq(10, 12), (call(controller.getAll, "{}") \\ "code").map(_.as[Int]))
    assertEquals(Json.toJson(2), call(controller.getCount, "{}"))
  }

  @Test def codeListsReturnOnlyTheirChamp(): Unit = {
    val lists = Seq("STATUT" -> controller.getAllStatus _, "ETAT" -> controller.getAllStates _,
      "NATURE" -> controller.getAllNatures _, "STRUCTURE" -> controller.getAllStructures _,
      "TYPEDOMINANT" -> controller.getAllTypes _)
    database.withConnection { c =>
      val insert = c.prepareStatement("insert into codes_sandre values (?, ?, ?)")
      // Writes one codes_sandre row per list, keyed ENTITES_HYDROGEOLOGIQUES.<champ>, with the
      // list's index as code and its champ as label: STATUT gets 0, ETAT 1, and so on up to
      // TYPEDOMINANT 4. Values go in by position, so they follow the table's column order.
      for (((champ, _), code) <- lists.zipWithIndex) {
        insert.setString(1, "ENTITES_HYDROGEOLOGIQUES." + champ)
        insert.setInt(2, code)
        insert.setString(3, champ)
        insert.executeUpdate()
      }
    }
    for (((champ, handler), code) <- lists.zipWithIndex)
      // Each handler must return only its own row, which shows that it filters on its champ.
      assertEquals(Json.arr(Json.obj("code" -> code, "name" -> champ)), call(handler, "{}"))
  }

  @Test def createRefusesTakenCodeAndBadMessage(): Unit = {
    create(10, "Alluvions")
    assertEquals(Json.obj("error" -> 409), call(controller.create, """{"code": 10, "name": "Other"}"""))
    assertEquals(Json.obj("error" -> 400), call(controller.create, """{"code": 11}"""))
    // The refused creates added nothing, so the count stays 1.
    assertEquals(Json.toJson(1), call(controller.getCount, "{}"))
  }

  @Test def update(): Unit = {
    create(10, "Alluvions")
    assertEquals(Json.obj("update" -> 1, "insert" -> 0),
      call(controller.update, """{"id": 10, "brivoLix": {"code": 10, "name": "Sables", "state": 2}}"""))
    assertEquals(Json.obj("code" -> 10, "name" -> "Sables", "state" -> 2), call(controller.get, """{"code": 10}"""))
    assertEquals(Json.obj("error" -> 404),
      call(controller.update, """{"id": 11, "brivoLix": {"code": 11, "name": "Sables"}}"""))
    assertEquals(Json.obj("error" -> 400), call(controller.update, """{"id": 10}"""))
    create(11, "Craie")
    // The id 10 chooses the row even though the body says code 11 and row 11 exists. Fields left
    // out of the message are written as null, so row 10 loses nature, type and state while row 11
    // stays untouched.
    call(controller.update, """{"id": 10, "brivoLix": {"code": 11, "name": "Argiles"}}""")
    assertEquals(Json.arr(Json.obj("code" -> 10, "name" -> "Argiles"),
      Json.obj("code" -> 11, "name" -> "Craie", "nature" -> 1, "type" -> 5)), call(controller.getAll, "{}"))
  }

  @Test def deleteAndGetCountDelete(): Unit = {
    create(10, "Alluvions")
    create(11, "Craie")
    assertEquals(Json.obj("value" -> 1), call(controller.getCountDelete, """{"code": 10}"""))
    assertEquals(Json.obj("update" -> 0, "insert" -> 0, "delete" -> 1), call(controller.delete, """{"code": 10}"""))
    assertEquals(Json.obj("value" -> 0), call(controller.getCountDelete, """{"code": 10}"""))
  }

  @Test def purge(): Unit = {
    create(10, "Alluvions")
    create(11, "Craie")
    assertEquals(Json.obj("purge" -> 2), call(controller.purge, "{}"))
    assertEquals(Json.toJson(0), call(controller.getCount, "{}"))
  }

  @Test def replace(): Unit = {
    create(10, "Alluvions")
    assertEquals(Json.obj("update" -> 1, "insert" -> 0, "delete" -> 0),
      call(controller.replace, """{"code": 10, "newCode": 12}"""))
    assertEquals(Json.obj("error" -> 204), call(controller.get, """{"code": 10}"""))
    assertEquals("Alluvions", (call(controller.get, """{"code": 12}""") \ "name").as[String])
  }
}
