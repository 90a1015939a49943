/*
 * Wraps a reflective Type and caches its d_2.g raw class and its hash code, so that tokens that
 * compare equal hash alike.
 */
package app.reflect2;

import d6.d_2;

import java.lang.reflect.Type;
import java.util.Objects;

public class TypeToken<T> {
    public final int hash;
    public final Class rawType;
    public final Type type;

    public TypeToken(Type type) {
        // requireNonNull throws NullPointerException for a null type before d_2.a sees it.
        this.type = d_2.a(Objects.requireNonNull(type));
        Class rawClass = d_2.g(this.type);
        this.rawType = rawClass;
        this.hash = this.type.hashCode();
    }

    @Override
    public final boolean equals(Object obj) {
        // A null argument or one that is not a TypeToken falls through to false.
        if (obj instanceof TypeToken) {
            Type type2 = ((TypeToken) obj).type;
            if (d_2.d(this.type, type2)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }

    @Override
    public final String toString() {
        return d_2.j(this.type);
    }
}
