package repository;

public interface DataConnectionRepository {
    Object checkAppUpdateAvailable(boolean force, Ea.c_2 continuation);

    /**
     * The allowed state is read here and changed only through setDataConnectionAllowed.
     */
    jc.g_2 getDataConnectionAllowed();

    Object setDataConnectionAllowed(boolean allowed, Ea.c_2 continuation);
}
