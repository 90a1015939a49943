/*
 * Abstract base holding a context and a LinearLayout container, with no methods.
 */
package androidx.picker.widget;

import android.content.Context;
import android.widget.LinearLayout;

public abstract class PickerContainer {
    public Context context;
    public LinearLayout container;
}
