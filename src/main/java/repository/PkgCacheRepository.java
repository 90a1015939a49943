package repository;

public interface PkgCacheRepository {
    Object clearCache(Ea.c_2 continuation);

    /**
     * Icons and labels are looked up per user id and package name.
     */
    Object getPkgIcon_ZZIM2_M(int userId, String pkgName, Ea.c_2 continuation);

    Object getPkgLabel_ZZIM2_M(int userId, String pkgName, Ea.c_2 continuation);

    jc.g_2 getPkgs();
}
