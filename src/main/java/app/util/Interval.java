/*
 * Immutable pair of int indices, start and end, checked when built and compared by value. The
 * constructor assigns both fields first and then reports bad bounds, while equals, hashCode and
 * toString all use just the two fields.
 */
package app.util;

import app.layout.CommonUtilsKt;

public final class Interval {
    public final int start;
    public final int end;

    public Interval(int start, int end) {
        this.start = start;
        this.end = end;
        // A negative start is passed to I.a_2.a with a message. What happens after that depends on
        // that call.
        boolean valid = start >= 0;
        if (!valid) {
            I.a_2.a("negative start index");
        }
        // This is reached with end below start, for example Interval(5, 2). An empty pair such as
        // (3, 3) passes.
        if (end >= start) {
            valid = true;
        } else {
            valid = false;
        }
        if (!valid) {
            I.a_2.a("end index greater than start");
        }
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof Interval)) {
            return false;
        }
        Interval other = (Interval) object;
        if (this.start != other.start) {
            return false;
        }
        return this.end == other.end;
    }

    @Override
    public final int hashCode() {
        int start = this.start;
        // Integer.hashCode returns the value itself, so the hash is 31 * start + end. For example,
        // Interval(2, 5) hashes to 67.
        int result = Integer.hashCode(start) * 31;
        int end = this.end;
        return result + Integer.hashCode(end);
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("Interval(start=");
        int start = this.start;
        stringBuilder.append(start);
        stringBuilder.append(", end=");
        int end = this.end;
        // The end value and the closing ')' are handed to CommonUtilsKt.appendIntAndChar, which
        // finishes the text.
        return CommonUtilsKt.appendIntAndChar(stringBuilder, end, ')');
    }
}
