/*
 * Abstract data-binding base for the about page. It keeps final references to the page's views,
 * which a concrete subclass hands in, and two Boolean variables that subclasses turn into view
 * state. Subclasses implement the two setters by storing into the public fields and scheduling a
 * rebind. The static inflate returns whichever binding the data binding mapper builds for the
 * layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.forest.R;

public abstract class AboutPageBinding extends ViewDataBinding {

    /**
     * Passed to ViewDataBinding as its count of observed local fields; zero means no observable
     * field is tracked for this layout.
     */
    public static final int DEFAULT_ID = 0;

    public final TextView title;
    public final Button leftButton;
    public final Button openSourceButton;
    public final ProgressBar progressBar;
    public final TextView appName;
    public final TextView version;
    public final View topEmptyView;
    public final View middleEmptyView;
    public final View bottomEmptyView;

    public abstract void setLoading(Boolean loading);
    public abstract void setOpenSourceVisible(Boolean visible);


    /**
     * Written by setOpenSourceVisible and read back during binding, where safeUnbox turns null
     * into false.
     */
    public Boolean openSourceVisible;
    public Boolean loading;

    public AboutPageBinding(DataBindingComponent component, View root, TextView title, Button leftButton, Button openSourceButton,
     ProgressBar progressBar, TextView appName, TextView version, View topEmptyView, View middleEmptyView, View bottomEmptyView) {
        super(component, root, DEFAULT_ID);
        this.title = title;
        this.leftButton = leftButton;
        this.openSourceButton = openSourceButton;
        this.progressBar = progressBar;
        this.appName = appName;
        this.version = version;
        this.topEmptyView = topEmptyView;
        this.middleEmptyView = middleEmptyView;
        this.bottomEmptyView = bottomEmptyView;

    }


    /** Inflates R.layout.fragment_about_page and binds it. */
    public static AboutPageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent true the inflated root is added to parent; with false, parent only
        // supplies layout parameters.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_about_page, parent, attachToParent);
    }
}
