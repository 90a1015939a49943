/*
 * Abstract data-binding base for the home app-timer card. It keeps final references to the footer
 * holder, the timer list, the card message and the card container, all passed in by a subclass.
 * The static inflate builds the layout through DataBindingUtil, which hands back the binding the
 * mapper creates for it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import com.samsung.android.forest.R;
import android.widget.TextView;

import androidx.appcompat.widget.SeslLinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.receiver2.AppTaskHandler;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class HomeAppTimerBinding extends ViewDataBinding {

    public final AppTaskHandler footerTextHolder;
    public final RecyclerView appTimerList;
    public final TextView cardMessage;
    public final SeslLinearLayoutCompat cardContainer;
    /**
     * Passed to ViewDataBinding as the count of observed local fields; zero registers none.
     */
    public static final int DEFAULT_ID = 0;
    /** The card's root (= cardContainer). */
    public final SeslLinearLayoutCompat appTimerLayout;

    public HomeAppTimerBinding(DataBindingComponent component, View root, AppTaskHandler footerTextHolder, RecyclerView appTimerList, TextView cardMessage, SeslLinearLayoutCompat cardContainer) {
        super(component, root, DEFAULT_ID);
        this.footerTextHolder = footerTextHolder;
        this.appTimerList = appTimerList;
        this.cardMessage = cardMessage;
        this.cardContainer = cardContainer;
        // A second name for the same container object, so code can reach it through either field.
        this.appTimerLayout = cardContainer;
    }

    /** Inflates R.layout.fragment_home_app_timer and binds it. */
    public static HomeAppTimerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent true adds the new root to parent; false only uses parent for layout
        // parameters.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_home_app_timer, parent, attachToParent);
    }

}
