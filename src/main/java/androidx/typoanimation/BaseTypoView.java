/*
 * A TextView that splits its displayed text into grapheme runs (CharRun) and gives each run a
 * width, line, direction and pixel position. setText rebuilds the runs through layoutGlyphRuns
 * once a layout exists. That method groups clusters, assigns lines and reverses runs whose
 * direction differs, removes runs for line limits and ellipsis, inserts an ellipsis run, then sets
 * x and y for each run. onDraw draws the text once into a bitmap-less Canvas to read the paint's
 * fake-bold flag, and after that draws nothing itself.
 */
package androidx.typoanimation;

import typo.CharRun;
import typo.EllipsisRunFilter;
import typo.FloatProperty;
import typo.LayoutListener;
import typo.RunLineFilter;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextUtils;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import java.util.ArrayList;

public class BaseTypoView extends TextView {

    /**
     * Cleared on configuration change and set by the first onDraw afterwards.
     */
    public boolean initialized = false;
    /**
     * Only stored and returned here, and nothing in this class reads it.
     */
    public float progress = 1;
    public boolean fakeBold = false;

    /**
     * Holds CharRun objects, which end up in display order, not character order, after
     * layoutGlyphRuns.
     */
    public final ArrayList glyphRuns = new ArrayList();
    /**
     * The transformed text, with "…" appended when the layout ellipsizes. The ellipsis run's
     * indices point at that appended character.
     */
    public CharSequence ellipsizedText;

    static {
        new FloatProperty("progress", 0);
    }

