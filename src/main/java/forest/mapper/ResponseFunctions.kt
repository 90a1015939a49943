/*
 * A single two-argument function whose kind, fixed at construction, selects one behaviour:
 * wrapping a message string in a typed error, merging or comparing device rows and models, or
 * folding coroutine context elements. Error kinds ignore the accumulator, while fold kinds treat
 * the first argument as the running result and the second as the next element.
 */
package forest.mapper

import com.samsung.android.forest.data.datasource.local.database.entity.DeviceEntity
import com.samsung.android.forest.domain.model.device.DeviceModel
import com.samsung.android.forest.domain.model.device.hasSameId
import com.samsung.android.forest.domain.model.device.mergeSerial
import com.samsung.android.forest.domain.resp.AuthServerUrlErr
import com.samsung.android.forest.domain.resp.DeviceNotFoundErr
import com.samsung.android.forest.domain.resp.ForbiddenErr
import com.samsung.android.forest.domain.resp.HeaderErr
import com.samsung.android.forest.domain.resp.HeaderNotFoundErr
import com.samsung.android.forest.domain.resp.InternalErr
import com.samsung.android.forest.domain.resp.ServiceUnavailableErr
import com.samsung.android.forest.domain.resp.TimeLimitShouldBe7Err
import com.samsung.android.forest.domain.resp.UnauthorizedErr
import com.samsung.android.forest.domain.resp.UnknownCategoryErr
import com.samsung.android.forest.domain.resp.UnregisteredAppErr
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

/**
 * WEB API error 메시지를 error 객체로 변환하고, 기기 정보 병합/비교 및
 * CoroutineContext fold 연산을 수행하는 함수
 */
internal class ResponseFunctions(val kind: Int)
    : Function2<Any?, Any?, Any?> {

    /**
     * Every branch casts its arguments and throws on the wrong type; any kind above 21 returns acc
     * unchanged.
     */
    override fun invoke(acc: Any?, item: Any?): Any? =
        when(kind) {
            0 -> DeviceNotFoundErr<Any?>(item as String)
            1 -> TimeLimitShouldBe7Err<Any?>(item as String)
            2 -> UnknownCategoryErr<Any?>(item as String)
            3 -> UnregisteredAppErr<Any?>(item as String)
            4 -> UnauthorizedErr<Any?>(item as String)
            5 -> ForbiddenErr<Any?>(item as String)
            6 -> InternalErr<Any?>(item as String)
            7 -> ServiceUnavailableErr<Any?>(item as String)
            8 -> HeaderNotFoundErr<Any?>(item as String)
            9 -> HeaderErr<Any?>(item as String)
            10 -> AuthServerUrlErr<Any?>(item as String)

            // Keeps the incoming row's fields but takes serial and all four sync timestamps from
            // acc, so the existing row's values survive a refresh.
            11 -> (acc as DeviceEntity).run {
                (item as DeviceEntity).copy(serial = serial, usageSyncTimestamp = usageSyncTimestamp,
                    appTimerSyncTimestamp = appTimerSyncTimestamp, pkgSyncTimestamp = pkgSyncTimestamp,
                    startSyncTimestamp = startSyncTimestamp)
            }
            12 -> (item as DeviceEntity).run {
                (acc as DeviceEntity).id == id
            }
            13 -> (item as DeviceModel).run {
                (acc as DeviceModel).hasSameId(this)
            }
            14 -> (item as DeviceModel).run {
                (acc as DeviceModel).mergeSerial(this)
            }

            // Ignores item and returns acc, which must be a Boolean.
            15 -> acc as Boolean
            16 -> (acc as CoroutineContext).plus(
                item as CoroutineContext.Element
            )
            17 -> (acc as CoroutineContext).plus(
                item as CoroutineContext.Element
            )
            18 -> acc == item
            19 -> (acc as Int) + 1
            // Only thread context elements change the count: acc is used as the index when it is
            // an Int, else 1, and index 0 returns the element itself, so acc 0 gives the element,
            // acc 2 gives 3 and a non-Int acc gives 2.
            20 -> (item as CoroutineContext.Element).run {
                if (this is ThreadContextElement<*>){
                    val index = when (acc){
                        is Int -> acc
                        else -> 1
                    }
                    if (index == 0) this else index + 1
                } else acc
            }
            // Keeps acc if it is a non-null thread context element, else returns item when it is
            // one, or null; a non-null acc of another type throws.
            21 -> acc as ThreadContextElement<*>? ?: item as? ThreadContextElement<*>
            else -> acc
        }
}
