/*
 * Stand-in (stubs/) for androidx.appcompat.widget.SeslSwitchBar of the vendor's androidx fork
 * (served by no registry): the bar at the top of a settings screen that turns the whole feature
 * on or off. A label showing the state, followed by a SwitchCompat; a tap anywhere on the bar
 * toggles it, and listeners hear every change.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SeslSwitchBar extends LinearLayout {
    private final TextView label;
    private final SwitchCompat switchView;
    private final List<OnSwitchChangeListener> listeners = new ArrayList<>();
    private String sessionDescription;

    /** Told each time the bar's switch changes, by the user or by setChecked. */
    public interface OnSwitchChangeListener {
        void onSwitchChanged(SeslSwitchBar switchBar, boolean isChecked);
    }

    public SeslSwitchBar(Context context) {
        this(context, null);
    }

    public SeslSwitchBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeslSwitchBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        label = new TextView(context);
        addView(label, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        switchView = new SwitchCompat(context);
        addView(switchView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        switchView.setOnCheckedChangeListener((button, isChecked) -> {
            updateLabel();
            for (OnSwitchChangeListener listener : new ArrayList<>(listeners)) {
                listener.onSwitchChanged(this, isChecked);
            }
        });
        setOnClickListener(v -> switchView.toggle());
        updateLabel();
    }

    public SwitchCompat getSwitch() {
        return switchView;
    }

    public boolean isChecked() {
        return switchView.isChecked();
    }

    public void setChecked(boolean checked) {
        switchView.setChecked(checked);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        label.setEnabled(enabled);
        switchView.setEnabled(enabled);
    }

    /** Text read out by accessibility services before the bar's state. */
    public void setSessionDescription(String description) {
        sessionDescription = description;
        updateLabel();
    }

    public void addOnSwitchChangeListener(OnSwitchChangeListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeOnSwitchChangeListener(OnSwitchChangeListener listener) {
        listeners.remove(listener);
    }

    private void updateLabel() {
        String state = getContext().getString(switchView.isChecked()
                ? androidx.appcompat.R.string.abc_capital_on : androidx.appcompat.R.string.abc_capital_off);
        label.setText(state);
        setContentDescription(sessionDescription == null || sessionDescription.isEmpty()
                ? state : sessionDescription + ", " + state);
    }
}
