/*
 * Draws a screen-time widget from preferences. loadState collects a total time, an
 * internet-permission flag and a list of per-app usages into a ScreenTimeWidgetState.
 * renderContent chooses among a permission request, an empty content and a body built from that
 * state. Each preference read opens three groups around a readLocal of StateLocals.localState and
 * closes them after the get, the same pattern the app-timer widget uses.
 */
package com.samsung.android.forest.widget

import runtime.GroupComposer
import runtime.LocalKey

import widgetbase.BaseDwWidget

import widgetstate.CommonPrefKeys
import widgetstate.ScreenTimePrefKeys
import widgetstate.ScreenTimeWidgetState

import content.SimpleContent

import composable.ComposableBlocks

import widgetui.ActionContent
import widgetui.BodyContent
import widgetui.PermissionRequest
import widgetui.ScreenTimeWidgetAction
import widgetui.WidgetContent
import widgetui.WidgetScope

import screentime.AppUsage

import glancestate.StateLocals

import prefs.PreferenceKey
import prefs.PreferenceStore

import pairs.KeyPair

import androidx.glance.appwidget.protobuf.h0_2

class DwWidgetScreenTime : BaseDwWidget() {


    override fun renderContent(
        state: WidgetScope,
        composer: GroupComposer
    ) {
        composer.startGroup(-528074289)
        val glanceContext = state.context
        // The permission is tested before the cast below, so the usage list is only looked at when
        // the call on the usage-stats string returns true.
        if (!h0_2.i(
                glanceContext,
                "android.permission.PACKAGE_USAGE_STATS"
            )
        ) {
            composer.startGroup(802681062)
            val it2 = PermissionRequest(4, state)
            composer.startGroup(-1518536831)
            com.bumptech.glide.d_2.b(glanceContext, ScreenTimeWidgetAction(state), ComposableBlocks.remember(428951612, SimpleContent(5, it2), composer), composer, 0x180)
            composer.endGroup(false)
            composer.endGroup(false)
        } else if ((state.currentState as ScreenTimeWidgetState).appUsages.isEmpty()) {
            // An empty list means loadState kept no entry that has both a name and a non-zero
            // usage.
            composer.startGroup(802826669)
            val it3: WidgetContent = WidgetContent(state, 1)
            composer.startGroup(-323221825)
            val action = ScreenTimeWidgetAction(state)
            com.bumptech.glide.d_2.b(it3.context, action, ComposableBlocks.remember(496528058, ActionContent(
                action,
                it3,
                1
            ), composer), composer, 0x180)
            composer.endGroup(false)
            composer.endGroup(false)
        } else {
            composer.startGroup(802917933)
            // WidgetContent gets 2 here and 1 in the empty case, and the body receives the same
            // action object that goes to the call.
            val it3: WidgetContent = WidgetContent(state, 2)
            composer.startGroup(331444717)
            val action = ScreenTimeWidgetAction(state)
            com.bumptech.glide.d_2.b(it3.context, action, ComposableBlocks.remember(1151194600, BodyContent(it3, action, 1), composer), composer, 0x180)
            composer.endGroup(false)
            composer.endGroup(false)
        }
        composer.endGroup(false)
    }

    override fun loadState(
        composer: GroupComposer
    ): Any {
        composer.startGroup(-1365486358)
        val totalTimeKey = ScreenTimePrefKeys.totalTime
        // These two outer groups stay open across all the reads and close together just before the
        // return.
        composer.startGroup(2017149845)
        composer.startGroup(-22924874)
        composer.startKeyedGroup(1333953144)
        composer.startKeyedGroup(-534706435)
        val id: LocalKey = StateLocals.localState
        val totalTimePrefs = composer.readLocal(id) as PreferenceStore
        composer.endGroup(false)
        val storedTotalTime = totalTimePrefs.get(totalTimeKey) as Int?
        composer.endGroup(false)
        composer.endGroup(false)
        // A missing total counts as 0.
        val total_time = storedTotalTime ?: 0
        composer.startGroup(-22924874)
        composer.startKeyedGroup(1333953144)
        composer.startKeyedGroup(-534706435)
        val permissionPrefs = composer.readLocal(id) as PreferenceStore
        composer.endGroup(false)
        val storedPermission = permissionPrefs.get(CommonPrefKeys.hasInternetPermission) as Boolean?
        composer.endGroup(false)
        composer.endGroup(false)
        val hasInternetPermission = storedPermission ?: false
        // Entries are appended in the order of ScreenTimePrefKeys.appKeys, so the list follows the
        // key order, not the size of the usage.
        val foo = mutableListOf<AppUsage>()
        for (entry in ScreenTimePrefKeys.appKeys as List<KeyPair>) {
            // In each KeyPair, first is read as the name key and second as the usage key.
            val nameKey = entry.first as PreferenceKey<String>
            composer.startGroup(-22924874)
            composer.startKeyedGroup(1333953144)
            composer.startKeyedGroup(-534706435)
            val entryId: LocalKey = StateLocals.localState
            val namePrefs = composer.readLocal(entryId) as PreferenceStore
            composer.endGroup(false)
            val storedName = namePrefs.get(nameKey) as String?
            composer.endGroup(false)
            composer.endGroup(false)
            val name = storedName ?: ""
            val usageKey = entry.second as PreferenceKey<Int>
            composer.startGroup(-22924874)
            composer.startKeyedGroup(1333953144)
            composer.startKeyedGroup(-534706435)
            val usagePrefs = composer.readLocal(entryId) as PreferenceStore
            composer.endGroup(false)
            val storedUsage = usagePrefs.get(usageKey) as Int?
            composer.endGroup(false)
            composer.endGroup(false)
            val usage = storedUsage ?: 0
            // Example: ("a", 30) is kept, while ("", 30) and ("a", 0) are dropped, so empty slots
            // leave no gap in the list.
            if (usage != 0 && name != "") {
                foo.add(AppUsage(name, usage))
            }
        }

        // The list passed in is the same mutable list built above.
        val state_store = ScreenTimeWidgetState(total_time, hasInternetPermission, foo)
        composer.endGroup(false)
        composer.endGroup(false)
        return state_store
    }
}
