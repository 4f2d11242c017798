package brivoLix.dao.itf

import com.google.inject.ImplementedBy
import brivoLix.dao.AnormBrivoLixDao
import brivoLix.model.{BrivoLix, BrivoLixInput}

/**
 * Guice injects AnormBrivoLixDao whenever no module binds this trait explicitly. An
 * explicit module binding takes precedence.
 */
@ImplementedBy(classOf[AnormBrivoLixDao])
trait BrivoLixDao {

  def get(id: Int): Option[BrivoLix]

  def getAll(): Seq[BrivoLix]

  def getCount(): Int

  def update(brivoLix: BrivoLix): Int

  def purge(): Int

  def replace(code: Int, newCode: Int): Int

  def getCountDelete(code: Int): Int

  def delete(code: Int): Int

  def create(brivoLix: BrivoLixInput): (Int, Int)
}
