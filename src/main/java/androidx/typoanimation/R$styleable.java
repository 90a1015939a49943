/*
 * Gives the TypoAnimationView attribute array and the index of progress within it.
 */
package androidx.typoanimation;

public final class R$styleable {
    public static int[] TypoAnimationView = {0x7f040433};
    public static int TypoAnimationView_progress = 0;
}
