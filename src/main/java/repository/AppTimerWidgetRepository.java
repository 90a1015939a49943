package repository;

public interface AppTimerWidgetRepository extends RestoreDataRepository {
    Object deleteAll(Ea.c_2 continuation);
    Object deleteByAppTimerIds(int[] appTimerIds, Ea.c_2 continuation);

    Object deleteByWidgetIds(int[] widgetIds, Ea.c_2 continuation);

    Object getAll(Ea.c_2 continuation);

    jc.g_2 getAppTimerId(int widgetId);

    /**
     * Maps one widget id to one app timer id, inserting the mapping or replacing it.
     */
    Object upsertByWidgetId(int widgetId, int appTimerId, Ea.c_2 continuation);
}
