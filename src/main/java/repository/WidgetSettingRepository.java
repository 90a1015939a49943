/*
 * Stores WidgetSettingModel settings per widget, read as a Flow for one widget id or listed once.
 * It inherits the restore-data calls of RestoreDataRepository.
 */
package repository;

import com.samsung.android.forest.domain.model.widget.WidgetSettingModel;

public interface WidgetSettingRepository extends RestoreDataRepository {
    /**
     * Moves the candidate setting from oldWidgetId to newWidgetId.
     */
    Object changeCandidateWidgetId(int oldWidgetId, int newWidgetId, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);

    Object deleteAll(kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);

    /**
     * Deletes the settings for every id in widgetIds in one suspending call, while deleteAll
     * clears them all.
     */
    Object deleteWidgetSetting(int[] widgetIds, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);

    Object getAll(kotlin.coroutines.Continuation<? super java.util.List<com.samsung.android.forest.domain.model.widget.WidgetSettingModel>> continuation);

    kotlinx.coroutines.flow.Flow<com.samsung.android.forest.domain.model.widget.WidgetSettingModel> getWidgetSetting(int widgetId);

    Object upsertWidgetSetting(com.samsung.android.forest.domain.model.widget.WidgetSettingModel widgetSettingModel, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);
}
