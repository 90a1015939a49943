/*
 * Fixed sample download responses for devices, installed packages, usage and app timers. The
 * timestamps are built from Moment, so all of these values are computed once, when the object is
 * first accessed, and then stay fixed for the process. beginDate and endDate anchor the device and
 * usage times, while the package install times use the moment of initialisation. The usage and
 * timer entries refer to the same package names as installedPkgs.
 */
package com.samsung.android.forest.domain.repository.fake

import com.samsung.android.forest.domain.res.DownloadAppTimerRes
import com.samsung.android.forest.domain.res.DownloadDevicesRes
import com.samsung.android.forest.domain.res.DownloadPkgsRes
import com.samsung.android.forest.domain.res.DownloadUsageDataRes
import app.datetime.Moment
import java.time.ZoneId

object MdeFakeData {
    /**
     * Start of today moved back two weeks and then passed through plusHours2(12); endDate applies
     * plusHours2(4) to that result.
     */
    val beginDate = Moment.startOfToday().plusWeeks(-2).plusHours2(12)
    val endDate = beginDate.plusHours2(4)

    /**
     * Two devices that differ only in id, name and push token. All four timestamps on each device
     * are endDate, and the zone is the system default read at initialisation.
     */
    val devices = listOf(
        DownloadDevicesRes.Companion.DeviceItem(
            "test1",
            "name1",
            "SM-S918B",
            "pushToken1",
            ZoneId.systemDefault().id,
            endDate.toEpochMillisInstant(),
            endDate.toEpochMillisInstant(),
            endDate.toEpochMillisInstant(),
            endDate.toEpochMillisInstant()
        ), DownloadDevicesRes.Companion.DeviceItem(
            "test2",
            "name2",
            "SM-S918B",
            "pushToken2",
            ZoneId.systemDefault().id,
            endDate.toEpochMillisInstant(),
            endDate.toEpochMillisInstant(),
            endDate.toEpochMillisInstant(),
            endDate.toEpochMillisInstant()
        ),
    )

    /**
     * Install times come from Moment.now() at initialisation, not from beginDate, so they lie
     * about two weeks after the usage data.
     */
    val installedPkgs = listOf<DownloadPkgsRes.Companion.Item>(
        DownloadPkgsRes.Companion.Item(
            "com.samsung.calendar",
            "calendar",
            Moment.now().toEpochMillisInstant(),
            true,
            "icon"
        ),
        DownloadPkgsRes.Companion.Item(
            "com.samsung.call",
            "call",
            Moment.now().toEpochMillisInstant(),
            true,
            "icon"
        ),
        DownloadPkgsRes.Companion.Item(
            "com.samsung.message",
            "message",
            Moment.now().toEpochMillisInstant(),
            true,
            "icon"
        )
    )

    /**
     * One chunk keyed by the hour that contains beginDate. Its two items for the same package sit
     * at beginDate and at endDate.
     */
    val usages = listOf(
        DownloadUsageDataRes.Companion.UsageChunk(
            beginDate.startOfHour().toHourKey(),
            listOf<DownloadUsageDataRes.Companion.UsageItem>(
                DownloadUsageDataRes.Companion.UsageItem(
                    beginDate.toEpochMillisInstant(), "com.samsung.calendar", 1, 23452343
                ),
                DownloadUsageDataRes.Companion.UsageItem(
                    endDate.toEpochMillisInstant(), "com.samsung.calendar", 23, 23452343
                )
            )
        )
    )

    /**
     * Two timers with ids 1 and 2. The first holds 60 in each of its seven slots and the second
     * holds -1 in each. Both include "com.samsung.calendar", and each adds one other package from
     * installedPkgs.
     */
    val apptimers = listOf<DownloadAppTimerRes.Companion.AppTimerItem>(
        DownloadAppTimerRes.Companion.AppTimerItem(
            1,
            arrayOf(60, 60, 60, 60, 60, 60, 60),
            DownloadAppTimerRes.Companion.MetaData(
                "shape1",
                0,
                "Acme's Timer"
            ),
            arrayListOf(
                ""
            ),
            arrayListOf(
                "com.samsung.calendar",
                "com.samsung.call"
            ),
            false
        ),
        DownloadAppTimerRes.Companion.AppTimerItem(
            2,
            arrayOf(-1, -1, -1, -1, -1, -1, -1),
            DownloadAppTimerRes.Companion.MetaData(
                "shape3",
                0,
                "Robin's Tea time"
            ),
            arrayListOf(
                ""
            ),
            arrayListOf(
                "com.samsung.calendar",
                "com.samsung.message"
            ),
            false
        ),
    )
}
