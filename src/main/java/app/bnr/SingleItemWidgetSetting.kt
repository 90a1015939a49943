/*
 * Backs up and restores one field of every stored widget setting as a single ";"-joined string,
 * and the integer type chooses which field. For backup, readFromSource loads all rows in a fixed
 * sort order and encodes the chosen field for each row. For restore, a candidate row list held by
 * the data handler carries state between items. The first item to find that list empty seeds
 * placeholder rows, then each item copies its parsed values into those rows by index and writes
 * the list back. Every entry is range-checked for its field before any row changes, and one bad
 * entry fails the whole item.
 */
package app.bnr

import app.coroutine.ScreenTimeSelector
import app.logging2.LogHelper
import app.permission.WidgetType
import app.bnr.validator.AnyValueValidator
import app.bnr.validator.BnrValidator
import app.report.RepositoryAdapter
import app.restore.WidgetSettingRestoreDataHandler
import com.samsung.android.forest.domain.model.bnr.BackUpDataModel
import com.samsung.android.forest.domain.model.bnr.BnrSourceInfoHelper
import com.samsung.android.forest.domain.model.bnr.RestoreErrorType
import com.samsung.android.forest.domain.model.bnr.RestoreResData
import com.samsung.android.forest.domain.model.bnr.RestoreResultType
import com.samsung.android.forest.domain.model.widget.WidgetSettingModel

/**
 * type selects the field: 1 is color mode, 2 component name, 3 night mode, 4 shape and 5 unique
 * id. Any other value means alpha in the restore branches, while readFromSource writes alpha only
 * for 0. key only names the backup path. Candidate rows are read from restoreDataHandler and
 * written to dataHandler, and both secondary constructors pass the same handler for the two.
 */
