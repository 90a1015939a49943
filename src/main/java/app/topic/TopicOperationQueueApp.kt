package app.topic

import android.widget.ImageView
import android.widget.TextView
import app.datetime.Moment
import app.pkg.usecase.VisiblePkgFlowUseCase
import app.timer.SyncTimeUpdater
import app.usage.flow.UpdateUsageEventUseCase
import com.samsung.android.forest.domain.res.UploadUsageDataRes
import com.samsung.android.forest.domain.resp.NoDeviceInfoErr
import com.samsung.android.forest.domain.resp.SkipUploadingIfNoOtherDevice
import com.samsung.android.forest.ui.view.ButtonFrameLayout
import helper.PkgRecordFactory
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import repository.DeviceRepository
import repository.UsageEventRepository
import result.Result
import session.UploadSession

/**
 * The app's part of the R8-merged TopicOperationQueue. The merged class (TopicOperationQueue.kt,
 * kept out of the build) carried firebase-messaging's topic operation queue, WorkManager's
 * constraint trackers and the firebase component container; only library copies used those. Its
 * app roles had no body left in the tree; they are written here from their callers.
 *
 * Five untyped slots, named after the merged class's fields; the constructor decides their types:
 * - the goal calendar cell's view binding (GoalCalendarAdapter): [context] the root,
 *   [keyName] the goal circle, [separator] the circle background, [queue] the container,
 *   [executor] the date text;
 * - this device's usage upload (AppComponent.createDebounceStore, UploadAllDataUseCase's usage
 *   uploader): [context] the DeviceRepository, [keyName] the PkgRecordFactory, [separator] the
 *   UpdateUsageEventUseCase, [queue] the VisiblePkgFlowUseCase, [executor] the
 *   UsageEventRepository.
 */
class TopicOperationQueue private constructor(
    @JvmField val kind: Int,
    @JvmField val context: Any?,
    @JvmField val keyName: Any?,
    @JvmField val separator: Any?,
    @JvmField val queue: Any?,
    @JvmField val executor: Any?,
) {
    constructor(
        root: ButtonFrameLayout,
        circle: android.view.View,
        circleBg: ImageView,
        container: ButtonFrameLayout,
        dateText: TextView,
    ) : this(0, root, circle, circleBg, container, dateText)

    constructor(
        deviceRepository: DeviceRepository,
        pkgRecordFactory: PkgRecordFactory,
        updateUsageEventUseCase: UpdateUsageEventUseCase,
        visiblePkgFlowUseCase: VisiblePkgFlowUseCase,
        usageEventRepository: UsageEventRepository,
    ) : this(1, deviceRepository, pkgRecordFactory, updateUsageEventUseCase, visiblePkgFlowUseCase, usageEventRepository)

    /** The usage upload: the repository the uploaded usage's sync time is written to. */
    val deviceRepository: DeviceRepository
        get() = context as DeviceRepository

    /**
     * Uploads this device's usage events since its last usage sync. Checks run in order: other
     * devices to share with, this device and its serial, then the package list (the server must
     * know the packages the events name). The stored events are brought up to date first, and only
     * the packages shown in the app are sent. The sync time moves to the server's once the session
     * finishes, after a successful upload with a body.
     */
    suspend fun uploadUsageEvents(session: UploadSession): Result<*> {
        if (!deviceRepository.hasRemoteData()) {
            return SkipUploadingIfNoOtherDevice<Any?>(null).log()
        }
        val device = deviceRepository.getMyDevice().firstOrNull() ?: return NoDeviceInfoErr<Any>("device").log()
        val serial = device.serial ?: return NoDeviceInfoErr<Any>("serial").log()
        val pkgResult = (keyName as PkgRecordFactory).sync(session)
        if (pkgResult.isErr) {
            return pkgResult
        }
        (separator as UpdateUsageEventUseCase).updateUsageEvents(false)
        val pkgNames = (queue as VisiblePkgFlowUseCase).visiblePkgsForMyDevice().first().getPkgNames()
        val result = (executor as UsageEventRepository).uploadUsageEvents(device, device.usageSyncTime, Moment.now(null), pkgNames)
        session.step { result.log() }
        val value: UploadUsageDataRes? = result.value
        if (!result.isErr && value != null) {
            session.finish { SyncTimeUpdater(this, serial, value, 5).update() }
        }
        return result
    }
}
