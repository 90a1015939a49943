/*
 * Boxes one int as a value type; equality, hash and text use only it.
 */
package app.layout;

import app.text.Strings;

public final class Vertical {
    public final int value;

    public Vertical(int latitudeE6) {
        value = latitudeE6;
    }

    /**
     * Same as calling the constructor; every call makes a fresh object, so use equals rather than
     * == to compare.
     */
    public static final Vertical box(int value) {
        return new Vertical(value);
    }

    /**
     * The instance toString delegates here, so both forms always match.
     */
    public static String toString(int latitudeE6) {
        return Strings.wrap(latitudeE6, "Vertical(value=", ")");
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof Vertical) || this.value != ((Vertical) other).value) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(value);
    }

    @Override
    public final String toString() {
        return toString(value);
    }
}
