/*
 * Stand-in (stubs/) for androidx.appcompat.widget.SeslCheckedTextView of the vendor's androidx fork
 * (served by no registry): the fork's checked text view. AppCompatCheckedTextView does the work.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

public class SeslCheckedTextView extends AppCompatCheckedTextView {
    public SeslCheckedTextView(Context context) {
        super(context);
    }

    public SeslCheckedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeslCheckedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
