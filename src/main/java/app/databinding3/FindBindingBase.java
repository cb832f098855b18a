/*
 * Keeps references to the views of the find page: a filter container, a SmartViewPager, list,
 * search and EV onboarding buttons, a process indicator, the app bar and a logo. The find pager
 * view model is its bound variable. The constructor passes the binding component, root view and
 * local field count to ViewDataBinding, then assigns each view once to a final field.
 */
package app.databinding3;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

import dk.brarono.sharedapplication.ui.widgets.SmartViewPager;
import shape.dk.okbil.pages.find.FindViewModelPager;
import shape.dk.okbil.widgets.ProcessIndicatorWidgetView;

/**
 * Base of MapFindBinding (view_page_find): the views of the find page that the binding hands on,
 * and its view model.
 */
public abstract class FindBindingBase extends ViewDataBinding {
    @NonNull
    public final FrameLayout filterView;
    @NonNull
    public final SmartViewPager viewPager;
    @NonNull
    public final ImageButton listButton;
    @NonNull
    public final ImageButton searchButton;
    @NonNull
    public final ImageButton evOnboardingButton;
    @NonNull
    public final ProcessIndicatorWidgetView processIndicator;
    @NonNull
    public final AppBarLayout toolbar;
    @NonNull
    public final ImageView logo;
    /**
     * Null until a view model is assigned; code reading it before then must allow for null.
     */
    @Bindable
    public FindViewModelPager viewModel;

    /**
     * The three ImageButton parameters share a type, so listButton, searchButton and
     * evOnboardingButton must be passed in exactly this order.
     */
    public FindBindingBase(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout filterView,
            SmartViewPager viewPager, ImageButton listButton, ImageButton searchButton, ImageButton evOnboardingButton,
            ProcessIndicatorWidgetView processIndicator, AppBarLayout toolbar, ImageView logo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.filterView = filterView;
        this.viewPager = viewPager;
        this.listButton = listButton;
        this.searchButton = searchButton;
        this.evOnboardingButton = evOnboardingButton;
        this.processIndicator = processIndicator;
        this.toolbar = toolbar;
        this.logo = logo;
    }
}
