/*
 * Describes one table column: its name, type, constraint text and optional default.
 */
package app.database.schema

data class ColumnDefinition(val name: String, val type: ColumnType, val constraints: String, val defaultValue: String?)
