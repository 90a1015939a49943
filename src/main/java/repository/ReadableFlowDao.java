package repository;

/**
 * Two reads: getAll takes a continuation, while getAllAsFlow returns directly.
 */
public interface ReadableFlowDao {
    Object getAll(Ea.c_2  continuation);
    jc.g_2 getAllAsFlow();
}
