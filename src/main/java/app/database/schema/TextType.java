/*
 * Column type naming SQL TEXT. Any TextType equals any other and all share one constant hash,
 * which addValueCondition relies on when it decides whether to quote a value.
 */
package app.database.schema;

public final class TextType extends ColumnType {
    public static final TextType TEXT_TYPE = new TextType("TEXT");

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof TextType;
    }

    @Override
    public final int hashCode() {
        return 1044716880;
    }

    @Override
    public final String toString() {
        return "TEXT";
    }

    public TextType(String str) {
        super(str);
    }
}
