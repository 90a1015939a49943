/*
 * Wraps a single int as a value type whose equality, hash and text form depend only on that int.
 */
package app.layout;

import app.text.Strings;

public final class ContentScale {
    public final int value;

    public ContentScale(int latitudeE6) {
        value = latitudeE6;
    }

    /**
     * Formats a raw int without creating an instance; the instance toString reuses it, so both
     * forms match.
     */
    public static String toString(int latitudeE6) {
        return Strings.wrap(latitudeE6, "ContentScale(value=", ")");
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof ContentScale) || this.value != ((ContentScale) other).value) {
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
