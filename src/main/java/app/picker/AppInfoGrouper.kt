/*
 * Flattens a mixed list of groups, categories and selectable apps into one ordered list of view
 * data, where each group's entries are followed by its categories and each category's entries by
 * its apps. createGroupDatas calls createCategoryDatas for each group's contents, so both levels
 * share one layout. Loose items are gathered under an empty-named category or group and appended
 * last. The three injected factories produce all of the view data objects.
 */
package app.picker

import androidx.picker.model.AppData
import app.group.AppDataGroup
import app.group.AppInfoGroup
import app.list.toItemList
import app.model.SelectableAppItem

/**
 * Groups list elements into App Category and App Group object
 * generates Group and Category ViewModels
 */
class AppInfoGrouper(
    private val createAppInfoViewDatas: (List<AppInfo>) -> List<AppInfoViewData>,
    private val createGroupViewData: (AppDataGroup) -> GroupViewData,
    private val createCategoryViewData: (AppInfoGroup, List<AppInfoViewData>) -> CategoryViewData,
) {
    /**
     * Named categories come first, then the loose apps. For example, categories [A, B] plus one
     * loose app give: A's view data, A's apps, B's view data, B's apps, the empty-named category's
     * view data, then that app.
     */
    fun createCategoryDatas(appInfoObjects: List<AppInfo>): List<AppInfoViewData> = mutableListOf<AppInfoViewData>().apply {
        val categoryInfos = appInfoObjects.filterIsInstance<AppInfoGroup>()
        val appInfos = appInfoObjects.filterIsInstance<SelectableAppItem>()

        categoryInfos.forEach { categoryInfo ->
            val appInfoList = createAppInfoViewDatas(categoryInfo.appInfos)
            val categoryViewData = createCategoryViewData(categoryInfo, appInfoList)

            // Each category's own entries always come before its apps.
            addAll(categoryViewData.toItemList() + appInfoList)
        }
        when {
            // Loose apps get their own category only when named categories also exist. Otherwise
            // they go straight to createAppInfoViewDatas with no category entry.
            categoryInfos.isNotEmpty() && appInfos.isNotEmpty() -> {
                // An empty-named CategoryAppDataBuilder is given the loose apps, and its result
                // takes the same path as the named categories.
                val otherCategoryData = AppData.CategoryAppDataBuilder("").apply {
                    e = appInfos
                }.a().let { otherCategory ->
                    val appInfoList = createAppInfoViewDatas(otherCategory.appInfos)
                    val categoryViewData = createCategoryViewData(otherCategory, appInfoList)
                    categoryViewData.toItemList() + appInfoList
                }

                addAll(otherCategoryData)
            }
            else -> addAll(createAppInfoViewDatas(appInfos))
        }
    }

    /**
     * Works like createCategoryDatas one level up: each group's view data is followed by the
     * flattened categories of its appDataList.
     */
    fun createGroupDatas(infos: List<AppInfo>): List<Any> = mutableListOf<Any>().apply {
        val groupInfos = infos.filterIsInstance<AppDataGroup>()
        // Non-group items keep their input order.
        val appCategoryInfos = infos - groupInfos.toSet()

        groupInfos.forEach {
            val groupViewData = listOf(createGroupViewData(it))
            addAll(groupViewData + createCategoryDatas(it.appDataList))
        }
        when {
            // Non-group items are wrapped in an empty-named group only when real groups exist.
            // Otherwise they are flattened without a group entry.
            groupInfos.isNotEmpty() && appCategoryInfos.isNotEmpty() -> {
                val otherGroupData = AppData
                    .GroupAppDataBuilder("")
                    .apply { d = appCategoryInfos }
                    .a().let { otherGroup ->
                        listOf(createGroupViewData(otherGroup)) + createCategoryDatas(otherGroup.appDataList)
                    }
                addAll(otherGroupData)
            }
            else -> addAll(createCategoryDatas(appCategoryInfos))
        }
    }
}
