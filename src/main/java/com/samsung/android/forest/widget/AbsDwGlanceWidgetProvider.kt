/*
 * Base app widget receiver for this package's Glance widgets. Each subclass supplies a widget
 * type, whose class name identifies the component, and an update action. Lifecycle callbacks
 * become intents built from that action: enabling, updates, option changes while the screen is
 * interactive, and the repeating alarm all send it toward the widget service. onUpdate arms a
 * 30-minute alarm and a package-removal registration, and onDisabled takes both down again.
 * Deletions and disabling do their cache and component bookkeeping in a background coroutine.
 */
package com.samsung.android.forest.widget

import android.app.AlarmManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.PowerManager
import androidx.glance.appwidget.GlanceAppWidget
import com.samsung.android.sepunion.SemEventDelegationManager
import component.SetComponentEnableUseCase
import dagger.hilt.android.AndroidEntryPoint
import event.WidgetEventUseCase
import javax.inject.Inject
import app.logging2.LogHelper
import app.permission.WidgetType
import receiver.launchAsync
import refresh.WidgetRefreshUseCase
import util.IntentUtils
import app.report.ActiveWidgetComponentUseCase
import app.widget5.DeleteWidgetCoroutine
import widget.WidgetReceiverEnabler
import widgetdata.WidgetStateDefinition

/**
 * The widget type's class name must match this receiver's registered component, because widget ids
 * are looked up through ComponentName(packageName, componentClassName). On a mismatch the lookup
 * returns no ids, and updates and rescheduling are skipped without error.
 */
@AndroidEntryPoint
abstract class AbsDwGlanceWidgetProvider(widgetType: WidgetType, val intentAction: String) : Hilt_AbsDwGlanceWidgetProvider() {

    @Inject lateinit var widgetSettingUseCase: WidgetRefreshUseCase
    /**
     * Used by onDeleted and onDisabled to refresh the configuration cache after widgets go away.
     */
    @Inject lateinit var appTimerWidgetUseCase: WidgetRefreshUseCase
    @Inject lateinit var setComponentEnableUseCase: SetComponentEnableUseCase
    @Inject lateinit var widgetEventUseCase: WidgetEventUseCase
    @Inject lateinit var isActiveWidgetComponentUseCase: ActiveWidgetComponentUseCase

    /**
     * Where this provider's widgets keep their data; it also names the widget that draws them.
     */
    abstract override val stateDefinition: WidgetStateDefinition

    /**
     * Glance draws every widget of this provider with the widget of its state definition.
     */
    override val glanceAppWidget: GlanceAppWidget
        get() = stateDefinition.glanceAppWidget

    /**
     * Fully qualified provider class name taken from the widget type; it is used for the id
     * lookups and, trimmed, as the log tag.
     */
    val componentClassName: String =  widgetType.className

    // Simple class name, used as the log tag
    val logTag: String =  componentClassName.run {
        // Keeps the text after the last dot, so "a.b.Foo" becomes "Foo"; a name with no dot is
        // used whole.
        val pos = lastIndexOf(".")
        if (pos != -1) {
            substring(pos + 1, length)
        } else {
            this
        }
    }

