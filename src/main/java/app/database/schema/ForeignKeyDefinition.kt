/*
 * Describes one foreign key: the local column, the referenced table and column, and an optional
 * action clause.
 */
package app.database.schema

data class ForeignKeyDefinition(val column: String, val parentTable: String, val parentColumn: String, val actions: String?)
