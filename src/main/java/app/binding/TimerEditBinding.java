/*
 * Abstract data-binding base for the timer edit screen. It has no bound variables; it exposes the
 * screen's views as final fields so callers can set them up directly: the name editor and its
 * container, the icon, the schedule list, the selected-app and alarm texts, the containers and the
 * dividers. A concrete subclass passes these references to the constructor. The static inflate
 * builds the layout through DataBindingUtil and returns the binding the mapper creates for it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import com.samsung.android.forest.R;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.forest.ui.view.RoundedCornerConstraintLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class TimerEditBinding extends ViewDataBinding {

    /**
     * Passed to ViewDataBinding as the count of observed local fields; with zero, none is
     * registered.
     */
    public static final int DEFAULT_ID = 0;

    public final LinearLayout emptyContainer;
    public final EditText nameEditText;
    public final View timerTopDivider;
    public final View listDivider;
    public final View listDivider2;
    public final RecyclerView scheduleRecyclerView;
    public final TextView selectedListText;
    public final LinearLayout selectedContainer;
    public final TextView selectedAlarmListText;
    public final ImageView timerIconImage;
    public final RoundedCornerConstraintLayout nameContainer;

    public TimerEditBinding(DataBindingComponent component, View root, LinearLayout emptyContainer, EditText nameEditText, View timerTopDivider,
                              View listDivider, View listDivider2, RecyclerView scheduleRecyclerView, TextView selectedListText, LinearLayout selectedContainer,
                              TextView selectedAlarmListText, ImageView timerIconImage, RoundedCornerConstraintLayout nameContainer) {

        // The superclass must be initialized first, so it is called before any view reference is
        // stored.
        super(component, root, DEFAULT_ID);
        this.emptyContainer = emptyContainer;
        this.nameEditText = nameEditText;
        this.timerTopDivider = timerTopDivider;
        this.listDivider = listDivider;
        this.listDivider2 = listDivider2;
        this.scheduleRecyclerView = scheduleRecyclerView;
        this.selectedListText = selectedListText;
        this.selectedContainer = selectedContainer;
        this.selectedAlarmListText = selectedAlarmListText;
        this.timerIconImage = timerIconImage;
        this.nameContainer = nameContainer;
    }


    /** Inflates R.layout.fragment_app_timer_set and binds it. */
    public static TimerEditBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent true adds the inflated root to parent; false uses parent only for layout
        // parameters.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_app_timer_set, parent, attachToParent);
    }
}