    /**
     * The base dispatch runs first. Then, only while the screen is interactive, options-changed
     * and update broadcasts request a data refresh, provided at least one widget of this component
     * is placed.
     */
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)

        // A missing power service gives null, which fails the == true check, so nothing is sent.
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as? PowerManager
        if (powerManager?.isInteractive == true) {
            when (intent.action) {
                AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED,
                AppWidgetManager.ACTION_APPWIDGET_UPDATE -> {
                    if (AppWidgetManager.getInstance(context).getAppWidgetIds(ComponentName(context.packageName, componentClassName)).isNotEmpty()) {
                        val serviceIntent = Intent(intentAction)
                        IntentUtils.sendIntent(context.applicationContext, serviceIntent, serviceIntent)
                    }
                }
            }
        }
    }

    /**
     * Runs when the first widget of this provider is placed: it requests a refresh and turns on
     * the theme-change receiver component. Being final, subclasses cannot change this setup.
     */
    final override fun onEnabled(context: Context) {
        super.onEnabled(context)

        LogHelper.infoTagged(logTag, "onEnabled $componentClassName")

        val applicationContext = context.applicationContext
        val serviceIntent = Intent(intentAction)
        IntentUtils.sendIntent(applicationContext, serviceIntent, serviceIntent)
        setComponentEnableUseCase.repository.setComponentEnableState(
            "com.samsung.android.forest.receiver.ThemeChangedReceiver",
            true
        )
    }

    /**
     * Forwards host-reported widget id changes, sends one refresh and re-arms the periodic update.
     * The refresh is skipped for an empty id array, but rescheduling still depends only on whether
     * the component has placed widgets.
     */
    final override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)

        LogHelper.infoTagged(logTag, "onUpdate(): widgetIds = ${appWidgetIds.joinToString(", ")}")
        if (appWidgetIds.isNotEmpty()) {

            // do widget ID change
            for (widgetId in appWidgetIds) {
                val options = appWidgetManager.getAppWidgetOptions(widgetId)
                if (options == null) {
                    LogHelper.debugTagged(logTag, "bundle == null!")
                } else {
                    // getInt yields 0 for a missing key, so prevId 0 means no id change was
                    // reported. For example, Old 12 and New 57 send one broadcast carrying both
                    // ids so stored data can follow the widget.
                    val prevId = options.getInt("Old_WidgetId")
                    val newId = options.getInt("New_WidgetId")
                    LogHelper.debugTagged(logTag, "notifyWidgetIdChangeEvent(): prevId = $prevId, newId = $newId")
                    if (prevId != 0) {
                        val changeIntent = Intent("com.samsung.android.forest.widget.NOTIFY_WIDGET_ID_CHANGED_FOR_DATA_RESTORATION")
                        changeIntent.putExtra("Old_WidgetId", prevId)
                        changeIntent.putExtra("New_WidgetId", newId)
                        IntentUtils.sendIntent(context, changeIntent, changeIntent)
                    }
                }
            }

            // One refresh for the whole batch, sent after all id-change broadcasts.
            val serviceIntent = Intent(intentAction)
            IntentUtils.sendIntent(context, serviceIntent, serviceIntent)
        }

        // reschedule widget update
        val widgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(ComponentName(context.packageName, componentClassName))
        // Checks the component's current ids rather than the passed array, so no alarm is armed
        // when no widget remains.
        if (widgetIds.isEmpty()) {
            return
        }

        LogHelper.infoTagged(logTag, "unregister Scheduled Updater")

        val alarm = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?

        val alarmIntent = createAlarmIntent(context)
        // Cancelling first keeps a single repeating alarm. The new one is of type RTC: it fires
        // now and then every 30 minutes, but does not wake a sleeping device.
        alarm?.cancel(alarmIntent)

        (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).setRepeating(
            AlarmManager.RTC,
            System.currentTimeMillis(),
            (30 * 60 * 1000L),
            createAlarmIntent(context)
        )
        // Registers the service pending intent for full package removals. onDisabled unregisters
        // with an equal filter and pending intent, so both places must keep building them the same
        // way.
        val iafilter = IntentFilter(Intent.ACTION_PACKAGE_FULLY_REMOVED)
        SemEventDelegationManager(context).registerPendingIntent(iafilter, createServiceIntent(context), 0, null)
    }

    final override fun onDeleted(context: Context, appWidgetIds: IntArray) {

        LogHelper.infoTagged(logTag, "onDeleted(): widgetId = ${appWidgetIds.joinToString(", ")}")
        // Deletion bookkeeping runs off the main thread, and only the first deleted id is
        // recorded; then the deleted widgets' settings and timer links are cleared.
        launchAsync {
            if (appWidgetIds.isNotEmpty()) {
                widgetEventUseCase.keepWidgetDeletedEventForDataRestoration(appWidgetIds[0])
            }
            DeleteWidgetCoroutine(this@AbsDwGlanceWidgetProvider, appWidgetIds)()
            appTimerWidgetUseCase.swlWidgetDataCache(WidgetRefreshUseCase.CacheFineType.CONFIG)
        }
        // The base call runs at once, without waiting for the launched bookkeeping to finish.
        super.onDeleted(context, appWidgetIds)
    }

    /**
     * Runs when the last widget is removed and undoes onUpdate's setup: it cancels the alarm and
     * the package-removal registration, then refreshes the configuration cache in the background.
     */
    final override fun onDisabled(context: Context) {
        LogHelper.infoTagged(logTag, "onDisabled()")
        super.onDisabled(context)

        LogHelper.infoTagged(logTag, "unregister Scheduled Updater")
        val alarm = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
        val alarmIntent = createAlarmIntent(context)
        alarm?.cancel(alarmIntent)

        val iafilter = IntentFilter(Intent.ACTION_PACKAGE_FULLY_REMOVED)
        SemEventDelegationManager(context).unregisterPendingIntent(iafilter, createServiceIntent(context))

        launchAsync {
            appTimerWidgetUseCase.swlWidgetDataCache(
                WidgetRefreshUseCase.CacheFineType.CONFIG
            )
            // With no widget left the theme receiver has nothing to update.
            WidgetReceiverEnabler(1, this@AbsDwGlanceWidgetProvider)()
        }
    }

    /**
     * Request code 0 with this action and package. FLAG_CANCEL_CURRENT replaces any earlier
     * matching pending intent, and the result is immutable.
     */
    fun createAlarmIntent(context: Context) : PendingIntent {
        return PendingIntent.getService(context, 0,
            Intent(intentAction).setPackage(context.packageName).addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES), PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    /**
     * Differs from the alarm intent only by its explicit service component, which makes the two
     * distinct pending intents despite sharing request code 0. It is mutable, and
     * FLAG_UPDATE_CURRENT updates an existing match in place.
     */
    fun createServiceIntent(context: Context): PendingIntent {
        return  PendingIntent.getService(context, 0, Intent(intentAction).setPackage(context.packageName)
            .setComponent(ComponentName(context.packageName, "com.samsung.android.forest.widget.service.DwWidgetService")).addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES),
            PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
    }
}