class SingleItemWidgetSetting(
    private val type: Int,
    private val database: RepositoryAdapter,
    private val dataHandler: WidgetSettingRestoreDataHandler,
    private val restoreDataHandler: WidgetSettingRestoreDataHandler,
    key: String
) : BnrItem("/DigitalWellbeing/CommonDb/WidgetsSetting/$key") {
    private val tag: String = "BnrSingleItemWidgetSetting"

    companion object {
        /**
         * Any number outside 1 to 5, including 0, gives "Alpha".
         */
        fun getKey(type: Int): String {
            return when (type) {
                1 -> "ColorMode"
                2 -> "ComponentName"
                3 -> "IsNightMode"
                4 -> "WidgetShape"
                5 -> "UniqueId"
                else -> "Alpha"
            }
        }
    }

    /**
     * The path comes from getKey(type), so for types 0 to 5 the path suffix names the field that
     * is encoded.
     */
    constructor(database: RepositoryAdapter, restoreDataHandler: WidgetSettingRestoreDataHandler, type: Int) : this(
        type, database, restoreDataHandler, restoreDataHandler, getKey(type)
    )

    /**
     * type is fixed at 0, so this item always encodes and restores alpha, whatever field the given
     * key names.
     */
    constructor(key: String, database: RepositoryAdapter, dataHandler: WidgetSettingRestoreDataHandler) : this(
        0, database, dataHandler, dataHandler, key
    )

    /**
     * Night mode (type 3) uses AnyValueValidator, and every other type keeps the validator from
     * BnrItem.
     */
    override fun getValidator(): BnrValidator {
        return when (type) {
            3 -> AnyValueValidator()
            else -> super.getValidator()
        }
    }

    /**
     * Entry i of every field's backup string comes from row i of this sorted list, and restore
     * matches entries to rows by position alone.
     */
    suspend fun loadAll(): List<WidgetSettingModel> {
        val sortedItems = database
            .widgetSettingRepository
            .getAll()
            .sortedWith(ScreenTimeSelector(22))
        return sortedItems
    }

    /**
     * Writes one entry per row in loadAll order, joined by ";" with no trailing separator; for
     * type 1 with color modes 0 and 2 the result is "0;2".
     */
    override suspend fun readFromSource(sourceInfoHelper: BnrSourceInfoHelper): String {
        val list = loadAll()
        val value = when (type) {
            1 ->
                list
                    .map { it.colorMode }
                    .joinToString(";")

            // A row whose widget type is null is written as 3 instead of an ordinal.
            2 ->
                list
                    .map { it.getWidgetType()?.ordinal ?: 3 }
                    .joinToString(";")

            // Night mode is not stored but derived: a row counts when its color mode is 2, so
            // color modes 0, 2, 1 encode as "0;1;0".
            3 ->
                list
                    .map { if (it.colorMode == 2) 1 else 0 }
                    .joinToString(";")

            4 ->
                list
                    .map { it.shapeIndex }
                    .joinToString(";")

            // Type 0 writes alpha; any type not matched here, including 5, falls to the uniqueId
            // branch below.
            0 ->
                list
                    .map { it.alpha }
                    .joinToString(";")

            else ->
                list
                    .map { it.uniqueId }
                    .joinToString(";")
        }

        return value
    }

    override suspend fun restoreItem(backUpDataModel: BackUpDataModel, sourceInfoHelper: BnrSourceInfoHelper): RestoreResData {
        return restoreValue(backUpDataModel, sourceInfoHelper)
    }

    private suspend fun restoreValue(backUpDataModel: BackUpDataModel?, bnrSourceInfoHelper: BnrSourceInfoHelper?): RestoreResData {
        val candidateData = dataHandler.getCandidateData()
        // !! throws NullPointerException on a null model; restoreItem passes its non-null
        // parameter.
        val value = backUpDataModel!!.value
        // Backed-up values are ";"-separated; a trailing ";" is ignored
        val list = value
            .removeSuffix(";")
            .split(";")

        // With no candidates yet, one placeholder row (uniqueId 0) is seeded per parsed entry so
        // the index-based copies have rows to fill. For example, "10;20;30" parses to three entries
        // and seeds three rows.
        if (candidateData.isEmpty()) {
            val initialWidgetSettingModelList = arrayListOf<WidgetSettingModel>()

            for (index in list.indices) {
                val initWidgetSetting = WidgetSettingModel(
                    uniqueId = 0
                )
                initialWidgetSettingModelList.add(initWidgetSetting)
            }
            dataHandler.setCandidateData(initialWidgetSettingModelList)
            LogHelper.infoTagged(tag, "restoreValue(): " + "initial size = " + initialWidgetSettingModelList.size)
        }

        // restoreWidgetSetting parses and validates the value again, reads the candidate rows
        // (including any just seeded), and returns updated copies without saving them.
        val restoredData = restoreWidgetSetting(backUpDataModel)
        // An entry that fails to parse or is out of range yields an empty result, and the
        // candidate list keeps its previous contents, including rows seeded above.
        if (restoredData.isEmpty()) {
            LogHelper.errorTagged(tag, "restoreValue(): res is empty")
            return RestoreResData(backUpDataModel.key, RestoreResultType.RESULT_FAIL, RestoreErrorType.INVALID_DATA)
        }

        // Writing the updated rows back lets the next item's restore start from this item's
        // values.
        dataHandler.setCandidateData(restoredData)

        return RestoreResData(backUpDataModel.key)
    }

    /**
     * Each branch checks every entry first and returns an empty list at the first one that is not
     * an Int or is outside the field's range. Only then does it copy entry i into candidate row i.
     * Rows come from restoreDataHandler, and the returned list is not stored here.
     */
    suspend fun restoreWidgetSetting(backUpDataModel: BackUpDataModel?): List<WidgetSettingModel> {
        return when (type) {
            0 -> {
                val value = backUpDataModel!!.value
                val list0 = value.removeSuffix(";").split(";")

                for (data in list0) {
                    try {
                        val int = data.toInt()

                        // Alpha accepts 0 to 100 inclusive, so "40;100" passes and "40;101" fails
                        // at the second entry.
                        if (int > 100 || int < 0) {
                            LogHelper.errorTagged("BnrItemWidgetSettingAlpha", "restoreWidgetSettingItem($key): $data is not valid")
                            return emptyList()
                        }
                    } catch (e: NumberFormatException) {
                        LogHelper.errorTagged("BnrItemWidgetSettingAlpha", "restoreWidgetSettingItem($key): $data is not valid")
                        return emptyList()
                    }
                }

                val list = restoreDataHandler.getCandidateData()

                val restores = list.mapIndexed { i, model ->
                    model.copy(alpha = list0[i].toInt())
                }
                restores
            }

            1 -> {
                val value = backUpDataModel!!.value
                val list1 = value.removeSuffix(";").split(";")

                for (data in list1) {
                    try {
                        val int = data.toInt()

                        // Color mode accepts 0, 1 or 2.
                        if (int > 2 || int < 0) {
                            LogHelper.errorTagged("BnrItemWidgetSettingColorMode", "restoreWidgetSettingItem(): $key is not valid")
                            return emptyList()
                        }
                    } catch (e: NumberFormatException) {
                        LogHelper.errorTagged("BnrItemWidgetSettingColorMode", "restoreWidgetSettingItem(): $key is not valid")
                        return emptyList()
                    }
                }

                val list = restoreDataHandler.getCandidateData()

                val restores = list.mapIndexed { i, model ->
                    model.copy(colorMode = list1[i].toInt())
                }
                restores
            }

            2 -> {
                val value = backUpDataModel!!.value
                val list2 = value.removeSuffix(";").split(";")

                for (data in list2) {
                    try {
                        val int = data.toInt()

                        // The valid range is 0 to the WidgetType entry count minus 1; with four
                        // entries, 0 to 3 pass and 4 fails.
                        if (int > WidgetType.entries.size - 1 || int < 0) {
                            LogHelper.errorTagged("BnrItemWidgetSettingComponentName", "restoreWidgetSettingItem(): $key is not valid")
                            return emptyList()
                        }
                    } catch (e: NumberFormatException) {
                        LogHelper.errorTagged("BnrItemWidgetSettingComponentName", "restoreWidgetSettingItem(): $key is not valid")
                        return emptyList()
                    }
                }

                val list = restoreDataHandler.getCandidateData()

                val restores = list.mapIndexed { i, v ->
                    val index = list2[i].toInt()
                    // If no WidgetType matches the index, the row keeps its existing component
                    // name.
                    val widgetType = WidgetType.entries.getOrNull(index)

                    v.copy(componentName = widgetType?.componentName ?: v.componentName)
                }

                restores
            }

            3 -> {
                val value = backUpDataModel!!.value
                val list3 = value.removeSuffix(";").split(";")

                for (data in list3) {
                    try {
                        val int = data.toInt()

                        // Night mode entries must be 0 or 1.
                        if (int > 1 || int < 0) {
                            LogHelper.errorTagged("BnrItemWidgetSettingNightMode", "restoreWidgetSettingItem(): $key is not valid")
                            return emptyList()
                        }
                    } catch (e: NumberFormatException) {
                        LogHelper.errorTagged("BnrItemWidgetSettingNightMode", "restoreWidgetSettingItem(): $key is not valid")
                        return emptyList()
                    }
                }

                val list = restoreDataHandler.getCandidateData()

                val restores = list.mapIndexed { i, model ->
                    when {
                        // Only 1 changes a row, setting color mode to 2. A 0 leaves the row as it
                        // is, including any color mode restored earlier, so "1;0" sets row 0 to
                        // color mode 2 and keeps row 1 unchanged.
                        list3[i].toInt() > 0 -> {
                            model.copy(colorMode = 2)
                        }

                        else -> model
                    }
                }

                restores
            }

            4 -> {
                val value = backUpDataModel!!.value
                val list4 = value.removeSuffix(";").split(";")

                for (data in list4) {
                    try {
                        val int = data.toInt()

                        // Shape indices 0 to 5 are accepted.
                        if (int > 5 || int < 0) {
                            LogHelper.errorTagged("BnrItemWidgetSettingShape", "restoreWidgetSettingItem(): $key is not valid")
                            return emptyList()
                        }
                    } catch (e: NumberFormatException) {
                        LogHelper.errorTagged("BnrItemWidgetSettingShape", "restoreWidgetSettingItem(): $key is not valid")
                        return emptyList()
                    }
                }

                val list = restoreDataHandler.getCandidateData()

                val restores = list.mapIndexed { i, model ->
                    model.copy(shapeIndex = list4[i].toInt())
                }
                restores
            }

            else -> {
                val value = backUpDataModel!!.value
                val list5 = value.removeSuffix(";").split(";")

                for (data in list5) {
                    try {
                        val int = data.toInt()

                        // Any non-negative Int is accepted as a unique id.
                        if (int > Int.MAX_VALUE || int < 0) {
                            LogHelper.errorTagged("BnrItemWidgetSettingUniqueId", "restoreWidgetSettingItem(): $key is not valid")
                            return emptyList()
                        }
                    } catch (e: NumberFormatException) {
                        LogHelper.errorTagged("BnrItemWidgetSettingUniqueId", "restoreWidgetSettingItem(): $key is not valid")
                        return emptyList()
                    }
                }

                val list = restoreDataHandler.getCandidateData()

                // Restored ids replace the uniqueId 0 given to seeded placeholder rows.
                val restores = list.mapIndexed { i, model ->
                    model.copy(uniqueId = list5[i].toInt())
                }
                restores
            }
        }
    }

}
