/*
 * A FrameLayout that, unless the context theme turns on windowActionModeOverlay, inflates an
 * action mode stub into itself at construction and then keeps raising that stub above its other
 * children. The constructor is the only place that sets the stub, and it stays null when the
 * overlay flag is true. Both draw and onMeasure check for null before touching it.
 */
package androidx.slidingpanelayout.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.ViewStubCompat;
import androidx.slidingpanelayout.R;

public class SPLToolbarContainer extends FrameLayout {
    /**
     * Holds the inflated stub, or null when the theme's windowActionModeOverlay is true.
     */
    public ViewStubCompat actionModeBarStub;

    @Override
    public final void draw(Canvas canvas) {
        // The children are drawn first and the stub is raised afterward, so the new child order
        // only shows on a later pass; the invalidate call requests that pass.
        super.draw(canvas);
        View view = this.actionModeBarStub;
        if (view != null) {
            view.bringToFront();
            this.actionModeBarStub.invalidate();
        }
    }

    @Override
    public final void onMeasure(int i, int i2) {
        View view = this.actionModeBarStub;
        if (view != null) {
            // Raising the stub before measuring moves it to the end of the child order, and since
            // a FrameLayout draws later children on top, the stub covers siblings added after it.
            view.bringToFront();
            this.actionModeBarStub.invalidate();
        }
        super.onMeasure(i, i2);
    }

    public SPLToolbarContainer(Context context) {
        this(context, null);
    }

    public SPLToolbarContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SPLToolbarContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The flag is read from the context theme, not from attrs or defStyleAttr, so a per-view
        // XML attribute cannot change this choice.
        TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(androidx.appcompat.R.styleable.AppCompatTheme);
        if (!obtainStyledAttributes.getBoolean(androidx.appcompat.R.styleable.AppCompatTheme_windowActionModeOverlay, false)) {
            // attachToRoot is true, so the inflated content becomes a child of this container, and
            // findViewById then finds the stub inside it.
            LayoutInflater.from(context).inflate(R.layout.sesl_spl_action_mode_view_stub, this, true);
            this.actionModeBarStub = (ViewStubCompat) findViewById(R.id.action_mode_bar_stub);
        }
        // Recycled whether or not the stub was inflated.
        obtainStyledAttributes.recycle();
        // Clears the will-not-draw flag that a ViewGroup otherwise sets, so the system calls draw
        // and the override above runs even without a background.
        setWillNotDraw(false);
    }
}
