/*
 * Wraps a single int as a value type compared, hashed and printed by that int alone.
 */
package app.layout;

import app.text.Strings;

public final class Horizontal {
    public final int value;

    public Horizontal(int latitudeE6) {
        value = latitudeE6;
    }

    /**
     * Factory equivalent to the constructor; each call returns a new instance, so compare with
     * equals, not ==.
     */
    public static final Horizontal box(int value) {
        return new Horizontal(value);
    }

    /**
     * Shared by the instance toString, so the static and instance forms print the same text.
     */
    public static String toString(int latitudeE6) {
        return Strings.wrap(latitudeE6, "Horizontal(value=", ")");
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof Horizontal) || this.value != ((Horizontal) other).value) {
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
