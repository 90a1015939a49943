/*
 * Abstract data-binding base for a weekly report category section. It keeps final references to
 * the category image, app list, screen-time and compare-time texts, the layouts and the chart
 * layout, and a public category model that a subclass reads when binding. The model has no setter,
 * so a rebind must be requested after assigning it.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.forest.domain.model.weeklyreport.WeeklyCategoryModel;
import com.samsung.android.forest.ui.view.HMLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class WeeklyCategoryBinding extends ViewDataBinding {

    /**
     * Passed to ViewDataBinding as its count of observed local fields; zero registers none.
     */
    public static final int DEFAULT_ID = 0;

    public final ImageView image;
    public final RecyclerView applicationList;
    public final TextView screenTime;
    public final ConstraintLayout constraintLayout;
    public final LinearLayout unusualPatternLayout;
    public final HMLayout chartLayout;
    public final TextView compareTime;
    /**
     * Read by the subclass during binding; assigning it does not mark the binding dirty.
     */
    public WeeklyCategoryModel category;

    public WeeklyCategoryBinding(DataBindingComponent component, View root, ImageView image, RecyclerView applicationList, TextView screenTime,
                                 ConstraintLayout constraintLayout, LinearLayout unusualPatternLayout, HMLayout chartLayout, TextView compareTime) {

        super(component, root, DEFAULT_ID);
        this.image = image;
        this.applicationList = applicationList;
        this.screenTime = screenTime;
        this.constraintLayout = constraintLayout;
        this.unusualPatternLayout = unusualPatternLayout;
        this.chartLayout = chartLayout;
        this.compareTime = compareTime;
    }

}