    public BaseTypoView(Context context) {
        super(context);
        init(null, 0);
    }
    public BaseTypoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }
    public BaseTypoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Makes the next onDraw re-read the fake-bold flag.
        initialized = false;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (canvas == null) return;
        if (!initialized) {
            // The bare Canvas lets the TextView draw pass run once before the paint's fake-bold
            // state is read.
            super.onDraw(new Canvas());
            fakeBold = getPaint().isFakeBoldText();
            initialized = true;
        }
    }


    @Override
    public final void setText(CharSequence charSequence, BufferType bufferType) {
        super.setText(charSequence, bufferType);

        // getLayout() is null before the first layout pass, and then no runs are built.
        if (getLayout() != null) {
            charSequence = getText();
            final TransformationMethod transformationMethod = getTransformationMethod();
            if (transformationMethod != null) {
                // Runs are computed on the transformed text because that is what the layout
                // displays.
                charSequence = transformationMethod.getTransformation(charSequence, this);
            }
            ellipsizedText = charSequence;
            layoutGlyphRuns(charSequence);
        }
    }

    public boolean getSingleLine() {
        return getMaxLines() == 1;
    }

    public void layoutGlyphRuns(CharSequence text) {
        Layout layout = getLayout();
        if (layout == null) {
            return;
        }
        // getTextWidths fills one width for each char index, so actualWidths lines up with the
        // string's indices.
        float[] actualWidths = new float[text.length()];
        layout.getPaint().getTextWidths(text.toString(), actualWidths);

        int xOffset = getPaddingLeft();
        int yOffset = getVerticalOffset(layout);
        glyphRuns.clear();

        {
            CharSequence charSequence = text;
            String logText = charSequence.toString();
            // Character-instance boundaries split the text into grapheme clusters, so surrogate
            // pairs and combining marks stay within one cluster.
            android.icu.text.BreakIterator bi = android.icu.text.BreakIterator.getCharacterInstance();
            bi.setText(logText);
            int start = bi.first();
            int end = bi.next();
            CharRun currentRun = null;
            boolean keepEmptyCharRun = false;
            while (end != android.icu.text.BreakIterator.DONE) {
                float totalRunWidth = 0;
                String advanceString = "";
                for (int i = start; i < end; ++i) {
                    totalRunWidth += actualWidths[i];
                    advanceString += actualWidths[i] + ", ";
                }
                String charString = "";
                charString += start + " " + end + " " + logText.substring(start, end) + " ";
                for (int i = start; i < end; ++i) {
                    charString += android.icu.lang.UCharacter.getName(logText.charAt(i)) + ", " +
                            android.icu.lang.UCharacter.UnicodeBlock.of(logText.charAt(i)) + ", ";
                }
                // A cluster whose first char is near zero width is joined to the previous run by
                // moving its end, and its width is not added.
                if (actualWidths[start] < 0.001f && currentRun != null) {
                    currentRun.end = end;
                } else {
                    // Set when the previous run ended in a virama. A following cluster that starts
                    // with an other-letter char joins that run, width included, so a conjunct
                    // stays one run.
                    if (keepEmptyCharRun) {
                        int chType = android.icu.lang.UCharacter.getType(logText.charAt(start));
                        // 5 is the "other letter" category
                        if (chType == 5) {
                            currentRun.end = end;
                            currentRun.width += totalRunWidth;
                            // combining class 9 is virama
                            keepEmptyCharRun = android.icu.lang.UCharacter.getCombiningClass(logText.charAt(end - 1)) == 9;
                            start = end;
                            end = bi.next();
                            continue;
                        }
                    }
                    currentRun = new CharRun(start, end, totalRunWidth);
                    glyphRuns.add(currentRun);
                    keepEmptyCharRun = android.icu.lang.UCharacter.getCombiningClass(logText.charAt(end - 1)) == 9;
                }
                start = end;
                end = bi.next();
            }
        }


        if (!(ellipsizedText.length() == 0)) {
            final int lineCount = layout.getLineCount();

            {
                int maxRun = 0;
                for (int lineIndex = 0; lineIndex < lineCount; ++lineIndex) {
                    int minChar = layout.getLineStart(lineIndex);
                    int maxChar = layout.getLineEnd(lineIndex);
                    final int paraDir = layout.getParagraphDirection(lineIndex);
                    // A paragraph direction of -1 means right-to-left.
                    boolean reversedLine = paraDir == -1;
                    for (CharRun run : (ArrayList<CharRun>) glyphRuns) {
                        run.rtl = layout.isRtlCharAt(run.start);
                    }

                    int checkRunIndex = -1;

                    // maxRun carries over from line to line. Runs are in character order, so each
                    // line takes the runs that start before its end offset.
                    for (; maxRun < glyphRuns.size(); ++maxRun) {
                        CharRun run = (CharRun) glyphRuns.get(maxRun);
                        if (run.start >= maxChar) {
                            break;
                        }
                        run.line = lineIndex;
                        // reverse runs whose direction differs from the preceding run
                        int checkMax = maxRun - 1;
                        final boolean reversed = layout.isRtlCharAt(run.start);
                        // A change of direction against the previous run (the paragraph direction
                        // for the first run) opens a segment, and the next change reverses it in
                        // place. On an LTR line with runs a B C d, where B and C are RTL, the
                        // segment covering indices 1 to 2 turns into a C B d.
                        if (reversedLine != reversed) {
                            if (checkRunIndex == -1) {
                                checkRunIndex = maxRun;
                            } else {
                                for (int checkMin = checkRunIndex; checkMin <= checkMax; ++checkMin, --checkMax) {
                                    CharRun temp = (CharRun) glyphRuns.get(checkMax);
                                    glyphRuns.set(checkMax, (CharRun) glyphRuns.get(checkMin));
                                    glyphRuns.set(checkMin, temp);
                                }
                                checkRunIndex = -1;
                            }
                        }
                        reversedLine = reversed;
                    }

                    // A segment still open at the end of the line is reversed up to the line's
                    // last run.
                    if (checkRunIndex != -1) {
                        int from = checkRunIndex;
                        {
                            int start = from;
                            int end = maxRun - 1;
                            for (; start <= end; ++start, --end) {
                                CharRun run = (CharRun) glyphRuns.get(end);
                                glyphRuns.set(end, (CharRun) glyphRuns.get(start));
                                glyphRuns.set(start, run);
                            }
                        }
                    }
                }


                int maxLines = getMaxLines();
                // getMaxLines() returns -1 when no line limit is set, and then no runs are
                // filtered.
                if (maxLines != -1) {
                    glyphRuns.removeIf(new RunLineFilter(maxLines, 1));
                }
            }
        }

        if (this.getSingleLine()) {
            boolean hasEllipsis = layout.getEllipsisCount(0) != 0;
            if (hasEllipsis) {
                float[] ellipsisAdvance = new float[1];
                layout.getPaint().getTextWidths("…", ellipsisAdvance);

                // Appending the ellipsis makes its index ellipsizedText.length() - 1, which the
                // new run uses.
                ellipsizedText += "…";

                final int rX = layout.getEllipsisStart(0);
                final int X = layout.getEllipsisCount(0);

                // Removes the runs matched by EllipsisRunFilter for the layout's ellipsis start
                // and count.
                glyphRuns.removeIf(new EllipsisRunFilter(rX, X));
                CharRun ellipsisRun = new CharRun(ellipsizedText.length() - 1, ellipsizedText.length(), ellipsisAdvance[0]);
                ellipsisRun.line = 0;
                ellipsisRun.rtl = false;
                if (getEllipsize() == TextUtils.TruncateAt.END) {
                    glyphRuns.add(ellipsisRun);
                } else {
                    if (getEllipsize() == TextUtils.TruncateAt.START) {
                        glyphRuns.add(0, ellipsisRun);
                    } else {
                        if (getEllipsize() == TextUtils.TruncateAt.MIDDLE) {
                            // For MIDDLE, the ellipsis goes before the first run that starts at or
                            // after the ellipsis start. With runs starting at 0, 1, 2, 6 and 7 and
                            // rX 3, it is inserted at index 3.
                            int index = 0;
                            while (index < glyphRuns.size()) {
                                CharRun run = (CharRun) glyphRuns.get(index);
                                if (run.start < rX) {
                                    ++index;
                                } else {
                                    break;
                                }
                            }
                            glyphRuns.add(index, ellipsisRun);
                        }
                    }
                }
            }
        } else {
            if (!(this.getSingleLine()) && getEllipsize() == TextUtils.TruncateAt.END) {
                // With END ellipsizing on multi-line text, only the last line can carry the
                // ellipsis.
                final int n = getLineCount() - 1;
                boolean hasEllipsis = layout.getEllipsisCount(n) != 0;
                if (hasEllipsis) {
                    float[] ellipsisAdvance = new float[1];
                    layout.getPaint().getTextWidths("…", ellipsisAdvance);

                    ellipsizedText += "…";

                    int rX = layout.getEllipsisCount(n);
                    int Y = layout.getEllipsisStart(n);
                    // Turns the line-relative ellipsis start into a text offset. A line starting
                    // at 40 with ellipsis start 12 gives 52.
                    int abchar = layout.getLineStart(n) + Y;
                    glyphRuns.removeIf(new RunLineFilter(abchar, 0));
                    CharRun ellipsisRun = new CharRun(ellipsizedText.length() - 1, ellipsizedText.length(), ellipsisAdvance[0]);
                    ellipsisRun.line = n;
                    ellipsisRun.rtl = false;
                    glyphRuns.add(ellipsisRun);
                }
            }

        }

        int lineIndex = -1;
        float x = 0, lineRight = 0;
        int baseline = 0;
        boolean rtl = false;
        for (CharRun run : (ArrayList<CharRun>) glyphRuns) {
            // Position state resets at the first run of each line, which relies on a line's runs
            // being next to each other in the list.
            if (run.line != lineIndex) {
                lineIndex = run.line;
                x = layout.getLineLeft(lineIndex);
                lineRight = layout.getLineRight(lineIndex);
                baseline = layout.getLineBaseline(lineIndex);
                int paraDir = layout.getParagraphDirection(lineIndex);
                rtl = paraDir == -1;
            }
            run.y = baseline + yOffset;
            // RTL lines are filled leftwards from the line's right edge. With right edge 300 and
            // runs of width 20 and 30, the runs get x 280 and 250, plus left padding.
            if (rtl) {
                lineRight -= run.width;
                run.x = (int) lineRight + xOffset;
            } else {
                run.x = (int) x + xOffset;
                x += run.width;
            }
        }
        glyphRuns.size();
    }

    public void init(AttributeSet attrs, int defStyle) {
        new Paint().setStyle(Paint.Style.STROKE);
        // Registers a global layout listener built with this view.
        getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(0, this));
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        // Stores the value only, without invalidating or redrawing.
        this.progress = progress;
    }

    /**
     * Get the y offset of the layout in the view.
     * @param layout The TextView's layout
     * @return The layout's y offset
     */
    public final int getVerticalOffset(Layout layout) {
        int yOffset = getPaddingTop();

        int gravity = getGravity();
        // Only exact CENTER or CENTER_VERTICAL gravity matches, so a combination such as
        // CENTER_VERTICAL | START falls back to the top padding.
        if (gravity == Gravity.CENTER || gravity == Gravity.CENTER_VERTICAL) {
            int boxheight = getHeight() - getPaddingTop() - getPaddingBottom();
            int textHeight = layout.getHeight();
            int centeringOffset = (boxheight - textHeight) / 2;
            if (centeringOffset >= 0) {
                // Height 100, text 60 and top padding 10 give 10 + 15 = 25. Text taller than the
                // box falls back to the top padding.
                return yOffset + centeringOffset;
            }
        }
        return yOffset;
    }
}
