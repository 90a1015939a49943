/*
 * Builds and draws an app-timer widget from stored preferences. loadState turns those preferences
 * into an AppTimerWidgetState, and renderContent picks one of three contents from that state.
 * loadState reads every value through the PreferenceStore held by the StateLocals.localState
 * composition local. It wraps each read in the same three nested groups. renderContent first tests
 * the usage-stats permission string, then whether the state's appTimer is null, and only otherwise
 * shows the timer content. Both methods bracket all work in composer groups, so every startGroup
 * or startKeyedGroup must be paired with an endGroup on every path.
 */
package com.samsung.android.forest.widget

import runtime.GroupComposer
import runtime.LocalKey

import widgetbase.BaseDwWidget

import widgetstate.AppTimerPrefKeys
import widgetstate.AppTimerWidgetState
import widgetstate.CommonPrefKeys

import content.SimpleContent

import composable.ComposableBlocks

import widgetui.ActionContent
import widgetui.AppTimerContent
import widgetui.AppTimerWidgetAction
import widgetui.PermissionRequest
import widgetui.WidgetContent
import widgetui.WidgetScope

import apptimer.AppGroup
import apptimer.AppTimerInfo

import glancestate.StateLocals

import prefs.PreferenceStore

import androidx.glance.appwidget.protobuf.h0_2

/**
 * Overrides the two hooks of BaseDwWidget and declares no fields, so both methods work only from
 * the arguments they are given.
 */
class DwWidgetAppTimer : BaseDwWidget() {

    override fun renderContent(
        state: WidgetScope,
        composer: GroupComposer
    ) {
        composer.startGroup(805322297)
        val glanceContext = state.context
        // The permission branch comes first, so the timer content is never shown while the call on
        // the PACKAGE_USAGE_STATS string returns false, even if a timer is stored.
        if (!h0_2.i(
                glanceContext,
                "android.permission.PACKAGE_USAGE_STATS"
            )
        ) {
            composer.startGroup(615402045)
            // The same PermissionRequest(4, state) is built in DwWidgetScreenTime; only the
            // SimpleContent tag differs, 1 here and 5 there.
            val it2: PermissionRequest = PermissionRequest(4, state)
            composer.startGroup(-807060703)
            com.bumptech.glide.d_2.b(glanceContext, AppTimerWidgetAction(state), ComposableBlocks.remember(186458460, SimpleContent(1, it2), composer), composer, 0x180)
            composer.endGroup(false)
            composer.endGroup(false)
        } else if ((state.currentState as AppTimerWidgetState).appTimer == null)
        {
            // Reached when the state's appTimer is null; the cast in the condition throws
            // ClassCastException if currentState is not an AppTimerWidgetState, which is the type
            // loadState returns.
            composer.startGroup(615542692)
            val it: WidgetContent = WidgetContent(state, 0)
            composer.startGroup(-1214174547)
            com.bumptech.glide.d_2.b(it.context, AppTimerWidgetAction(state), ComposableBlocks.remember(858571816, SimpleContent(
                2,
                it
            ), composer), composer, 0x180)
            composer.endGroup(false)
            composer.endGroup(false)
        } else
        {
            composer.startGroup(615631910)
            val it: AppTimerContent = AppTimerContent(state)
            composer.startGroup(-2127051585)
            // This one action object goes both to the call and to the ActionContent, while the
            // other branches build their AppTimerWidgetAction inline.
            val action = AppTimerWidgetAction(state)
            com.bumptech.glide.d_2.b(it.context, action, ComposableBlocks.remember(510219194, ActionContent(action, it, 0), composer), composer, 0x180)
            composer.endGroup(false)
            composer.endGroup(false)
        }
        // Closes the outermost group; each branch has already closed the two groups it opened.
        composer.endGroup(false)
    }

