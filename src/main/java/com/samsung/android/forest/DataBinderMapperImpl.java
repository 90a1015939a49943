/*
 * Resolves layout resource ids to data binding objects for the Android data binding framework.
 * getDataBinder turns a layout id into an index through layoutIds and checks the root view's tag
 * string against the tag that layout expects. It then lets BindingViews.map collect the tagged
 * child views into an Object array and passes the cast views to a binding class constructor.
 * Finally it calls BindingViews.clearBindingTags, stores the binding on the root under the
 * dataBinding tag id and calls invalidateAll. getLayoutId maps a tag string back to a layout id
 * and convertBrIdToString maps a BR variable id to its name, both through the tables of the nested
 * LayoutTags class. collectDependencies adds the library's base adapters mapper, and the View
 * array form of getDataBinder always returns null.
 */
package com.samsung.android.forest;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewbinding.ViewBindings;

import app.receiver2.AppTaskHandler;

import app.binding.AboutPageBindingImpl;
import app.binding.AboutPageWithEmptyViewsBindingImpl;
import app.binding.AppIconBinding;
import app.binding.AppIconBindingImpl;
import app.binding.CategoryListContentBinding;
import app.binding.ChartAppBinding;
import app.binding.ChartDescriptionBindingImpl;
import app.binding.CheckingCardBinding;
import app.binding.ForestStatusBinding;
import app.binding.GoalChartBinding;
import app.binding.HomeAppTimerBindingImpl;
import app.binding.HomeCardBinding;
import app.binding.HomeRestrictionBinding;
import app.binding.IndexItemBindingImpl;
import app.binding.LinkItemBinding;
import app.binding.PasswordBackUpBindingImpl;
import app.binding.PasswordPinBindingImpl;
import app.binding.PasswordPinGuidelineBindingImpl;
import app.binding.ProgressStatusBinding;
import app.binding.SummaryBindingImpl;
import app.binding.SwitchStatusBinding;
import app.binding.TimerEditBindingImpl;
import app.binding.WeeklyPeakTimeBindingImpl;
import app.binding.WeeklyReportBindingImpl;
import app.binding.GoalCardBinding;
import app.binding.HomeScreenTimeSummaryBinding;
import app.binding.WeeklyUnusualPatternBindingImpl;

import app.apptimer2.PeakTimeChartItemBinding;
import apptimer.HomeCardIncludeBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SeslLinearLayoutCompat;
import androidx.appcompat.widget.SeslProgressBar;
import androidx.appcompat.widget.SeslSwitchBar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.samsung.android.forest.ui.home.screentime.HomeScreenTimeProgressbar;
import com.samsung.android.forest.ui.view.EditableRoundedCornerLinearLayout;
import com.samsung.android.forest.ui.view.GoalInfoLayout;
import com.samsung.android.forest.ui.view.HMLayout;
import com.samsung.android.forest.ui.view.RoundedCornerConstraintLayout;
import com.samsung.android.forest.ui.view.TextViewButton;
import com.samsung.android.forest.ui.view.UpToLargeTextView;
import com.samsung.android.forest.ui.view.circle.GoalHalfCircle;
import com.samsung.android.forest.ui.view.datetab.DateTabView;

import java.util.ArrayList;
import java.util.List;

import app.schema.SchemaUtils;

