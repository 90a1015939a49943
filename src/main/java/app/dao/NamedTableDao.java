/*
 * A BaseDao fixed to DeviceEntity that only forwards a table name.
 */
package app.dao;

public abstract class NamedTableDao extends BaseDao<com.samsung.android.forest.data.datasource.local.database.entity.DeviceEntity> {
    public NamedTableDao(String tableName) {
        super(tableName);
    }
}
