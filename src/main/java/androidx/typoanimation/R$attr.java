/*
 * Holds the resource id of the progress attribute.
 */
package androidx.typoanimation;

public final class R$attr {
    public static int progress = 0x7f040433;
}
