package app.usage.calc

import app.datetime.Moment
import app.datetime.TimeSpan
import app.logging2.LogHelper
import com.samsung.android.forest.domain.type.PkgCategoryType

data class UsageCalculatorStorage(

    val screenTimes: MutableList<TimeSpan> = mutableListOf(),
    val notifications: MutableList<Moment> = mutableListOf(),
    val unlocks: MutableList<Moment> = mutableListOf(),
    val appUsages: MutableMap<String, SubUsageStorage> = mutableMapOf(),
    val categoryUsages: MutableMap<PkgCategoryType, SubUsageStorage> = mutableMapOf()
) {
    /**
     * Defaults to false, so addRange does nothing until it is set.
     */
    var enabled = false
    /**
     * Moment 기반으로 시간 범위를 추가합니다.
     */
    fun addRange(
        pkgName: String,
        categoryType: PkgCategoryType,
        startTime: Moment?,
        endTime: Moment?
    ) {
        if (!enabled || startTime == null || endTime == null) return

        // Equal times are rejected too, so zero-length ranges are logged and dropped.
        if (endTime <= startTime) {
            LogHelper.error("endTime is before startTime endTime : ${endTime} startTime : ${startTime}")
            return
        }

        // The same span goes to the total, per-app and per-category lists; the latter two are
        // created on first use.
        val range = TimeSpan(startTime, endTime)

        // 총 화면 사용시간 추가
        this.screenTimes.add(range)

        // 앱별 인라인 처리
        appStorage(pkgName).screenTimes.add(range)

        // 카테고리별 인라인 처리
        categoryStorage(categoryType).screenTimes.add(range)
    }

    /**
     * 앱별 저장소 가져오기 (없으면 생성)
     */
    fun appStorage(pkgName: String): SubUsageStorage =
        appUsages.getOrPut(pkgName) { SubUsageStorage() }

    /**
     * 카테고리별 저장소 가져오기 (없으면 생성)
     */
    fun categoryStorage(categoryType: PkgCategoryType): SubUsageStorage =
        categoryUsages.getOrPut(categoryType) { SubUsageStorage() }


    /** Counts a notification of [pkgName] at [time] for the device, the app and its category. */
    fun addNotification(pkgName: String, categoryType: PkgCategoryType, time: Moment) {
        if (!enabled) return
        notifications.add(time)
        appStorage(pkgName).notifications.add(time)
        categoryStorage(categoryType).notifications.add(time)
    }

    /** Counts an opening of [pkgName] at [time] for the app and its category. */
    fun addLaunch(pkgName: String, categoryType: PkgCategoryType, time: Moment) {
        if (!enabled) return
        appStorage(pkgName).launches.add(time)
        categoryStorage(categoryType).launches.add(time)
    }

    /** Counts an unlock of the device at [time]. */
    fun addUnlock(time: Moment) {
        if (!enabled) return
        unlocks.add(time)
    }
}
