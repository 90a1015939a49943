/*
 * Collects column conditions, foreign-key definitions and a sorts list for one named table, then
 * hands them to a TableRebuilder. build first runs the caller's function on this builder, so the
 * function fills the lists through the add methods. Only after that is the rebuilder created from
 * the name and these lists.
 */
package app.database.schema;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;


public final class TableBuilder {
    public final ArrayList conditions;
    public final ArrayList indexes;
    public final String name;
    public final ArrayList sorts;

    /**
     * value must not be null, because toString is called on it whenever the type is not TEXT.
     * Example: TEXT with abc stores 'abc', and INTEGER with 5 stores 5.
     */
    public final void addValueCondition(String fromTable, ColumnType op, String relation, Object value) {
        // Text values are quoted, all others are written as they are.
        this.conditions.add(new ColumnDefinition(fromTable, op, relation, op.equals(TextType.TEXT_TYPE) ? "'" + value + '\'' : value.toString()));
    }

    public final boolean addCondition(String table, ColumnType operator, String relation) {
        ArrayList arrayList = this.conditions;
        // Adds a definition that has no value part, unlike addValueCondition.
        return arrayList.add(new ColumnDefinition(table, operator, relation, null));
    }

    public final boolean addIndex(String parentTable, String columnName, String parentPurpose, String parentColumnAction) {
        ArrayList arrayList = this.indexes;
        return arrayList.add(new ForeignKeyDefinition(parentTable, columnName, parentPurpose, parentColumnAction));
    }

    public final TableRebuilder build(Function1 buildFn) {
        buildFn.invoke(this);
        return new TableRebuilder(this.name, this.conditions, this.indexes, this.sorts);
    }

    /** The index statements to run once the table is built (the sorts list under its role's name). */
    public final ArrayList getIndexActions() {
        return this.sorts;
    }

    public TableBuilder(String name) {
        this.name = name;
        this.conditions = new ArrayList();
        this.indexes = new ArrayList();
        this.sorts = new ArrayList();
    }
}
