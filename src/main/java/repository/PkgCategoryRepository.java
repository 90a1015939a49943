package repository;

import java.util.List;

public interface PkgCategoryRepository {
    /**
     * Looks up categories by name, inserting any missing names, either in batch or one at a time.
     */
    Object getOrInsertPkgCategoriesByNames(List names, Ea.c_2 continuation);
    Object getOrInsertPkgCategoryByName(String name, Ea.c_2 continuation);
    jc.g_2 getPkgCategoryByNames(List names);
    Object setPkgCategory(List categories, Ea.c_2 continuation);
}
