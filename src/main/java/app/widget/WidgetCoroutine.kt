/*
 * Gathers suspend helpers, each acting on the receiver it extends. A widget update logs failures
 * instead of throwing them, two screens get UI setup, one flow among several is collected against
 * a shared countdown, and daily usage is fetched through a repository. The only state shared
 * across calls is the AtomicInteger and Ref that callers pass in.
 */
package app.widget

import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.appcompat.widget.SeslSwitchBar
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import androidx.preference.R
import app.data.IndexedFlowCollector
import app.data.TestServerRepository
import app.glance.GwtState
import app.glancelog.EMPTY_BRACKETS
import app.log.Logger
import app.preference.SwitchChangeListener
import app.settings.SettingsFragment
import app.datetime.Moment
import app.time.UsageRange
import app.usage.flow.DailyUsageLambda
import app.usage.GetDailyUsageDataUseCase
import com.samsung.android.forest.domain.model.pkg.PkgSet
import com.samsung.android.forest.ui.settings.testmenu.TestServerActivity
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow

/**
 * [GlanceAppWidgetReceiver] 의 앱 위젯 하나를 업데이트 하는 suspend 함수이다.
 * 실패하면 오류 내용을 로그로 남긴다.
 * @param[context] - 안드로이드 컨텍스트
 * @param[appWidgetId] - 업데이트 할 앱 위젯 id
 * @param[appWidgetIds] - 로그에 표시할 앱 위젯 id들
 */
internal suspend fun GlanceAppWidgetReceiver.widgetAppWidgetReceiverUpdate(
    context: Context,
    appWidgetId: Int,
    appWidgetIds: IntArray,
) {
    try {
        val state: GwtState = b()
        state.update(context, appWidgetId)
    } catch (error: Exception) {
        // An IllegalArgumentException is logged with a fixed message and loses its own text. Any
        // other exception is logged through its toString.
        val errorStr = if (error is IllegalArgumentException) {
            "Invalid AppWidgetId Error"
        } else {
            error.toString()
        }
        Log.e(
            "GWT:AppWidgetReceiver",
            EMPTY_BRACKETS + " ${errorStr} / AppWidgetProvider : ${this::class.java} AppWidgetIds : {${appWidgetIds.joinToString(",")}}"
        )
    }

}

/**
 * 스위치 바의 상태, 여백, 리스너를 설정한다.
 */
internal suspend fun SettingsFragment.widgetSwitchBarSetup() {
    // Must run while the view binding is set, because binding!! throws otherwise.
    val switchBar = binding!!.switchBar as SeslSwitchBar
    val paddingHorizontal = resources.getDimensionPixelSize(R.dimen.sesl_preference_padding_horizontal)
    switchBar.setChecked(viewModel.loadSwitchState())
    switchBar.setSessionDescription("")
    // Applies the preference horizontal padding on both sides and sets the vertical padding to
    // zero.
    switchBar.setPaddingRelative(paddingHorizontal, 0, paddingHorizontal, 0)
    switchBar.c(SwitchChangeListener(this, 1))
    updateViews()
}

/**
 * 선택한 테스트 서버로 전환하고, 첫 선택이 아니면 안내 후 로컬 데이터를 다시 초기화 한다.
 */
internal suspend fun TestServerActivity.widgetServerSwitch(
    selectServer: Int,
    selectServerArr: ArrayList<String>,
    skipNextToast: Ref.BooleanRef,
) {
    (mdeTestServerUseCase.repository as TestServerRepository).setServer(selectServer)
    binding.selectedServerText.text = "Select Server -> (${selectServerArr[selectServer]})"
    // The BooleanRef lets the cleared flag reach the caller. Only the first call after the flag is
    // set skips the toast and initLocalData; later calls do both.
    if (skipNextToast.element) {
        skipNextToast.element = false
    } else {
        // Server index 0 is announced as the mock server, and any other index as the real server.
        Toast.makeText(
            this,
            "Switching " + (if (selectServer == 0) "data cleared MockServer" else "real server") + "... \nthis may takes 10 secs.",
            Toast.LENGTH_LONG
        ).show()
        initLocalData()
    }
}

/**
 * index 번째 flow를 수집하고, 마지막 수집이 끝나면 채널을 닫는다.
 */
internal suspend fun <T> widgetFlowCollect(
    remainingConsumers: AtomicInteger,
    flows: Array<Flow<Any?>>,
    index: Int,
    sink: ic.e_2<T?>
) {
    // The finally runs whether collection completes, fails or is cancelled. So each flow counts
    // down exactly once, provided the counter started at flows.size. For example, with three flows
    // only the third to finish reaches 0 and calls sink.j.
    try {
        flows[index].collect(IndexedFlowCollector<T>(sink, index, 2))
    } finally {
        if (remainingConsumers.decrementAndGet() == 0) sink.j(null)
    }
}

internal suspend fun GetDailyUsageDataUseCase.loadDailyUsage(
    dayId: Int,
    startTime: Moment,
    request: Pair<PkgSet, UsageRange>,
): Any? {
    val intervalPkgSet = request.first
    // The pair's second value, the usage range, is logged and passed along as the end time.
    val endTime = request.second
    Logger.log(
        "GetDailyUsageDataUseCase",
        "GetDailyUsageData Start -> $endTime"
    )

    return repository.getOrUpdateDailyUsageData(
        dayId,
        startTime,
        endTime,
        intervalPkgSet,
        DailyUsageLambda(
            this,
            startTime,
            endTime,
            intervalPkgSet,
            dayId,
            null
        )
    )
}
