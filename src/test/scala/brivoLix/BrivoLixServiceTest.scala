/*
 * Runs a round trip over a live RabbitMQ. serve listens on one channel while a second channel
 * publishes requests and collects the replies from a server-named queue into a blocking queue. rpc
 * sends each body as its own correlation id and waits up to ten seconds, so requests go one at a
 * time and each reply is checked against its request.
 */
package brivoLix

import java.nio.charset.StandardCharsets.UTF_8
import java.util.concurrent.{LinkedBlockingQueue, TimeUnit}

import com.rabbitmq.client.{AMQP, ConnectionFactory, Delivery}
import org.junit.Assert.assertEquals
import org.junit.Test
import play.api.libs.json.{JsValue, Json}

class BrivoLixServiceTest {

  @Test def servesCallersOverRabbitMq(): Unit = {
    BrivoLixControllerTest.clear()
    val factory = new ConnectionFactory
    factory.setHost(sys.env.getOrElse("RABBITMQ_HOST", "localhost"))
    val connection = factory.newConnection()
    try {
      // Reuses the injector from the controller test, so the same database is served.
      Main.serve(connection.createChannel(), BrivoLixControllerTest.injector)
      val channel = connection.createChannel()
      val replyQueue = channel.queueDeclare().getQueue
      val replies = new LinkedBlockingQueue[Delivery]()
      channel.basicConsume(replyQueue, true, (_: String, delivery: Delivery) => replies.put(delivery), (_: String) => ())

      def rpc(handler: String, body: String): JsValue = {
        val properties = new AMQP.BasicProperties.Builder().replyTo(replyQueue).correlationId(body).build()
        channel.basicPublish("", "brivoLix." + handler, properties, body.getBytes(UTF_8))
        val reply = replies.poll(10, TimeUnit.SECONDS)
        assertEquals(body, reply.getProperties.getCorrelationId)
        Json.parse(reply.getBody)
      }

      assertEquals(Json.obj("update" -> 0, "insert" -> 1, "delete" -> 0),
        rpc("create", """{"code": 10, "name": "Alluvions"}"""))
      assertEquals(Json.obj("code" -> 10, "name" -> "Alluvions"), rpc("get", """{"code": 10}"""))
      // A body that is not JSON makes Json.parse throw inside serve, which then replies with 500.
      assertEquals(Json.obj("error" -> 500), rpc("get", "not json"))
      assertEquals(Json.toJson(1), rpc("getCount", "{}"))
    } finally connection.close()
  }
}
