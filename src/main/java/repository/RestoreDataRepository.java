package repository;

import java.util.Map;

/**
 * Candidate data can be set, validated, reset, or marked completed through
 * setRestoreDataCompleted.
 */
public interface RestoreDataRepository {
    Object getCandidateRestoreData(Ea.c_2 continuation);

    Object getValidExternalEventReceived(Ea.c_2 continuation);

    Object isValidRestoreData(Ea.c_2 continuation);

    Object resetCandidateData(Ea.c_2 continuation);

    Object setCandidateRestoreData(Object data, Ea.c_2 continuation);

    Object setExternalEventReceived(Map events, Ea.c_2 continuation);

    Object setRestoreDataCompleted(Ea.c_2 continuation);
}
