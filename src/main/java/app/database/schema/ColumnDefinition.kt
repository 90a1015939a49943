package app.database.schema

import app.dao.BaseDao

/**
 * One column of the CREATE TABLE statement. A null defaultValue omits the DEFAULT clause.
 */
data class ColumnDefinition(val name: String, val type: BaseDao, val constraints: String, val defaultValue: String?)
