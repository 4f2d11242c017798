/*
 * Starts the service: opens a PostgreSQL pool and runs schema.sql on it, builds a Guice injector
 * that hands that pool to whatever asks for a Database, then serves the controller's handlers over
 * one RabbitMQ channel. The calls must run in that order, because serve needs the injector and the
 * injector needs the database. Each request body is parsed as JSON and passed to one handler, and
 * the handler's string goes back as UTF-8 bytes.
 */
package brivoLix

import java.nio.charset.StandardCharsets.UTF_8

import scala.io.Source

import brivoLix.controller.BrivoLixController
import com.google.inject.{AbstractModule, Guice, Injector}
import com.rabbitmq.client.{AMQP, Channel, ConnectionFactory, Delivery}
import fr.aquasys.rabbitmq.util.LogUtil
import play.api.db.{Database, Databases}
import play.api.libs.json.{JsValue, Json}

/**
 * Opens the database, creates the controller through Guice and serves each of its handlers on a RabbitMQ
 * queue of its own, replying to the message's replyTo queue with its correlationId.
 */
object Main {

  /**
   * Each call runs the whole schema.sql again, as one statement on one connection, before the pool
   * is returned.
   */
  def openDatabase(url: String): Database = {
    val database = Databases("org.postgresql.Driver", url)
    database.withConnection(_.createStatement().execute(Source.fromResource("schema.sql").mkString))
    database
  }

  /**
   * Only Database is bound here; other classes asked of the injector, such as LogUtil, are built
   * by Guice from their constructors.
   */
  def injector(database: Database): Injector = Guice.createInjector(new AbstractModule {
    override def configure(): Unit = bind(classOf[Database]).toInstance(database)
  })

  /** Consumes every handler's queue on the channel and returns the queue names. */
  def serve(channel: Channel, injector: Injector): Seq[String] = {
    val controller = injector.getInstance(classOf[BrivoLixController])
    val logUtil = injector.getInstance(classOf[LogUtil])
    // Each name becomes the queue brivoLix.<name>, so renaming an entry changes the address
    // callers must publish to.
    val handlers: Seq[(String, JsValue => String)] = Seq("get" -> controller.get _, "getAll" -> controller.getAll _,
      "getAllStatus" -> controller.getAllStatus _, "getAllStates" -> controller.getAllStates _,
      "getAllNatures" -> controller.getAllNatures _, "getAllStructures" -> controller.getAllStructures _,
      "getAllTypes" -> controller.getAllTypes _, "getCount" -> controller.getCount _, "create" -> controller.create _,
      "update" -> controller.update _, "delete" -> controller.delete _, "getCountDelete" -> controller.getCountDelete _,
      "purge" -> controller.purge _, "replace" -> controller.replace _)
    handlers.map { case (name, handler) =>
      val queue = "brivoLix." + name
      channel.queueDeclare(queue, false, false, false, null)
      // Auto-acknowledge settles a delivery as soon as it arrives, so the reply built below is the
      // caller's only answer, failures included.
      channel.basicConsume(queue, true, (_: String, delivery: Delivery) => {
        // Any Exception, from Json.parse on a non-JSON body or from the handler, is logged and
        // answered with {"error": 500}.
        val reply = try handler(Json.parse(delivery.getBody)) catch {
          case e: Exception =>
            logUtil.error(queue + " failed: " + e)
            Json.obj("error" -> 500).toString
        }
        // Only the correlation id is copied back, and the default exchange routes the reply
        // straight to the queue named in replyTo.
        val properties = new AMQP.BasicProperties.Builder().correlationId(delivery.getProperties.getCorrelationId).build()
        channel.basicPublish("", delivery.getProperties.getReplyTo, properties, reply.getBytes(UTF_8))
      }, (_: String) => ())
      queue
    }
  }

  def main(args: Array[String]): Unit = {
    val database = openDatabase(sys.env.getOrElse("DATABASE_URL", "jdbc:postgresql://localhost/test"))
    val factory = new ConnectionFactory
    factory.setHost(sys.env.getOrElse("RABBITMQ_HOST", "localhost"))
    val queues = serve(factory.newConnection().createChannel(), injector(database))
    println("Listening on " + queues.mkString(", "))
  }
}
