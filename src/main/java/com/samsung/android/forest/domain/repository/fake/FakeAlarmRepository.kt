/*
 * Records alarms as string entries in a private key-value store keyed by the alarm type name:
 * setting stores the alarm's state text, while cancelling and resetting both store "false".
 */
package com.samsung.android.forest.domain.repository.fake

import app.alarm.Alarm
import repository.AlarmScheduler

class FakeAlarmRepository: AlarmScheduler {
    private val fakeCommonRepository = FakeCommonRepository()

    override suspend fun setAlarm(alarm: Alarm) {
        fakeCommonRepository.setData(alarm.type.name, alarm.getState().toString())
    }

    override suspend fun resetAlarm(alarm: Alarm) {
        cancelAlarm(alarm)
    }

    override fun cancelAlarm(alarm: Alarm) {
        fakeCommonRepository.setData(alarm.type.name, "false")
    }
}
