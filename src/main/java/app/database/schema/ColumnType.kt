package app.database.schema

/**
 * The SQL type of a column in a table definition; [tableName] is the type name written into the
 * CREATE TABLE statement (INTEGER, TEXT).
 */
abstract class ColumnType(val tableName: String)
