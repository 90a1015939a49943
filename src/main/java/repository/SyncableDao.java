package repository;

/**
 * Adds a dirty flag and remote-data cleanup on top of ReadableFlowDao's reads.
 */
public interface SyncableDao extends ReadableFlowDao {
    Object clearRemoteData(Ea.c_2 continuation);
    Object defer(int delay, Ea.c_2 continuation);

    Object deleteAllBy_Kefgzpo(int serial, Ea.c_2 continuation);

    Object dirty(Object item, Ea.c_2 continuation);

    Object hasRemoteData(Ea.c_2 continuation);

    Object isDirty(Ea.c_2 continuation);

    Object setDirty(boolean dirty, Ea.c_2 continuation);
}
