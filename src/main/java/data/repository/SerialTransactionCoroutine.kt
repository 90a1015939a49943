package data.repository

import app.view.ViewUtils
import com.samsung.android.forest.domain.model.device.DeviceSerial
import data.collections.EntityQueryAction

/**
 * Runs a query built from name against the owning repository's DAO database and hands the outcome
 * to a handler. Variant 0 uses query code 3 and the serial handler, which also receives name as a
 * DeviceSerial; any other variant uses code 4 and the plain handler.
 */
class SerialTransactionCoroutine(
    val owner: AppTimerRepositoryImpl,
    val name: Int,
    val variant: Int
) {
 suspend fun invokeSuspend(): Any {
  val repository = owner
  val database = repository.appTimerDao.database
  if (variant == 0) {
   val queryResult = ViewUtils.runInDatabase(EntityQueryAction(name, 3), database, false, true)
   return ViewUtils.handleSerialResult(repository, queryResult, DeviceSerial(name))
  } else {
   val queryResult2 = ViewUtils.runInDatabase(EntityQueryAction(name, 4), database, false, true)
   return ViewUtils.handleResult(repository, queryResult2)
  }
 }
}
