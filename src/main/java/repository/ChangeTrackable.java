package repository;

import java.util.List;

public interface ChangeTrackable {
    jc.g_2 getChangesFlow();

    /**
     * compareModel takes a plain List, and this interface does not fix its element type.
     */
    Object compareModel(List models, Ea.c_2  continuation);
}
