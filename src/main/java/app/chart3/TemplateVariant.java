/*
 * Passes text, index, color provider, start and end unchanged to IndexedText, and adds nothing of
 * its own.
 */
package app.chart3;

public final class TemplateVariant extends IndexedText {
    public TemplateVariant(String str, int index, B2.j_2 resourceColorProvider, int start, int end) {
        super(str, index, resourceColorProvider, start, end);
    }
}
