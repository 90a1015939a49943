/*
 * Runs one of many single-argument operations chosen by the constructor's queryId, so one function
 * type can stand for a table reader, a schema step or a UI helper. Each reading branch casts its
 * argument to an SQLiteConnection and prepares one SELECT. It then resolves column positions by
 * name once before stepping, and maps rows into entities inside use, so the statement is closed
 * even when mapping throws. The schema branches describe, through a TableBuilder, the columns that
 * the readers of usageEvents, appTimerWidget, promovenceScreenTime and foundPackages look up by
 * name, so names must change in both places together. An argument of the wrong type fails at the
 * branch's cast.
 */
package app.forest.queries

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.database.schema.IntegerType.INTEGER_TYPE as IntegerType
import app.database.schema.TableBuilder
import app.database.schema.TextType.TEXT_TYPE as TextType
import app.database.util.columnIndex
import app.insight.InsightUiState
import app.screens.SetGoalScreen
import com.samsung.android.forest.data.datasource.local.database.entity.AppTimerWidgetEntity
import com.samsung.android.forest.data.datasource.local.database.entity.DeviceEntity
import com.samsung.android.forest.data.datasource.local.database.entity.DrivingEventEntity
import com.samsung.android.forest.data.datasource.local.database.entity.DrivingExcludedPkgEntity
import com.samsung.android.forest.data.datasource.local.database.entity.ExcludedPkgEntity
import com.samsung.android.forest.data.datasource.local.database.entity.FocusModeEntity
import com.samsung.android.forest.data.datasource.local.database.entity.FocusTargetAppsEntity
import com.samsung.android.forest.data.datasource.local.database.entity.GoalEntity
import com.samsung.android.forest.data.datasource.local.database.entity.InstalledPkgEntity
import com.samsung.android.forest.data.datasource.local.database.entity.LoggingEntity
import com.samsung.android.forest.data.datasource.local.database.entity.PersistenceEntity
import com.samsung.android.forest.data.datasource.local.database.entity.PkgCategoryEntity
import com.samsung.android.forest.data.datasource.local.database.entity.UsageEventsEntity
import com.samsung.android.forest.data.datasource.local.database.entity.WalkingEventEntity
import com.samsung.android.forest.data.datasource.local.database.entity.WidgetSettingEntity
import com.samsung.android.forest.ui.view.ResponsivePaddingScrollView
import android.view.View

/**
 * Single-argument lambdas selected by [queryId]: table reads, table schema
 * definitions and a few small UI helpers.
 */
class DatabaseQueries(val queryId: Int) : (Any?) -> Any? {

