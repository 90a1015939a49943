package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SeslLinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.receiver2.AppTaskHandler;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * View fields are final and fixed at construction. There is no model to bind.
 */
public abstract class HomeAppTimerBinding extends ViewDataBinding {

    public final AppTaskHandler footerTextHolder;
    public final RecyclerView appTimerList;
    public final TextView cardMessage;
    public final SeslLinearLayoutCompat cardContainer;
    public static final int DEFAULT_ID = 0;

    public HomeAppTimerBinding(DataBindingComponent component, View root, AppTaskHandler footerTextHolder, RecyclerView appTimerList, TextView cardMessage, SeslLinearLayoutCompat cardContainer) {
        // Passes DEFAULT_ID (0) first to super, as the other bindings here do.
        super(component, root, DEFAULT_ID);
        this.footerTextHolder = footerTextHolder;
        this.appTimerList = appTimerList;
        this.cardMessage = cardMessage;
        this.cardContainer = cardContainer;
    }

}