    override fun loadState(
        composer: GroupComposer
    ): Any {
        // Seven groups open here, and the three innermost close right after the first appId read,
        // leaving four open; both branches below close the rest so that depth returns to zero at
        // the end.
        composer.startGroup(-660894497)
        composer.startGroup(-490082998)
        composer.startGroup(741905996)
        composer.startGroup(741906017)
        composer.startGroup(-22924874)
        composer.startKeyedGroup(1333953144)
        composer.startKeyedGroup(-534706435)
        // Every preference read in this method takes its PreferenceStore from this local; the cast
        // throws if the local holds another type.
        val id: LocalKey = StateLocals.localState
        val prefs = composer.readLocal(id) as PreferenceStore
        composer.endGroup(false)
        val appIdKey = AppTimerPrefKeys.appId
        // initialAppId is only tested for null; the value compared with -1 is read again below.
        val initialAppId = prefs.get(appIdKey)
        composer.endGroup(false)
        composer.endGroup(false)
        // The -1 default reaches AppTimerInfo only if the later appId read returns null.
        var appId = -1
        // No app is chosen when the stored id is missing or set to -1
        val noAppSelected: Boolean = if (initialAppId != null) {
            // Example: a stored 5 gives false and a stored -1 gives true; a missing key skipped
            // this branch and also counts as no app.
            composer.startGroup(-22924874)
            composer.startKeyedGroup(1333953144)
            composer.startKeyedGroup(-534706435)
            val checkPrefs = composer.readLocal(id) as PreferenceStore
            composer.endGroup(false)
            val storedAppId = checkPrefs.get(appIdKey)
            composer.endGroup(false)
            composer.endGroup(false)
            (storedAppId as Int?) == -1
        } else {
            true
        }
        // Leaves three groups open before the branch; each branch closes two more, one of them
        // ahead of building its state.
        composer.endGroup(false)
        val key = CommonPrefKeys.hasInternetPermission
        val result_state: AppTimerWidgetState
        // With no app chosen, only the internet-permission flag is read, and the state carries
        // null where the timer info would go.
        if (noAppSelected) {
            composer.startGroup(-22924874)
            composer.startKeyedGroup(1333953144)
            composer.startKeyedGroup(-534706435)
            val permissionPrefs = composer.readLocal(id) as PreferenceStore
            composer.endGroup(false)
            val storedPermission = permissionPrefs.get(key) as Boolean?
            composer.endGroup(false)
            composer.endGroup(false)
            // A missing flag counts as no permission.
            val hasInternetPermission = storedPermission ?: false
            result_state = AppTimerWidgetState(null, hasInternetPermission)
            // These two closes balance the one close at the start of the else branch plus the one
            // after its state is built.
            composer.endGroup(false)
            composer.endGroup(false)
        } else {
            // This early close keeps the depth equal to the other branch; moving it would change
            // the nesting of every read below.
            composer.endGroup(false)
            composer.startGroup(-22924874)
            composer.startKeyedGroup(1333953144)
            composer.startKeyedGroup(-534706435)
            val packageNamePrefs = composer.readLocal(id) as PreferenceStore
            composer.endGroup(false)
            val storedPackageName = packageNamePrefs.get(AppTimerPrefKeys.packageName) as String?
            composer.endGroup(false)
            composer.endGroup(false)
            // Missing text defaults to "", and missing numbers and flags default to 0 or false, so
            // AppTimerInfo gets non-null values for every field except the group's.
            val packageName = storedPackageName ?: ""
            composer.startGroup(-22924874)
            composer.startKeyedGroup(1333953144)
            composer.startKeyedGroup(-534706435)
            val appIdPrefs = composer.readLocal(id) as PreferenceStore
            composer.endGroup(false)
            val storedAppIdValue = appIdPrefs.get(appIdKey) as Int?
            composer.endGroup(false)
            composer.endGroup(false)
            // Only a non-null stored id replaces the -1 default.
            if (storedAppIdValue != null) {
                appId = storedAppIdValue
            }
            composer.startGroup(-22924874)
            composer.startKeyedGroup(1333953144)
            composer.startKeyedGroup(-534706435)
            val appLabelPrefs = composer.readLocal(id) as PreferenceStore
            composer.endGroup(false)
            val storedAppLabel = appLabelPrefs.get(AppTimerPrefKeys.appLabel) as String?
            composer.endGroup(false)
            composer.endGroup(false)
            val appLabel = storedAppLabel ?: ""
            composer.startGroup(-22924874)
            composer.startKeyedGroup(1333953144)
            composer.startKeyedGroup(-534706435)
            val timeLimitPrefs = composer.readLocal(id) as PreferenceStore
            composer.endGroup(false)
            val storedTimeLimit = timeLimitPrefs.get(AppTimerPrefKeys.timeLimit) as Int?
            composer.endGroup(false)
            composer.endGroup(false)
            val timeLimit = storedTimeLimit ?: 0
            composer.startGroup(-22924874)
            composer.startKeyedGroup(1333953144)
            composer.startKeyedGroup(-534706435)
            val usageTimePrefs = composer.readLocal(id) as PreferenceStore
            composer.endGroup(false)
            val storedUsageTime = usageTimePrefs.get(AppTimerPrefKeys.usageTime) as Int?
            composer.endGroup(false)
            composer.endGroup(false)
            val usageTime = storedUsageTime ?: 0
            composer.startGroup(-22924874)
            composer.startKeyedGroup(1333953144)
            composer.startKeyedGroup(-534706435)
            val limitReachedPrefs = composer.readLocal(id) as PreferenceStore
            composer.endGroup(false)
            val storedLimitReached = limitReachedPrefs.get(AppTimerPrefKeys.limitReached) as Boolean?
            composer.endGroup(false)
            composer.endGroup(false)
            val limitReached = storedLimitReached ?: false
            composer.startGroup(-22924874)
            composer.startKeyedGroup(1333953144)
            composer.startKeyedGroup(-534706435)
            val remainingTimePrefs = composer.readLocal(id) as PreferenceStore
            composer.endGroup(false)
            val storedRemainingTime = remainingTimePrefs.get(AppTimerPrefKeys.remainingTime) as Int?
            composer.endGroup(false)
            composer.endGroup(false)
            val remainingTime = storedRemainingTime ?: 0
            composer.startGroup(-22924874)
            composer.startKeyedGroup(1333953144)
            composer.startKeyedGroup(-534706435)
            val pausedPrefs = composer.readLocal(id) as PreferenceStore
            composer.endGroup(false)
            val storedPaused = pausedPrefs.get(AppTimerPrefKeys.paused) as Boolean?
            composer.endGroup(false)
            composer.endGroup(false)
            val paused = storedPaused ?: false
            composer.startGroup(-22924874)
            composer.startKeyedGroup(1333953144)
            composer.startKeyedGroup(-534706435)
            val groupIdPrefs = composer.readLocal(id) as PreferenceStore
            composer.endGroup(false)
            val groupId = groupIdPrefs.get(AppTimerPrefKeys.groupId) as Int?
            composer.endGroup(false)
            composer.endGroup(false)
            composer.startGroup(-22924874)
            composer.startKeyedGroup(1333953144)
            composer.startKeyedGroup(-534706435)
            val groupNamePrefs = composer.readLocal(id) as PreferenceStore
            composer.endGroup(false)
            val groupName = groupNamePrefs.get(AppTimerPrefKeys.groupName) as String?
            composer.endGroup(false)
            composer.endGroup(false)
            // groupId and groupName stay nullable and pass into AppGroup as read, so a timer with
            // no stored group gets AppGroup(null, null).
            val group = AppGroup(groupId, groupName)
            val state_store = AppTimerInfo(
                packageName,
                appId,
                appLabel,
                timeLimit,
                usageTime,
                limitReached,
                remainingTime,
                paused,
                group
            )
            composer.startGroup(-22924874)
            composer.startKeyedGroup(1333953144)
            composer.startKeyedGroup(-534706435)
            // Read after all the timer fields, in the same way as in the no-app branch.
            val permissionPrefs = composer.readLocal(id) as PreferenceStore
            composer.endGroup(false)
            val storedPermission = permissionPrefs.get(key) as Boolean?
            composer.endGroup(false)
            composer.endGroup(false)
            val hasInternetPermission = storedPermission ?: false
            result_state = AppTimerWidgetState(state_store, hasInternetPermission)
            composer.endGroup(false)
        }
        // Closes the first group opened here; the declared return type is Any, but both branches
        // assign an AppTimerWidgetState.
        composer.endGroup(false)
        return result_state
    }
}
