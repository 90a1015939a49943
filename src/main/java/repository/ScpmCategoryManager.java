package repository;

/**
 * Each call takes the caller's continuation and returns an untyped Object result.
 */
public interface ScpmCategoryManager {
    Object getScpmCategory(Ea.c_2 continuation);
    Object initialize(Ea.c_2 continuation);

    Object register(Ea.c_2 continuation);

    Object unregister(Ea.c_2 continuation);
}
