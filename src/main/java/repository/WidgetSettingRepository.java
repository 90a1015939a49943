package repository;

import com.samsung.android.forest.domain.model.widget.WidgetSettingModel;

public interface WidgetSettingRepository extends RestoreDataRepository {
    /**
     * Re-keys the candidate setting from oldWidgetId to newWidgetId, matching the candidate data
     * of RestoreDataRepository.
     */
    Object changeCandidateWidgetId(int oldWidgetId, int newWidgetId, Ea.c_2 continuation);

    Object deleteAll(Ea.c_2 continuation);

    Object deleteWidgetSetting(int[] widgetIds, Ea.c_2 continuation);

    Object getAll(Ea.c_2 continuation);

    jc.g_2 getWidgetSetting(int widgetId);

    Object upsertWidgetSetting(WidgetSettingModel widgetSettingModel, Ea.c_2 continuation);
}
