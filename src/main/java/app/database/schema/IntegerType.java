/*
 * Column type naming SQL INTEGER, where equality is by class alone: any two IntegerType objects
 * are equal and share one fixed hash.
 */
package app.database.schema;

public final class IntegerType extends ColumnType {
    public static final IntegerType INTEGER_TYPE = new IntegerType("INTEGER");

    @Override
    public final boolean equals(Object other) {
        return this == other || other instanceof IntegerType;
    }

    @Override
    public final int hashCode() {
        return 908531227;
    }

    @Override
    public final String toString() {
        return "INTEGER";
    }

    public IntegerType(String name) {
        super(name);
    }
}
