package app.dao;

/**
 * Adds nothing to BaseDao beyond requiring a table name.
 */
public abstract class NamedTableDao extends BaseDao {
    public NamedTableDao(String tableName) {
        super(tableName);
    }
}
