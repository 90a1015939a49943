/*
 * Helpers for a timer group: the timer's own packages come first, then each category's packages
 * from PkgSet; limits are filled into a seven-slot array.
 */
@file:JvmName("AppTimerGroupModelKt")

package com.samsung.android.forest.domain.model.apptimer

import com.samsung.android.forest.domain.model.pkg.PkgSet

fun AppTimerGroupModel.getAllPkgsFrom(pkgs: PkgSet): List<String> = appTimer.pkgs +
    appTimer.categories.map(pkgs::getPkgNamesByCategory).flatten()

// 요일별(1..7) 시간 제한, 설정 없으면 -1
fun AppTimerGroupModel.getTimeLimits(): Array<Int?> {
    val arr = arrayOfNulls<Int>(7)
    for (i in arr.indices) arr[i] = -1
    schedules.filter { it.enabled }.forEach {
        for (day in 1..7) {
            if (it.enabledDays.isEnable(day)) {
                // A later enabled schedule overwrites an earlier one on a shared day: A on days
                // 1–2 at 30, then B on day 2 at 60, gives [30, 60, -1, …].
                arr[day - 1] = it.timeLimit
            }
        }
    }
    return arr
}
