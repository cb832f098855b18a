/*
 * Abstract binding for the main screen that pairs a bottom navigation view with a SmartViewPager
 * and carries the MainViewModel that setViewModel is declared to accept.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import dk.brarono.sharedapplication.ui.widgets.SmartViewPager;

import shape.dk.okbil.pages.MainViewModel;

public abstract class MainBinding extends ViewDataBinding {

    @Bindable
    public MainViewModel mViewModel;

    @NonNull
    public final BottomNavigationView bottomNavigation;
    @NonNull
    public final SmartViewPager viewPager;

    /**
     * The navigation argument becomes bottomNavigation, and viewPager keeps its name.
     */
    public MainBinding(final Object bindingComponent, final View view, final int localFieldCount, final BottomNavigationView navigation, final SmartViewPager viewPager) {
        super(bindingComponent, view, localFieldCount);
        this.bottomNavigation = navigation;
        this.viewPager = viewPager;
    }

    /**
     * Left abstract, so the concrete binding decides how the model is stored and rebound.
     */
    public abstract void setViewModel(@Nullable final MainViewModel vm);

    /**
     * Returns mViewModel directly, which is null until it is assigned.
     */
    @Nullable
    public MainViewModel getViewModel() {
        return mViewModel;
    }
}