    /**
     * The when is evaluated on every call, so a given instance always runs the same branch; any
     * queryId outside 0 to 28, negative values included, falls through to the final branch.
     */
    override fun invoke(subject: Any?): Any? {
        return when (this.queryId) {
            // Gives true only when the argument is a ResponsivePaddingScrollView that is currently
            // VISIBLE; any other View, or one that is INVISIBLE or GONE, gives false, and a
            // non-View argument throws at the cast.
            0 -> run {
                val childView = subject as View
                childView is ResponsivePaddingScrollView && childView.visibility == View.VISIBLE
            }

            1 -> run {
                val setGoalScreen = subject as SetGoalScreen
                // setGoalEvent is reached through the SetGoalScreen class name, so the result does
                // not depend on which screen instance was passed.
                val gEvent = SetGoalScreen.setGoalEvent
                gEvent
            }

            2 -> run {
                val setGoalScreen = subject as SetGoalScreen
                // Same pattern as branch 1, returning the class-level tapGoalButtonEvent instead.
                val gEvent = SetGoalScreen.tapGoalButtonEvent
                gEvent
            }

            3 -> run {
                val driver = subject as SQLiteConnection
                // Positions are looked up by name before the first step, so the loop does not
                // depend on the column order that SELECT * yields; a column renamed in branch 24
                // must be renamed here as well.
                driver.prepare("SELECT * FROM appTimerWidget").use { cursor ->
                    val idIndex = cursor.columnIndex("id")
                    val widgetUniqueIdIndex = cursor.columnIndex("widgetUniqueId")
                    val appTimerObserverIdIndex = cursor.columnIndex("appTimerObserverId")
                    mutableListOf<AppTimerWidgetEntity>().apply {
                        // step() returns true while a row is available and false after the last
                        // one, so an empty table yields an empty list.
                        while (cursor.step()) {
                            val id = if (cursor.isNull(idIndex)) null else cursor.getLong(idIndex)
                            // Only id is NULL-checked; both other columns are NOT NULL in branch
                            // 24. toInt keeps the low 32 bits of the Long, so 4294967297 would
                            // become 1.
                            val widgetUniqueId = cursor.getLong(widgetUniqueIdIndex).toInt()
                            val appTimerObserverId = cursor.getLong(appTimerObserverIdIndex).toInt()

                            AppTimerWidgetEntity(
                                id = id,
                                widgetId = widgetUniqueId,
                                observerId = appTimerObserverId
                            ).also { add(it) }
                        }
                    }
                }
            }

            4 -> run {
                val driver = subject as SQLiteConnection
                driver.prepare("SELECT * FROM device").use { cursor ->
                    val serialIndex = cursor.columnIndex("serial")
                    val idIndex = cursor.columnIndex("id")
                    val modelNameIndex = cursor.columnIndex("modelName")
                    val deviceNameIndex = cursor.columnIndex("deviceName")
                    val zoneIdIndex = cursor.columnIndex("zoneId")
                    val pushTokenIndex = cursor.columnIndex("pushToken")
                    val usageSyncTimestampIndex = cursor.columnIndex("usageSyncTimestamp")
                    val appTimerSyncTimestampIndex = cursor.columnIndex("appTimerSyncTimestamp")
                    val pkgSyncTimestampIndex = cursor.columnIndex("pkgSyncTimestamp")
                    val startSyncTimestampIndex = cursor.columnIndex("startSyncTimestamp")
                    mutableListOf<DeviceEntity>().apply {
                        while (cursor.step()) {
                            // serial may be NULL and then becomes a null Int, while the four sync
                            // timestamps below are read with no NULL check.
                            val serial = if (cursor.isNull(serialIndex)) null else cursor.getLong(serialIndex).toInt()
                            val id = if (cursor.isNull(idIndex)) null else cursor.getText(idIndex)
                            val modelName = if (cursor.isNull(modelNameIndex)) null else cursor.getText(modelNameIndex)
                            val deviceName = if (cursor.isNull(deviceNameIndex)) null else cursor.getText(deviceNameIndex)
                            val zoneId = if (cursor.isNull(zoneIdIndex)) null else cursor.getText(zoneIdIndex)
                            val pushToken = if (cursor.isNull(pushTokenIndex)) null else cursor.getText(pushTokenIndex)
                            val usageSyncTimestamp = cursor.getLong(usageSyncTimestampIndex)
                            val appTimerSyncTimestamp =
                                cursor.getLong(appTimerSyncTimestampIndex)
                            val pkgSyncTimestamp = cursor.getLong(pkgSyncTimestampIndex)
                            val startSyncTimestamp = cursor.getLong(startSyncTimestampIndex)

                            // The four text columns are NULL-checked above but forced with !!
                            // here, so one row with NULL in modelName, deviceName, zoneId or
                            // pushToken throws NullPointerException, no list is returned, and use
                            // still closes the statement.
                            DeviceEntity(
                                serial = serial,
                                id = id,
                                modelName = modelName!!,
                                deviceName = deviceName!!,
                                zoneId = zoneId!!,
                                pushToken = pushToken!!,
                                usageSyncTimestamp = usageSyncTimestamp,
                                appTimerSyncTimestamp = appTimerSyncTimestamp,
                                pkgSyncTimestamp = pkgSyncTimestamp,
                                startSyncTimestamp = startSyncTimestamp
                            ).also { add(it) }
                        }
                    }
                }
            }

            5 -> run {
                val driver = subject as SQLiteConnection
                driver.prepare("SELECT * FROM drivingEvents").use { cursor ->
                    val drivingEventIdIndex = cursor.columnIndex("drivingEventId")
                    val timeIndex = cursor.columnIndex("time")
                    val drivingStateIndex = cursor.columnIndex("drivingState")
                    mutableListOf<DrivingEventEntity>().apply {
                        while (cursor.step()) {
                            val drivingEventId =
                                if (cursor.isNull(drivingEventIdIndex)) null else cursor.getLong(drivingEventIdIndex).toInt()
                            val time = cursor.getLong(timeIndex)
                            val drivingState =
                                if (cursor.isNull(drivingStateIndex)) null else cursor.getText(drivingStateIndex)

                            // drivingState is forced with !!, so a NULL state aborts the whole
                            // read, while a NULL drivingEventId simply becomes a null id.
                            DrivingEventEntity(
                                id = drivingEventId,
                                time = time,
                                state = drivingState!!
                            ).also { add(it) }
                        }
                    }
                }
            }

            6 -> run {
                val driver = subject as SQLiteConnection
                driver.prepare("SELECT * FROM drivingCustomizedApp").use { cursor ->
                    val drivingCustomizedAppIdIndex = cursor.columnIndex("drivingCustomizedAppId")
                    val appPkgNameIndex = cursor.columnIndex("appPkgName")
                    mutableListOf<DrivingExcludedPkgEntity>().apply {
                        while (cursor.step()) {
                            val drivingCustomizedAppId =
                                if (cursor.isNull(drivingCustomizedAppIdIndex)) null
                                else cursor.getLong(drivingCustomizedAppIdIndex).toInt()
                            val appPkgName = if (cursor.isNull(appPkgNameIndex)) null else cursor.getText(appPkgNameIndex)

                            // The id may be NULL, but a NULL appPkgName throws at construction and
                            // ends the read.
                            DrivingExcludedPkgEntity(
                                id = drivingCustomizedAppId,
                                packageName = appPkgName!!
                            ).also { add(it) }
                        }
                    }
                }
            }

            7 -> run {
                val driver = subject as SQLiteConnection
                // Only one column is selected, so position 0 is read without a name lookup; NULL
                // values become null entries, duplicates are kept, and with no ORDER BY the order
                // is whatever SQLite returns.
                driver.prepare("SELECT appPkgName FROM drivingCustomizedApp").use { cursor ->
                    mutableListOf<String?>().apply {
                        while (cursor.step()) {
                            val mapped = if (cursor.isNull(0)) null else cursor.getText(0)

                            add(mapped)
                        }
                    }
                }
            }

            8 -> run {
                val driver = subject as SQLiteConnection
                driver.prepare("SELECT * FROM settingsExcludedApp").use { cursor ->
                    val settingsExcludedAppIdIndex = cursor.columnIndex("settingsExcludedAppId")
                    val appPkgNameIndex = cursor.columnIndex("appPkgName")
                    mutableListOf<ExcludedPkgEntity>().apply {
                        while (cursor.step()) {
                            // Unlike the driving table, this id stays a Long and is not narrowed
                            // to Int.
                            val settingsExcludedAppId =
                                if (cursor.isNull(settingsExcludedAppIdIndex)) null
                                else cursor.getLong(settingsExcludedAppIdIndex)
                            val appPkgName = if (cursor.isNull(appPkgNameIndex)) null else cursor.getText(appPkgNameIndex)

                            // A NULL appPkgName throws here, whereas branch 9 reading the same
                            // column returns it as a null entry.
                            ExcludedPkgEntity(
                                id = settingsExcludedAppId,
                                pkgName = appPkgName!!
                            ).also { add(it) }
                        }
                    }
                }
            }

            9 -> run {
                val driver = subject as SQLiteConnection
                // Same single-column projection as branch 7, applied to settingsExcludedApp.
                driver.prepare("SELECT appPkgName FROM settingsExcludedApp").use { cursor ->
                    mutableListOf<String?>().apply {
                        while (cursor.step()) {
                            val mapped = if (cursor.isNull(0)) null else cursor.getText(0)

                            add(mapped)
                        }
                    }
                }
            }

            10 -> run {
                val driver = subject as SQLiteConnection
                driver.prepare("SELECT * FROM focusMode").use { cursor ->
                    val modeIdIndex = cursor.columnIndex("modeId")
                    val nameIndex = cursor.columnIndex("name")
                    val startTimeStampIndex = cursor.columnIndex("startTimeStamp")
                    val endTimeStampIndex = cursor.columnIndex("endTimeStamp")
                    val usageCountIndex = cursor.columnIndex("usageCount")
                    val typeIndex = cursor.columnIndex("type")
                    val isEditedIndex = cursor.columnIndex("isEdited")
                    // Every column is NULL-checked and passed on as nullable with no !!, so a NULL
                    // in any column gives a null field rather than an exception; branch 11 follows
                    // the same rule.
                    mutableListOf<FocusModeEntity>().apply {
                        while (cursor.step()) {
                            val modeId = if (cursor.isNull(modeIdIndex)) null else cursor.getLong(modeIdIndex)
                            val name = if (cursor.isNull(nameIndex)) null else cursor.getText(nameIndex)
                            val startTimeStamp =
                                if (cursor.isNull(startTimeStampIndex)) null else cursor.getLong(startTimeStampIndex)
                            val endTimeStamp =
                                if (cursor.isNull(endTimeStampIndex)) null else cursor.getLong(endTimeStampIndex)
                            val usageCount =
                                if (cursor.isNull(usageCountIndex)) null else cursor.getLong(usageCountIndex).toInt()
                            // usageCount, type and isEdited are narrowed from Long to Int only
                            // when not NULL.
                            val type = if (cursor.isNull(typeIndex)) null else cursor.getLong(typeIndex).toInt()
                            val isEdited =
                                if (cursor.isNull(isEditedIndex)) null else cursor.getLong(isEditedIndex).toInt()

                            FocusModeEntity(
                                id = modeId,
                                name = name,
                                startTimeStamp = startTimeStamp,
                                endTimeStamp = endTimeStamp,
                                usageCount = usageCount,
                                type = type,
                                isEdited = isEdited
                            ).also { add(it) }
                        }
                    }
                }
            }

            11 -> run {
                val driver = subject as SQLiteConnection
                driver.prepare("SELECT * FROM FocusTargetApps").use { cursor ->
                    val targetAppIdIndex = cursor.columnIndex("TargetAppId")
                    val modeIdIndex = cursor.columnIndex("modeId")
                    val appPkgNameIndex = cursor.columnIndex("appPkgName")
                    mutableListOf<FocusTargetAppsEntity>().apply {
                        while (cursor.step()) {
                            val targetAppId =
                                if (cursor.isNull(targetAppIdIndex)) null else cursor.getLong(targetAppIdIndex)
                            val modeId = if (cursor.isNull(modeIdIndex)) null else cursor.getLong(modeIdIndex)
                            val appPkgName = if (cursor.isNull(appPkgNameIndex)) null else cursor.getText(appPkgNameIndex)

                            FocusTargetAppsEntity(
                                id = targetAppId,
                                modeId = modeId,
                                appPkgName = appPkgName
                            ).also { add(it) }
                        }
                    }
                }
            }

            12 -> run {
                val driver = subject as SQLiteConnection
                // ORDER BY date DESC LIMIT 1 keeps only the row with the largest date, so dates
                // 100 and 200 give the 200 row; rows tied on date are not ordered further.
                driver.prepare("SELECT * FROM promovenceScreenTime ORDER BY date DESC LIMIT 1").use { cursor ->
                    val idIndex = cursor.columnIndex("id")
                    val dateIndex = cursor.columnIndex("date")
                    val goalIndex = cursor.columnIndex("goal")
                    // Stays null when the table has no rows, so the caller gets null rather than
                    // an empty list.
                    var result: GoalEntity? = null
                    // A single step is enough because LIMIT 1 allows at most one row.
                    if (cursor.step()) {
                        val id = if (cursor.isNull(idIndex)) null else cursor.getLong(idIndex)
                        // date is NOT NULL in branch 25 and is read directly, while goal has no
                        // NOT NULL there and keeps its NULL check.
                        val date = cursor.getLong(dateIndex)
                        val goal = if (cursor.isNull(goalIndex)) null else cursor.getLong(goalIndex)

                        result = GoalEntity(
                            id = id,
                            date = date,
                            goal = goal
                        )
                    }
                    // This value becomes the result of use and of the branch; the statement is
                    // closed before it is returned.
                    result
                }
            }

            13 -> run {
                val driver = subject as SQLiteConnection
                // Same row mapping as branch 12, but over every row with no ordering, returned as
                // a list.
                driver.prepare("SELECT * FROM promovenceScreenTime").use { cursor ->
                    val idIndex = cursor.columnIndex("id")
                    val dateIndex = cursor.columnIndex("date")
                    val goalIndex = cursor.columnIndex("goal")
                    mutableListOf<GoalEntity>().apply {
                        while (cursor.step()) {
                            val id = if (cursor.isNull(idIndex)) null else cursor.getLong(idIndex)
                            val date = cursor.getLong(dateIndex)
                            val goal = if (cursor.isNull(goalIndex)) null else cursor.getLong(goalIndex)

                            GoalEntity(
                                id = id,
                                date = date,
                                goal = goal
                            ).also { add(it) }
                        }
                    }
                }
            }

            14 -> run {
                val driver = subject as SQLiteConnection
                driver.prepare("SELECT * FROM installedPkgs").use { cursor ->
                    val idIndex = cursor.columnIndex("id")
                    val pkgNameIndex = cursor.columnIndex("pkgName")
                    val labelIndex = cursor.columnIndex("label")
                    val serialIndex = cursor.columnIndex("serial")
                    val isSuspendableIndex = cursor.columnIndex("isSuspendable")
                    val installTimestampIndex = cursor.columnIndex("installTimestamp")
                    val iconUrlIndex = cursor.columnIndex("iconUrl")
                    mutableListOf<InstalledPkgEntity>().apply {
                        while (cursor.step()) {
                            // serial, isSuspendable and installTimestamp are read with no NULL
                            // check, and serial and isSuspendable are narrowed to Int.
                            val id = if (cursor.isNull(idIndex)) null else cursor.getLong(idIndex).toInt()
                            val pkgName = if (cursor.isNull(pkgNameIndex)) null else cursor.getText(pkgNameIndex)
                            val label = if (cursor.isNull(labelIndex)) null else cursor.getText(labelIndex)
                            val serial = cursor.getLong(serialIndex).toInt()
                            val isSuspendable = cursor.getLong(isSuspendableIndex).toInt()
                            val installTimestamp = cursor.getLong(installTimestampIndex)
                            val iconUrl = if (cursor.isNull(iconUrlIndex)) null else cursor.getText(iconUrlIndex)

                            // pkgName, label and iconUrl are forced with !!, so a NULL iconUrl
                            // aborts the read just as a missing package name would.
                            InstalledPkgEntity(
                                id = id,
                                pkgName = pkgName!!,
                                label = label!!,
                                deviceSerial = serial,
                                isSuspendable = isSuspendable,
                                installTimeStamp = installTimestamp,
                                iconUrl = iconUrl!!
                            ).also { add(it) }
                        }
                    }
                }
            }

            15 -> run {
                val driver = subject as SQLiteConnection
                driver.prepare("SELECT * FROM Logging").use { cursor ->
                    val idIndex = cursor.columnIndex("id")
                    val keyIndex = cursor.columnIndex("key")
                    val valueIndex = cursor.columnIndex("value")
                    val timeStampIndex = cursor.columnIndex("timeStamp")
                    mutableListOf<LoggingEntity>().apply {
                        while (cursor.step()) {
                            val id = if (cursor.isNull(idIndex)) null else cursor.getLong(idIndex)
                            val key = if (cursor.isNull(keyIndex)) null else cursor.getText(keyIndex)
                            val value = if (cursor.isNull(valueIndex)) null else cursor.getText(valueIndex)
                            val timeStamp = cursor.getLong(timeStampIndex)

                            // key and value must be non-NULL in every row, or construction throws
                            // and the read returns nothing.
                            LoggingEntity(
                                id = id,
                                key = key!!,
                                value = value!!,
                                timeStamp = timeStamp
                            ).also { add(it) }
                        }
                    }
                }
            }

            16 -> run {
                val driver = subject as SQLiteConnection
                driver.prepare("SELECT * FROM persistence").use { cursor ->
                    val idIndex = cursor.columnIndex("id")
                    val featureIndex = cursor.columnIndex("feature")
                    val nameIndex = cursor.columnIndex("name")
                    val valueIndex = cursor.columnIndex("value")
                    mutableListOf<PersistenceEntity>().apply {
                        while (cursor.step()) {
                            // id is read with no NULL check and passed on as a plain Long.
                            val id = cursor.getLong(idIndex)
                            val feature = if (cursor.isNull(featureIndex)) null else cursor.getText(featureIndex)
                            val name = if (cursor.isNull(nameIndex)) null else cursor.getText(nameIndex)
                            val value = if (cursor.isNull(valueIndex)) null else cursor.getText(valueIndex)

                            PersistenceEntity(
                                id = id,
                                feature = feature!!,
                                name = name!!,
                                value = value!!
                            ).also { add(it) }
                        }
                    }
                }
            }

            17 -> run {
                val driver = subject as SQLiteConnection
                driver.prepare("SELECT * FROM foundPackages").use { cursor ->
                    val nameIndex = cursor.columnIndex("name")
                    val categoryIdIndex = cursor.columnIndex("categoryId")
                    mutableListOf<PkgCategoryEntity>().apply {
                        while (cursor.step()) {
                            val name = if (cursor.isNull(nameIndex)) null else cursor.getText(nameIndex)
                            // categoryId is NOT NULL in branch 26 and is read directly, then
                            // narrowed to Int.
                            val categoryId = cursor.getLong(categoryIdIndex).toInt()

                            // name is forced with !!; branch 26 declares it PRIMARY KEY NOT NULL,
                            // so rows written under that schema meet this.
                            PkgCategoryEntity(
                                name = name!!,
                                categoryId = categoryId
                            ).also { add(it) }
                        }
                    }
                }
            }

            18 -> run {
                val driver = subject as SQLiteConnection
                driver.prepare("Select name From foundPackages Where categoryId = ?").use { cursor ->
                    val categoryId = 6L
                    // The value must be bound before the first step; bind positions start at 1,
                    // and the query has only that one placeholder, so the result is the names
                    // whose categoryId equals 6, with NULL names kept as null entries.
                    cursor.bindLong(1, categoryId)
                    mutableListOf<String?>().apply {
                        while (cursor.step()) {
                            val mapped = if (cursor.isNull(0)) null else cursor.getText(0)

                            add(mapped)
                        }
                    }
                }
            }

            19 -> run {
                val driver = subject as SQLiteConnection
                driver.prepare("SELECT * FROM usageEvents").use { cursor ->
                    val eventIdIndex = cursor.columnIndex("eventId")
                    val timeStampIndex = cursor.columnIndex("timeStamp")
                    val eventTypeIndex = cursor.columnIndex("eventType")
                    val instanceIdIndex = cursor.columnIndex("instanceId")
                    val pkgNameIndex = cursor.columnIndex("pkgName")
                    val serialIndex = cursor.columnIndex("serial")
                    mutableListOf<UsageEventsEntity>().apply {
                        while (cursor.step()) {
                            // eventId may be NULL; the other numeric columns are NOT NULL in
                            // branch 23 and are read directly, with eventType, instanceId and
                            // serial narrowed to Int.
                            val eventId = if (cursor.isNull(eventIdIndex)) null else cursor.getLong(eventIdIndex)
                            val timeStamp = cursor.getLong(timeStampIndex)
                            val eventType = cursor.getLong(eventTypeIndex).toInt()
                            val instanceId = cursor.getLong(instanceIdIndex).toInt()
                            val pkgName = if (cursor.isNull(pkgNameIndex)) null else cursor.getText(pkgNameIndex)
                            val serial = cursor.getLong(serialIndex).toInt()

                            // pkgName is forced with !!, in line with its NOT NULL constraint in
                            // branch 23.
                            UsageEventsEntity(
                                id = eventId,
                                timeStamp = timeStamp,
                                eventType = eventType,
                                instanceId = instanceId,
                                pkgName = pkgName!!,
                                deviceSerial = serial
                            ).also { add(it) }
                        }
                    }
                }
            }

            20 -> run {
                val driver = subject as SQLiteConnection
                driver.prepare("SELECT * FROM walkingEvents").use { cursor ->
                    val walkingEventIdIndex = cursor.columnIndex("walkingEventId")
                    val timeIndex = cursor.columnIndex("time")
                    val walkingStateIndex = cursor.columnIndex("walkingState")
                    mutableListOf<WalkingEventEntity>().apply {
                        while (cursor.step()) {
                            val walkingEventId =
                                if (cursor.isNull(walkingEventIdIndex)) null else cursor.getLong(walkingEventIdIndex).toInt()
                            val time = cursor.getLong(timeIndex)
                            val walkingState =
                                if (cursor.isNull(walkingStateIndex)) null else cursor.getText(walkingStateIndex)

                            // Mirrors branch 5 for walkingEvents: a NULL walkingState throws,
                            // while a NULL walkingEventId becomes a null id.
                            WalkingEventEntity(
                                id = walkingEventId,
                                time = time,
                                state = walkingState!!
                            ).also { add(it) }
                        }
                    }
                }
            }

            21 -> run {
                val driver = subject as SQLiteConnection
                driver.prepare("SELECT * FROM widgetsSetting").use { cursor ->
                    val widgetIdIndex = cursor.columnIndex("widgetId")
                    val uniqueIdIndex = cursor.columnIndex("uniqueId")
                    val shapeIndex = cursor.columnIndex("shape")
                    val colorModeIndex = cursor.columnIndex("colorMode")
                    val alphaIndex = cursor.columnIndex("alpha")
                    val compoNameIndex = cursor.columnIndex("compoName")
                    mutableListOf<WidgetSettingEntity>().apply {
                        while (cursor.step()) {
                            // Only widgetId and compoName may be NULL; uniqueId, shape, colorMode
                            // and alpha are read directly and narrowed to Int.
                            val widgetId = if (cursor.isNull(widgetIdIndex)) null else cursor.getLong(widgetIdIndex).toInt()
                            val uniqueId = cursor.getLong(uniqueIdIndex).toInt()
                            val shape = cursor.getLong(shapeIndex).toInt()
                            val colorMode = cursor.getLong(colorModeIndex).toInt()
                            val alpha = cursor.getLong(alphaIndex).toInt()
                            val compoName = if (cursor.isNull(compoNameIndex)) null else cursor.getText(compoNameIndex)

                            // componentName keeps a null value, so unlike most readers here this
                            // one has no !! on its text column.
                            WidgetSettingEntity(
                                id = widgetId,
                                uniqueId = uniqueId,
                                shapeIndex = shape,
                                colorMode = colorMode,
                                alpha = alpha,
                                componentName = compoName
                            ).also { add(it) }
                        }
                    }
                }
            }

            22 -> run {
                subject as String
                ArrayList<Any?>()
            }

            23 -> run {
                val schema = subject as TableBuilder
                // Declares the usageEvents columns that branch 19 looks up by name; eventType and
                // serial are also given the value 0 through addValueCondition.
                schema.addCondition("eventId", IntegerType, "PRIMARY KEY AUTOINCREMENT")
                schema.addCondition("timeStamp", IntegerType, "NOT NULL")
                schema.addValueCondition("eventType", IntegerType, "NOT NULL", 0)
                schema.addCondition("instanceId", IntegerType, "NOT NULL")
                schema.addCondition("pkgName", TextType, "NOT NULL")
                schema.addValueCondition("serial", IntegerType, "NOT NULL", 0)
                // Foreign keys: column, referenced table, referenced column, extra clause
                schema.addIndex("pkgName", "foundPackages", "name", null)
                // serial points at device.serial, the column that branch 4 reads as a nullable
                // Int.
                schema.addIndex("serial", "device", "serial", null)
                // Schema branches return Unit; their only effect is on the TableBuilder passed in.
                Unit
            }

            24 -> run {
                val schema = subject as TableBuilder
                // Declares the appTimerWidget columns read by branch 3; appTimerObserverId is
                // given -1 alongside NOT NULL.
                schema.addCondition("id", IntegerType, "PRIMARY KEY AUTOINCREMENT")
                schema.addCondition("widgetUniqueId", IntegerType, "NOT NULL")
                schema.addValueCondition("appTimerObserverId", IntegerType, "NOT NULL", -1)
                // The ON DELETE CASCADE clause is passed through, so under SQLite's foreign-key
                // rules, deleting an apptimer_table row also removes the widget rows whose
                // appTimerObserverId matches its observer_id.
                schema.addIndex("appTimerObserverId", "apptimer_table", "observer_id", "ON DELETE CASCADE")
                Unit
            }

            25 -> run {
                val schema = subject as TableBuilder
                // Columns of promovenceScreenTime, read by branches 12 and 13.
                schema.addCondition("id", IntegerType, "PRIMARY KEY AUTOINCREMENT")
                schema.addCondition("date", IntegerType, "NOT NULL")
                // goal gets an empty constraint string, making it the one column here without NOT
                // NULL; this is why the readers NULL-check goal but not date.
                schema.addValueCondition("goal", IntegerType, "", "0")
                Unit
            }

            26 -> run {
                val schema = subject as TableBuilder
                // Columns of foundPackages, read by branches 17 and 18; because name is the
                // primary key, each package name appears at most once.
                schema.addCondition("name", TextType, "PRIMARY KEY NOT NULL")
                // categoryId is given -2 alongside NOT NULL.
                schema.addValueCondition("categoryId", IntegerType, "NOT NULL", -2)
                Unit
            }

            27 -> run {
                val driver = subject as SQLiteStatement
                // Advances the caller's statement once and returns the Boolean from step(): true
                // if a row is now available, false if execution has finished; the statement is not
                // closed here, so the caller still owns it.
                driver.step()
            }

            28 -> run {
                val driver = subject as SQLiteStatement
                buildList {
                    // Reads column 0 of each remaining row until step() returns false; rows the
                    // caller has already stepped past are not included, and the statement is left
                    // open.
                    while (driver.step()) {
                        // toInt keeps only the low 32 bits, so a stored 4294967298 would be added
                        // as 2.
                        val mapped = driver.getLong(0).toInt()

                        add(mapped)
                    }
                }
            }

            else -> run {
                // Every queryId not matched above lands here, and the argument must be an
                // InsightUiState or the cast throws.
                val reported = subject as InsightUiState

                // The fields are listed in a fixed order, so positions 0 to 3 always hold title,
                // description, viewType and buttonText.
                listOf<Any?>(reported.title, reported.description, reported.viewType, reported.buttonText)
            }
        }
    }
}
