/*
 * Contract for testing a text range against an emoji entry and then exposing a result.
 */
package app.emoji;

public interface EmojiMatcher {
    boolean matches(CharSequence charSequence, int start, int end, EmojiEntry entry);

    Object getResult();
}