/**
 * Every public method here is final and overrides DataBinderMapper; the layoutIds table is static,
 * so all instances share one index mapping.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    // Maps layout resource ids to the binding index used in the switch below.
    public static final SparseIntArray layoutIds = new SparseIntArray(22);

    static {
        // Indices run from 1 to 22 with no gaps, one per layout, matching the case labels in
        // getDataBinder. A new layout needs both an entry here and a matching case: an entry
        // without a case falls to the default and yields null, and a case without an entry is
        // never reached. Layouts with a landscape variant still get a single index, and their case
        // tells the variants apart by tag.
        layoutIds.put(R.layout.all_summary_list_item, 1);
        layoutIds.put(R.layout.app_usage_item, 2);
        layoutIds.put(R.layout.chart_description_item, 3);
        layoutIds.put(R.layout.fragment_about_page, 4);
        layoutIds.put(R.layout.fragment_app_timer_set, 5);
        layoutIds.put(R.layout.fragment_home_app_timer, 6);
        layoutIds.put(R.layout.fragment_home_content, 7);
        layoutIds.put(R.layout.fragment_home_goal, 8);
        layoutIds.put(R.layout.fragment_home_header, 9);
        layoutIds.put(R.layout.fragment_home_insight, 10);
        layoutIds.put(R.layout.fragment_home_link, 11);
        layoutIds.put(R.layout.fragment_home_parent, 12);
        layoutIds.put(R.layout.fragment_home_restriction, 13);
        layoutIds.put(R.layout.fragment_home_screen_time, 14);
        layoutIds.put(R.layout.fragment_password_backup, 15);
        layoutIds.put(R.layout.fragment_password_input, 16);
        layoutIds.put(R.layout.fragment_weekly_report, 17);
        layoutIds.put(R.layout.header_device_sync_status, 18);
        layoutIds.put(R.layout.home_category_list_item, 19);
        layoutIds.put(R.layout.weekly_report_most_used_app_list_item, 20);
        layoutIds.put(R.layout.weekly_report_peak_time_view, 21);
        layoutIds.put(R.layout.weekly_report_unusual_pattern_view, 22);
    }

    /**
     * The list holds only the base adapters mapper, so whatever walks these dependencies also
     * consults that mapper for layouts and BR ids this class does not cover.
     */
    @Override
    public final List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Builds the binding for a single-root layout; view is the inflated root, whose tag names the
     * layout file and its orientation folder. Returns null for a layout id not in layoutIds,
     * throws RuntimeException when the root has no tag, and throws IllegalArgumentException when
     * the tag does not match the layout the id selected. Each successful call constructs a new
     * binding object.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int localizedLayoutId) {
        // Worked example: R.layout.fragment_home_goal was put with index 8, so get returns 8 and
        // control reaches case 8. An id that was never put returns 0, and the method returns null
        // without reading the view at all.
        int layoutIndex = layoutIds.get(localizedLayoutId);
        if (layoutIndex <= 0) {
            return null;
        }
        // The tag is read only after the index check, so an unknown layout never causes the
        // missing-tag exception, while a known layout whose root has no tag always does.
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Most cases follow the same order: compare the tag, map the child views, build the
        // binding, clear the mapped tags, store the binding on the root, then call invalidateAll.
        // Cases 10, 15 and 16 stop after the tag check and call a one-argument constructor
        // instead.
        switch (layoutIndex) {
            case 1: {
                // Tags have the form layout/<name>_0, or layout-land/<name>_0 for a landscape
                // variant. A root from another layout file carries a mismatched tag; the received
                // tag is passed to SchemaUtils.concat together with the message text, so the
                // exception shows which tag arrived.
                if (!"layout/all_summary_list_item_0".equals(tag)) {
                    throw new IllegalArgumentException(SchemaUtils.concat("The tag for all_summary_list_item is invalid. Received: ", tag));
                }
                // Slot numbers are positions in the array BindingViews.map fills, not view ids.
                // The casts below read slots 1 to 4, so the array needs at least 5 entries. A slot
                // that holds a view of another type makes its cast throw ClassCastException.
                Object[] bindings = BindingViews.map(component, view, 5, null, SummaryBindingImpl.VIEWS_WITH_IDS);
                ImageView view1 = (ImageView) bindings[2];
                TextView view2 = (TextView) bindings[4];
                LinearLayout layout1 = (LinearLayout) bindings[3];
                TextView view3 = (TextView) bindings[1];
                // Constructor arguments follow the binding class's parameter order, not slot
                // order: after the component and root come slot 2, then slot 4, then slot 1.
                SummaryBindingImpl binding = new SummaryBindingImpl(component, view, view1, view2, view3);
                // -1L sets all 64 bits of dirtyFlags. Cases whose binding keeps the flags in a
                // field do this right after construction and before calling invalidateAll().
                binding.dirtyFlags = -1L;
                BindingViews.clearBindingTags(bindings, SummaryBindingImpl.VIEWS_WITH_IDS);
                // Stores the binding on the root under the library's dataBinding id, the key under
                // which the data binding library looks up a view's existing binding. Later lookups
                // on this root therefore return this object instead of building another one.
                view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                // invalidateAll comes last, once the binding is fully built and registered on its
                // root, so the full rebind it requests starts from a binding whose views are all
                // set.
                binding.invalidateAll();
                return binding;
            }
            // Same steps as case 1, with four slots. Here slot 0 is read as well: it is the
            // RelativeLayout passed first to the constructor.
            case 2: {
                if (!"layout/app_usage_item_0".equals(tag)) {
                    throw new IllegalArgumentException(SchemaUtils.concat("The tag for app_usage_item is invalid. Received: ", tag));
                }
                Object[] bindings = BindingViews.map(component, view, 4, null, IndexItemBindingImpl.VIEWS_WITH_IDS);
                RelativeLayout layout1 = (RelativeLayout) bindings[0];
                UpToLargeTextView view1 = (UpToLargeTextView) bindings[2];
                ImageView view2 = (ImageView) bindings[3];
                TextView view3 = (TextView) bindings[1];
                IndexItemBindingImpl binding2 = new IndexItemBindingImpl(component, view, layout1, view1, view2, view3);
                binding2.dirtyFlags = -1L;
                BindingViews.clearBindingTags(bindings, IndexItemBindingImpl.VIEWS_WITH_IDS);
                view.setTag(androidx.databinding.library.R.id.dataBinding, binding2);
                binding2.invalidateAll();
                return binding2;
            }
            case 3: {
                if (!"layout/chart_description_item_0".equals(tag)) {
                    throw new IllegalArgumentException(SchemaUtils.concat("The tag for chart_description_item is invalid. Received: ", tag));
                }
                // Three slots, 0 to 2, all passed to the constructor in slot order.
                Object[] bindings = BindingViews.map(component, view, 3, null, ChartDescriptionBindingImpl.VIEWS_WITH_IDS);
                RelativeLayout layout1 = (RelativeLayout) bindings[0];
                ImageView view1 = (ImageView) bindings[1];
                TextView view2 = (TextView) bindings[2];
                ChartDescriptionBindingImpl binding3 = new ChartDescriptionBindingImpl(component, view, layout1, view1, view2);
                binding3.dirtyFlags = -1L;
                BindingViews.clearBindingTags(bindings, ChartDescriptionBindingImpl.VIEWS_WITH_IDS);
                view.setTag(androidx.databinding.library.R.id.dataBinding, binding3);
                binding3.invalidateAll();
                return binding3;
            }
            case 4: {
                // The landscape tag is checked first and returns on a match, so only a tag that is
                // neither variant reaches the exception below. Both tags map to the same layout id
                // in LayoutTags, which is why one index serves both variants.
                if ("layout-land/fragment_about_page_0".equals(tag)) {
                    // The landscape binding uses 7 slots and passes null for its last three
                    // constructor parameters. The portrait branch below fills those parameters
                    // with the plain Views from slots 9, 7 and 4.
                    Object[] bindings = BindingViews.map(component, view, 7, null, AboutPageBindingImpl.VIEWS_WITH_IDS);
                    TextView view1 = (TextView) bindings[4];
                    Button button = (Button) bindings[6];
                    Button button1 = (Button) bindings[3];
                    ProgressBar bar = (ProgressBar) bindings[1];
                    TextView view2 = (TextView) bindings[5];
                    TextView view3 = (TextView) bindings[2];
                    AboutPageBindingImpl binding4 = new AboutPageBindingImpl(component, view, view1, button, button1, bar, view2, view3, null, null, null);
                    binding4.dirtyFlags = -1L;
                    BindingViews.clearBindingTags(bindings, AboutPageBindingImpl.VIEWS_WITH_IDS);
                    view.setTag(androidx.databinding.library.R.id.dataBinding, binding4);
                    binding4.invalidateAll();
                    return binding4;
                }
                if (!"layout/fragment_about_page_0".equals(tag)) {
                    throw new IllegalArgumentException(SchemaUtils.concat("The tag for fragment_about_page is invalid. Received: ", tag));
                }
                // Portrait variant with 10 slots. Slot numbers differ from the landscape branch
                // for the same parameters: the first TextView comes from slot 5 here and slot 4
                // there, and the Button passed second comes from slot 8 here and slot 6 there.
                Object[] bindings = BindingViews.map(component, view, 10, null, AboutPageWithEmptyViewsBindingImpl.VIEWS_WITH_IDS);
                TextView view1 = (TextView) bindings[5];
                Button button = (Button) bindings[8];
                Button button1 = (Button) bindings[3];
                ProgressBar bar = (ProgressBar) bindings[1];
                TextView view2 = (TextView) bindings[6];
                TextView view3 = (TextView) bindings[2];
                View view4 = (View) bindings[9];
                View view5 = (View) bindings[7];
                View view6 = (View) bindings[4];
                AboutPageWithEmptyViewsBindingImpl binding5 = new AboutPageWithEmptyViewsBindingImpl(component, view, view1, button, button1, bar, view2, view3, view4, view5, view6);
                binding5.dirtyFlags = -1L;
                BindingViews.clearBindingTags(bindings, AboutPageWithEmptyViewsBindingImpl.VIEWS_WITH_IDS);
                view.setTag(androidx.databinding.library.R.id.dataBinding, binding5);
                binding5.invalidateAll();
                return binding5;
            }
            case 5: {
                if (!"layout/fragment_app_timer_set_0".equals(tag)) {
                    throw new IllegalArgumentException(SchemaUtils.concat("The tag for fragment_app_timer_set is invalid. Received: ", tag));
                }
                // Thirteen slots, of which slots 1 to 12 are read. The constructor takes eleven of
                // them in parameter order, starting with slot 11, then slots 8, 1, 6, 10, 2, 12,
                // 4, 5, 9 and 3.
                Object[] bindings = BindingViews.map(component, view, 13, null, TimerEditBindingImpl.VIEWS_WITH_IDS);
                LinearLayout layout1 = (LinearLayout) bindings[11];
                EditText text = (EditText) bindings[8];
                View view1 = (View) bindings[1];
                View view2 = (View) bindings[6];
                View view3 = (View) bindings[10];
                ConstraintLayout layout2 = (ConstraintLayout) bindings[7];
                RecyclerView view4 = (RecyclerView) bindings[2];
                TextView view5 = (TextView) bindings[12];
                LinearLayout layout3 = (LinearLayout) bindings[4];
                TextView view6 = (TextView) bindings[5];
                ImageView view7 = (ImageView) bindings[9];
                RoundedCornerConstraintLayout layout4 = (RoundedCornerConstraintLayout) bindings[3];
                TimerEditBindingImpl binding6 = new TimerEditBindingImpl(component, view, layout1, text, view1, view2, view3, view4, view5, layout3, view6,
                        view7, layout4);
                binding6.dirtyFlags = -1L;
                BindingViews.clearBindingTags(bindings, TimerEditBindingImpl.VIEWS_WITH_IDS);
                view.setTag(androidx.databinding.library.R.id.dataBinding, binding6);
                binding6.invalidateAll();
                return binding6;
            }
            case 6: {
                if (!"layout/fragment_home_app_timer_0".equals(tag)) {
                    throw new IllegalArgumentException(SchemaUtils.concat("The tag for fragment_home_app_timer is invalid. Received: ", tag));
                }
                Object[] bindings = BindingViews.map(component, view, 4, null, HomeAppTimerBindingImpl.VIEWS_WITH_IDS);
                // Slot 1 holds the root view of an included layout rather than a binding object,
                // so its child is looked up by id here. A null slot gives a null footer binding,
                // which is passed to the constructor as is.
                Object footer = bindings[1];
                AppTaskHandler footerBinding;
                if (footer != null) {
                    View view1 = (View) footer;
                    // footer_text_view is required. When findChildViewById returns null, the
                    // NullPointerException message carries the full resource name from
                    // getResourceName, in the form package:id/footer_text_view.
                    int missingId = R.id.footer_text_view;
                    TextViewButton button = (TextViewButton) ViewBindings.findChildViewById(view1, missingId);
                    if (button == null) {
                        throw new NullPointerException("Missing required view with ID: "
                                .concat(view1.getResources().getResourceName(missingId)));
                    }
                    // The include root itself is cast to LinearLayout; a root of a different type
                    // throws ClassCastException rather than the missing-view error.
                    LinearLayout layout1 = (LinearLayout) view1;
                    footerBinding = new AppTaskHandler(8, layout1, button);
                } else {
                    footerBinding = null;
                }
                RecyclerView view1 = (RecyclerView) bindings[3];
                TextView view2 = (TextView) bindings[2];
                SeslLinearLayoutCompat compat = (SeslLinearLayoutCompat) bindings[0];
                // Argument order: the footer binding first, then slot 3, slot 2 and slot 0.
                HomeAppTimerBindingImpl binding7 = new HomeAppTimerBindingImpl(component, view, footerBinding, view1, view2, compat);
                binding7.dirtyFlags = -1L;
                BindingViews.clearBindingTags(bindings, HomeAppTimerBindingImpl.VIEWS_WITH_IDS);
                view.setTag(androidx.databinding.library.R.id.dataBinding, binding7);
                binding7.invalidateAll();
                return binding7;
            }
            case 7: {
                if (!"layout/fragment_home_content_0".equals(tag)) {
                    throw new IllegalArgumentException(SchemaUtils.concat("The tag for fragment_home_content is invalid. Received: ", tag));
                }
                // No id table here: null is given to both map and clearBindingTags, and only slots
                // 1 and 2 are read.
                Object[] bindings = BindingViews.map(component, view, 3, null, null);
                LinearLayout layout1 = (LinearLayout) bindings[2];
                UpToLargeTextView view1 = (UpToLargeTextView) bindings[1];
                ForestStatusBinding binding8 = new ForestStatusBinding(component, view, layout1, view1);
                binding8.dirtyFlags = -1L;
                BindingViews.clearBindingTags(bindings, null);
                view.setTag(androidx.databinding.library.R.id.dataBinding, binding8);
                binding8.invalidateAll();
                return binding8;
            }
            case 8: {
                if (!"layout/fragment_home_goal_0".equals(tag)) {
                    throw new IllegalArgumentException(SchemaUtils.concat("The tag for fragment_home_goal is invalid. Received: ", tag));
                }
                // Slot 1 is an included card root that is resolved by hand below; slot 0 is the
                // linear layout passed along with it.
                Object[] bindings = BindingViews.map(component, view, 2, null, GoalChartBinding.goalChartIds);
                Object goalCard = bindings[1];
                GoalCardBinding goalCardBinding;
                // The labeled block lets a fully resolved card break out past the throw, while any
                // missing child falls through to it. missingId is advanced before each lookup, so
                // the exception names the first child not found. Example: goal_circle_progress is
                // found but goal_date_text is not, so missingId still holds R.id.goal_date_text
                // and that name goes into the message; goal_info_layout is never looked up.
                resolved: {
                    if (goalCard != null) {
                        View view1 = (View) goalCard;
                        int missingId = R.id.goal_circle_progress;
                        GoalHalfCircle circle = (GoalHalfCircle) ViewBindings.findChildViewById(view1, missingId);
                        if (circle != null) {
                            missingId = R.id.goal_date_text;
                            UpToLargeTextView dateText = (UpToLargeTextView) ViewBindings.findChildViewById(view1, missingId);
                            if (dateText != null) {
                                missingId = R.id.goal_info_layout;
                                GoalInfoLayout layout1 = (GoalInfoLayout) ViewBindings.findChildViewById(view1, missingId);
                                if (layout1 != null) {
                                    // The card root is cast only after all three children are
                                    // found, so a missing child is reported before any wrong root
                                    // type.
                                    RoundedCornerConstraintLayout layout2 = (RoundedCornerConstraintLayout) view1;
                                    goalCardBinding = new GoalCardBinding(layout2, circle, dateText, layout1);
                                    break resolved;
                                }
                            }
                        }
                        throw new NullPointerException("Missing required view with ID: "
                                .concat(view1.getResources().getResourceName(missingId)));
                    }
                    // Reached only when slot 1 is null: a present slot either breaks out with a
                    // binding or throws.
                    goalCardBinding = null;
                }
                SeslLinearLayoutCompat compat = (SeslLinearLayoutCompat) bindings[0];
                GoalChartBinding binding9 = new GoalChartBinding(component, view, goalCardBinding, compat);
                binding9.dirtyFlags = -1L;
                BindingViews.clearBindingTags(bindings, GoalChartBinding.goalChartIds);
                view.setTag(androidx.databinding.library.R.id.dataBinding, binding9);
                binding9.invalidateAll();
                return binding9;
            }
            case 9: {
                if (!"layout/fragment_home_header_0".equals(tag)) {
                    throw new IllegalArgumentException(SchemaUtils.concat("The tag for fragment_home_header is invalid. Received: ", tag));
                }
                // Nine slots. Slots 7 and 8 hold the Guideline and Barrier, and the constructor
                // takes slots 5, 6, 4, 3, 1 and 2 in that order.
                Object[] bindings = BindingViews.map(component, view, 9, null, SwitchStatusBinding.indexByViewId);
                ImageView view1 = (ImageView) bindings[5];
                SeslProgressBar bar = (SeslProgressBar) bindings[6];
                TextView view2 = (TextView) bindings[4];
                TextView view3 = (TextView) bindings[3];
                SeslSwitchBar bar1 = (SeslSwitchBar) bindings[1];
                ConstraintLayout layout1 = (ConstraintLayout) bindings[2];
                Guideline guideline = (Guideline) bindings[7];
                Barrier barrier = (Barrier) bindings[8];
                SwitchStatusBinding binding10 = new SwitchStatusBinding(component, view, view1, bar, view2, view3, bar1, layout1);
                BindingViews.clearBindingTags(bindings, SwitchStatusBinding.indexByViewId);
                view.setTag(androidx.databinding.library.R.id.dataBinding, binding10);
                binding10.invalidateAll();
                return binding10;
            }
            case 10:
                if (!"layout/fragment_home_insight_0".equals(tag)) {
                    throw new IllegalArgumentException(SchemaUtils.concat("The tag for fragment_home_insight is invalid. Received: ", tag));
                }
                // Only the tag is checked. This method builds no slot array, stores nothing under
                // the dataBinding id and does not call invalidateAll for this layout; it hands the
                // root straight to the one-argument constructor.
                return new CheckingCardBinding(view);
            case 11: {
                if (!"layout/fragment_home_link_0".equals(tag)) {
                    throw new IllegalArgumentException(SchemaUtils.concat("The tag for fragment_home_link is invalid. Received: ", tag));
                }
                // Four slots, 1 to 3 read, but only slot 3 reaches the constructor.
                Object[] bindings = BindingViews.map(component, view, 4, null, LinkItemBinding.sViewsWithIds);
                LinearLayout layout1 = (LinearLayout) bindings[3];
                SeslLinearLayoutCompat compat = (SeslLinearLayoutCompat) bindings[1];
                TextView view1 = (TextView) bindings[2];
                LinkItemBinding binding11 = new LinkItemBinding(component, view, layout1);
                BindingViews.clearBindingTags(bindings, LinkItemBinding.sViewsWithIds);
                view.setTag(androidx.databinding.library.R.id.dataBinding, binding11);
                binding11.invalidateAll();
                return binding11;
            }
            case 12: {
                if (!"layout/fragment_home_parent_0".equals(tag)) {
                    throw new IllegalArgumentException(SchemaUtils.concat("The tag for fragment_home_parent is invalid. Received: ", tag));
                }
                // Slot 2 is an included header root resolved by hand, following the same pattern
                // as case 8; slot 1 is the frame passed with it.
                Object[] bindings = BindingViews.map(component, view, 3, null, HomeCardBinding.sViewsWithIds);
                Object cardHeader = bindings[2];
                HomeCardIncludeBinding cardHeaderBinding;
                // Three children are required, looked up in order: card_title_container,
                // home_card_message, home_card_title. The first one absent is named in the
                // NullPointerException; a null slot 2 gives a null header binding.
                resolved: {
                    if (cardHeader != null) {
                        View view1 = (View) cardHeader;
                        int missingId = R.id.card_title_container;
                        RelativeLayout titleContainer = (RelativeLayout) ViewBindings.findChildViewById(view1, missingId);
                        if (titleContainer != null) {
                            missingId = R.id.home_card_message;
                            TextView view2 = (TextView) ViewBindings.findChildViewById(view1, missingId);
                            if (view2 != null) {
                                missingId = R.id.home_card_title;
                                UpToLargeTextView view3 = (UpToLargeTextView) ViewBindings.findChildViewById(view1, missingId);
                                if (view3 != null) {
                                    ConstraintLayout layout1 = (ConstraintLayout) view1;
                                    cardHeaderBinding = new HomeCardIncludeBinding(layout1, titleContainer, view2, view3);
                                    break resolved;
                                }
                            }
                        }
                        throw new NullPointerException("Missing required view with ID: "
                                .concat(view1.getResources().getResourceName(missingId)));
                    }
                    cardHeaderBinding = null;
                }
                FrameLayout layout1 = (FrameLayout) bindings[1];
                HomeCardBinding binding12 = new HomeCardBinding(component, view, cardHeaderBinding, layout1);
                BindingViews.clearBindingTags(bindings, HomeCardBinding.sViewsWithIds);
                view.setTag(androidx.databinding.library.R.id.dataBinding, binding12);
                binding12.invalidateAll();
                return binding12;
            }
            case 13: {
                if (!"layout/fragment_home_restriction_0".equals(tag)) {
                    throw new IllegalArgumentException(SchemaUtils.concat("The tag for fragment_home_restriction is invalid. Received: ", tag));
                }
                // Four slots, 0 to 3 read; the constructor receives slot 0 and slot 3.
                Object[] bindings = BindingViews.map(component, view, 4, null, HomeRestrictionBinding.sViewsWithIds);
                RoundedCornerConstraintLayout layout1 = (RoundedCornerConstraintLayout) bindings[0];
                AppCompatImageView view1 = (AppCompatImageView) bindings[1];
                UpToLargeTextView view2 = (UpToLargeTextView) bindings[3];
                UpToLargeTextView view3 = (UpToLargeTextView) bindings[2];
                HomeRestrictionBinding binding13 = new HomeRestrictionBinding(component, view, layout1, view2);
                BindingViews.clearBindingTags(bindings, HomeRestrictionBinding.sViewsWithIds);
                view.setTag(androidx.databinding.library.R.id.dataBinding, binding13);
                binding13.invalidateAll();
                return binding13;
            }
            case 14: {
                if (!"layout/fragment_home_screen_time_0".equals(tag)) {
                    throw new IllegalArgumentException(SchemaUtils.concat("The tag for fragment_home_screen_time is invalid. Received: ", tag));
                }
                // This is the only case that passes an includes table to map. The casts show that
                // slots 3, 4 and 5 come back as AppIconBinding objects, while slot 2, the summary
                // include, comes back as a plain view that is resolved by hand below.
                Object[] bindings = BindingViews.map(component, view, 7, CategoryListContentBinding.sIncludes, CategoryListContentBinding.sViewsWithIds);
                AppCompatTextView view1 = (AppCompatTextView) bindings[6];
                Object summary = bindings[2];
                HomeScreenTimeSummaryBinding summaryBinding;
                // Seven children are looked up in a fixed order: app_list,
                // home_screen_summary_container, no_app_used_text, no_permission_text,
                // screen_time_progress_bar, today_text, total_screen_time. Each must be present,
                // and the first absent one is named in the exception. today_text is checked for
                // presence only and is not given to HomeScreenTimeSummaryBinding.
                resolved: {
                    if (summary != null) {
                        View view2 = (View) summary;
                        int missingId = R.id.app_list;
                        RecyclerView view3 = (RecyclerView) ViewBindings.findChildViewById(view2, missingId);
                        if (view3 != null) {
                            missingId = R.id.home_screen_summary_container;
                            ConstraintLayout layout1 = (ConstraintLayout) ViewBindings.findChildViewById(view2, missingId);
                            if (layout1 != null) {
                                missingId = R.id.no_app_used_text;
                                AppCompatTextView view4 = (AppCompatTextView) ViewBindings.findChildViewById(view2, missingId);
                                if (view4 != null) {
                                    missingId = R.id.no_permission_text;
                                    TextView view5 = (TextView) ViewBindings.findChildViewById(view2, missingId);
                                    if (view5 != null) {
                                        // The include root is cast only after the first four
                                        // children are found, so when a child is missing as well,
                                        // that missing child is reported before any
                                        // ClassCastException for a wrong root type.
                                        SeslLinearLayoutCompat compat = (SeslLinearLayoutCompat) view2;
                                        missingId = R.id.screen_time_progress_bar;
                                        HomeScreenTimeProgressbar progressbar = (HomeScreenTimeProgressbar) ViewBindings.findChildViewById(
                                                view2, missingId);
                                        if (progressbar != null) {
                                            missingId = R.id.today_text;
                                            if ((AppCompatTextView) ViewBindings.findChildViewById(view2, missingId) != null) {
                                                missingId = R.id.total_screen_time;
                                                TextView view6 = (TextView) ViewBindings.findChildViewById(view2, missingId);
                                                if (view6 != null) {
                                                    summaryBinding = new HomeScreenTimeSummaryBinding(compat, view3, layout1, view4, view5,
                                                            progressbar, view6);
                                                    break resolved;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        throw new NullPointerException("Missing required view with ID: "
                                .concat(view2.getResources().getResourceName(missingId)));
                    }
                    summaryBinding = null;
                }
                LinearLayout layout1 = (LinearLayout) bindings[1];
                AppIconBinding category1 = (AppIconBinding) bindings[3];
                AppIconBinding category2 = (AppIconBinding) bindings[4];
                AppIconBinding category3 = (AppIconBinding) bindings[5];
                // Constructor order: slot 6, the summary binding, slot 1, then the three
                // AppIconBinding slots 3, 4 and 5.
                CategoryListContentBinding binding14 = new CategoryListContentBinding(component, view, view1, summaryBinding, layout1, category1, category2, category3);
                BindingViews.clearBindingTags(bindings, CategoryListContentBinding.sViewsWithIds);
                view.setTag(androidx.databinding.library.R.id.dataBinding, binding14);
                binding14.invalidateAll();
                return binding14;
            }
            case 15:
                if (!"layout/fragment_password_backup_0".equals(tag)) {
                    throw new IllegalArgumentException(SchemaUtils.concat("The tag for fragment_password_backup is invalid. Received: ", tag));
                }
                return new PasswordBackUpBindingImpl(view);
            case 16:
                // Unlike case 4, the portrait tag is tested first here. The landscape tag selects
                // PasswordPinGuidelineBindingImpl and any other tag throws; both tags map to
                // R.layout.fragment_password_input in LayoutTags.
                if ("layout/fragment_password_input_0".equals(tag)) {
                    return new PasswordPinBindingImpl(view);
                }
                if (!"layout-land/fragment_password_input_0".equals(tag)) {
                    throw new IllegalArgumentException(SchemaUtils.concat("The tag for fragment_password_input is invalid. Received: ", tag));
                }
                return new PasswordPinGuidelineBindingImpl(view);
            case 17: {
                if (!"layout/fragment_weekly_report_0".equals(tag)) {
                    throw new IllegalArgumentException(SchemaUtils.concat("The tag for fragment_weekly_report is invalid. Received: ", tag));
                }
                // Seven slots, 1 to 6 read; the constructor order is slots 4, 2, 1, 5, 6, 3.
                Object[] bindings = BindingViews.map(component, view, 7, null, WeeklyReportBindingImpl.sViewsWithIds);
                DateTabView view1 = (DateTabView) bindings[4];
                UpToLargeTextView view2 = (UpToLargeTextView) bindings[2];
                LinearLayout layout1 = (LinearLayout) bindings[1];
                LinearLayout layout2 = (LinearLayout) bindings[5];
                View view3 = (View) bindings[6];
                TextView view4 = (TextView) bindings[3];
                WeeklyReportBindingImpl binding15 = new WeeklyReportBindingImpl(component, view, view1, view2, layout1, layout2, view3, view4);
                BindingViews.clearBindingTags(bindings, WeeklyReportBindingImpl.sViewsWithIds);
                view.setTag(androidx.databinding.library.R.id.dataBinding, binding15);
                binding15.invalidateAll();
                return binding15;
            }
            case 18: {
                if (!"layout/header_device_sync_status_0".equals(tag)) {
                    throw new IllegalArgumentException(SchemaUtils.concat("The tag for header_device_sync_status is invalid. Received: ", tag));
                }
                // Same shape as case 9 but with seven slots: slot 0 is the constraint root, the
                // Guideline and Barrier sit in slots 5 and 6, and the constructor takes slots 3,
                // 4, 2, 1, 0.
                Object[] bindings = BindingViews.map(component, view, 7, null, ProgressStatusBinding.indexByViewId);
                ImageView view1 = (ImageView) bindings[3];
                SeslProgressBar bar = (SeslProgressBar) bindings[4];
                TextView view2 = (TextView) bindings[2];
                TextView view3 = (TextView) bindings[1];
                ConstraintLayout layout1 = (ConstraintLayout) bindings[0];
                Guideline guideline = (Guideline) bindings[5];
                Barrier barrier = (Barrier) bindings[6];
                ProgressStatusBinding binding16 = new ProgressStatusBinding(component, view, view1, bar, view2, view3, layout1);
                BindingViews.clearBindingTags(bindings, ProgressStatusBinding.indexByViewId);
                view.setTag(androidx.databinding.library.R.id.dataBinding, binding16);
                binding16.invalidateAll();
                return binding16;
            }
            case 19: {
                if (!"layout/home_category_list_item_0".equals(tag)) {
                    throw new IllegalArgumentException(SchemaUtils.concat("The tag for home_category_list_item is invalid. Received: ", tag));
                }
                // Four slots, 0 to 3 read; the constructor order is slots 3, 1, 0, 2.
                Object[] bindings = BindingViews.map(component, view, 4, null, AppIconBindingImpl.sViewsWithIds);
                ImageView view1 = (ImageView) bindings[3];
                TextView view2 = (TextView) bindings[1];
                RoundedCornerConstraintLayout layout1 = (RoundedCornerConstraintLayout) bindings[0];
                UpToLargeTextView view3 = (UpToLargeTextView) bindings[2];
                AppIconBindingImpl binding17 = new AppIconBindingImpl(component, view, view1, view2, layout1, view3);
                BindingViews.clearBindingTags(bindings, AppIconBindingImpl.sViewsWithIds);
                view.setTag(androidx.databinding.library.R.id.dataBinding, binding17);
                binding17.invalidateAll();
                return binding17;
            }
            case 20: {
                if (!"layout/weekly_report_most_used_app_list_item_0".equals(tag)) {
                    throw new IllegalArgumentException(SchemaUtils.concat("The tag for weekly_report_most_used_app_list_item is invalid. Received: ",
                            tag));
                }
                // Like case 7, no id table is used; four slots are read and passed in the order 1,
                // 2, 3, 0.
                Object[] bindings = BindingViews.map(component, view, 4, null, null);
                ImageView view1 = (ImageView) bindings[1];
                TextView view2 = (TextView) bindings[2];
                UpToLargeTextView view3 = (UpToLargeTextView) bindings[3];
                SeslLinearLayoutCompat compat = (SeslLinearLayoutCompat) bindings[0];
                ChartAppBinding binding18 = new ChartAppBinding(component, view, view1, view2, view3, compat);
                BindingViews.clearBindingTags(bindings, null);
                view.setTag(androidx.databinding.library.R.id.dataBinding, binding18);
                binding18.invalidateAll();
                return binding18;
            }
            case 21: {
                if (!"layout/weekly_report_peak_time_view_0".equals(tag)) {
                    throw new IllegalArgumentException(SchemaUtils.concat("The tag for weekly_report_peak_time_view is invalid. Received: ", tag));
                }
                // Eight slots. Slot 3 is the chart range include resolved below; slots 2, 5 and 4
                // are passed on, and slots 7 and 6 are cast to TabLayout and ViewPager2.
                Object[] bindings = BindingViews.map(component, view, 8, null, WeeklyPeakTimeBindingImpl.VIEWS_WITH_IDS);
                Object chartRange = bindings[3];
                PeakTimeChartItemBinding chartRangeBinding;
                // Four text children, chart_range_1 to chart_range_4, are required in that order.
                // For example, if chart_range_3 is absent, the message names it and chart_range_4
                // is never looked up. A null slot 3 gives a null range binding.
                resolved: {
                    if (chartRange != null) {
                        View view1 = (View) chartRange;
                        int missingId = R.id.chart_range_1;
                        TextView view2 = (TextView) ViewBindings.findChildViewById(view1, missingId);
                        if (view2 != null) {
                            missingId = R.id.chart_range_2;
                            TextView view3 = (TextView) ViewBindings.findChildViewById(view1, missingId);
                            if (view3 != null) {
                                missingId = R.id.chart_range_3;
                                TextView view4 = (TextView) ViewBindings.findChildViewById(view1, missingId);
                                if (view4 != null) {
                                    missingId = R.id.chart_range_4;
                                    TextView view5 = (TextView) ViewBindings.findChildViewById(view1, missingId);
                                    if (view5 != null) {
                                        // The range root is cast to LinearLayout only after all
                                        // four texts are found.
                                        LinearLayout layout1 = (LinearLayout) view1;
                                        chartRangeBinding = new PeakTimeChartItemBinding(layout1, view2, view3, view4, view5);
                                        break resolved;
                                    }
                                }
                            }
                        }
                        throw new NullPointerException("Missing required view with ID: "
                                .concat(view1.getResources().getResourceName(missingId)));
                    }
                    chartRangeBinding = null;
                }
                TabLayout layout1 = (TabLayout) bindings[7];
                TextView view1 = (TextView) bindings[2];
                TextView view2 = (TextView) bindings[5];
                TextView view3 = (TextView) bindings[4];
                ViewPager2 pager = (ViewPager2) bindings[6];
                WeeklyPeakTimeBindingImpl binding19 = new WeeklyPeakTimeBindingImpl(component, view, chartRangeBinding, view1, view2, view3);
                binding19.dirtyFlags = -1L;
                BindingViews.clearBindingTags(bindings, WeeklyPeakTimeBindingImpl.VIEWS_WITH_IDS);
                view.setTag(androidx.databinding.library.R.id.dataBinding, binding19);
                binding19.invalidateAll();
                return binding19;
            }
            case 22: {
                if (!"layout/weekly_report_unusual_pattern_view_0".equals(tag)) {
                    throw new IllegalArgumentException(SchemaUtils.concat("The tag for weekly_report_unusual_pattern_view is invalid. Received: ",
                            tag));
                }
                // Seven slots, 0 to 6 all read; the constructor order is slots 3, 6, 5, 2, 0, 4,
                // 1.
                Object[] bindings = BindingViews.map(component, view, 7, null, WeeklyUnusualPatternBindingImpl.VIEWS_WITH_IDS);
                ImageView view1 = (ImageView) bindings[3];
                RecyclerView view2 = (RecyclerView) bindings[6];
                TextView view3 = (TextView) bindings[5];
                ConstraintLayout layout1 = (ConstraintLayout) bindings[2];
                LinearLayout layout2 = (LinearLayout) bindings[0];
                HMLayout layout3 = (HMLayout) bindings[4];
                TextView view4 = (TextView) bindings[1];
                WeeklyUnusualPatternBindingImpl binding20 = new WeeklyUnusualPatternBindingImpl(component, view, view1, view2, view3, layout1, layout2, layout3, view4);
                binding20.dirtyFlags = -1L;
                BindingViews.clearBindingTags(bindings, WeeklyUnusualPatternBindingImpl.VIEWS_WITH_IDS);
                view.setTag(androidx.databinding.library.R.id.dataBinding, binding20);
                binding20.invalidateAll();
                return binding20;
            }
            // Reached only if layoutIds holds an index with no case label. With indices 1 to 22
            // all covered, unknown ids have already returned null at the index check.
            default:
                return null;
        }
    }

    /**
     * The layout id a root view tag names ("layout/<name>_0", or "layout-land/<name>_0" for a
     * landscape variant); 0 for a tag of no layout of this mapper.
     */
    @Override
    public final int getLayoutId(String tag) {
        // A null tag returns 0 rather than throwing, the same value an unknown tag gives.
        if (tag == null) {
            return 0;
        }
        // The first call here causes LayoutTags to build its tables. Example: both
        // layout/fragment_about_page_0 and layout-land/fragment_about_page_0 give
        // R.layout.fragment_about_page, while a tag with any other folder or suffix is absent and
        // gives 0.
        Integer layoutId = LayoutTags.layoutIdByTag.get(tag);
        // The Integer is unboxed only after the null check, so a missing key returns 0 instead of
        // throwing NullPointerException.
        return layoutId == null ? 0 : layoutId;
    }

    /** The name of a BR variable id, or null for an id BR does not define. */
    @Override
    public final String convertBrIdToString(int localId) {
        // SparseArray.get returns null for a key that was never put, which is how an unknown id
        // yields null.
        return LayoutTags.brNames.get(localId);
    }

    /** Lookup tables of getLayoutId and convertBrIdToString, built on first use. */
    private static final class LayoutTags {
        /**
         * Holds 24 tag entries for 22 layouts, because fragment_about_page and
         * fragment_password_input each have a portrait and a landscape tag pointing to the same
         * id. The strings repeat the tags getDataBinder compares, so changing a tag in only one
         * place makes the two methods disagree about it.
         */
        static final java.util.HashMap<String, Integer> layoutIdByTag = new java.util.HashMap<>();
        /**
         * Keyed by BR constant value. If two constants shared a value, the later put would replace
         * the earlier name.
         */
        static final android.util.SparseArray<String> brNames = new android.util.SparseArray<>();

        static {
            layoutIdByTag.put("layout/all_summary_list_item_0", R.layout.all_summary_list_item);
            layoutIdByTag.put("layout/app_usage_item_0", R.layout.app_usage_item);
            layoutIdByTag.put("layout/chart_description_item_0", R.layout.chart_description_item);
            layoutIdByTag.put("layout/fragment_about_page_0", R.layout.fragment_about_page);
            layoutIdByTag.put("layout-land/fragment_about_page_0", R.layout.fragment_about_page);
            layoutIdByTag.put("layout/fragment_app_timer_set_0", R.layout.fragment_app_timer_set);
            layoutIdByTag.put("layout/fragment_home_app_timer_0", R.layout.fragment_home_app_timer);
            layoutIdByTag.put("layout/fragment_home_content_0", R.layout.fragment_home_content);
            layoutIdByTag.put("layout/fragment_home_goal_0", R.layout.fragment_home_goal);
            layoutIdByTag.put("layout/fragment_home_header_0", R.layout.fragment_home_header);
            layoutIdByTag.put("layout/fragment_home_insight_0", R.layout.fragment_home_insight);
            layoutIdByTag.put("layout/fragment_home_link_0", R.layout.fragment_home_link);
            layoutIdByTag.put("layout/fragment_home_parent_0", R.layout.fragment_home_parent);
            layoutIdByTag.put("layout/fragment_home_restriction_0", R.layout.fragment_home_restriction);
            layoutIdByTag.put("layout/fragment_home_screen_time_0", R.layout.fragment_home_screen_time);
            layoutIdByTag.put("layout/fragment_password_backup_0", R.layout.fragment_password_backup);
            layoutIdByTag.put("layout/fragment_password_input_0", R.layout.fragment_password_input);
            layoutIdByTag.put("layout-land/fragment_password_input_0", R.layout.fragment_password_input);
            layoutIdByTag.put("layout/fragment_weekly_report_0", R.layout.fragment_weekly_report);
            layoutIdByTag.put("layout/header_device_sync_status_0", R.layout.header_device_sync_status);
            layoutIdByTag.put("layout/home_category_list_item_0", R.layout.home_category_list_item);
            layoutIdByTag.put("layout/weekly_report_most_used_app_list_item_0", R.layout.weekly_report_most_used_app_list_item);
            layoutIdByTag.put("layout/weekly_report_peak_time_view_0", R.layout.weekly_report_peak_time_view);
            layoutIdByTag.put("layout/weekly_report_unusual_pattern_view_0", R.layout.weekly_report_unusual_pattern_view);

            // Ten names, each equal to the name of the BR field it is keyed by, including _all.
            brNames.put(BR._all, "_all");
            brNames.put(BR.appData, "appData");
            brNames.put(BR.appModel, "appModel");
            brNames.put(BR.category, "category");
            brNames.put(BR.fragment, "fragment");
            brNames.put(BR.loading, "loading");
            brNames.put(BR.model, "model");
            brNames.put(BR.openSourceVisible, "openSourceVisible");
            brNames.put(BR.peakTimeModel, "peakTimeModel");
            brNames.put(BR.viewModel, "viewModel");
        }
    }

    /**
     * Variant for layouts with several root views. It returns null in every case, so no multi-root
     * layout gets a binding from this mapper; it only reports a missing tag.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // The conditions short-circuit in order. An empty array skips the views[0] access that
        // would otherwise throw ArrayIndexOutOfBoundsException, and an unknown layout id skips the
        // tag check altogether. A null array throws NullPointerException at views.length.
        if (views.length != 0 && layoutIds.get(layoutId) > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }
}
