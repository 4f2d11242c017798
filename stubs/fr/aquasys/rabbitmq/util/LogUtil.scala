// Stand-in for the maker's LogUtil, which no registry serves: only the members this project calls,
// writing each message to the JVM's log.
package fr.aquasys.rabbitmq.util

import java.util.logging.Logger

class LogUtil {

  private val logger = Logger.getLogger("brivoLix")

  def info(message: String): Unit = logger.info(message)

  def error(message: String): Unit = logger.severe(message)
}
