/*
 * Abstract binding for an EV-charging debug screen that exposes a tab layout and a view pager and
 * holds the screen's view model. The constructor passes the binding component, root view and
 * observed-field count to ViewDataBinding before it stores the two views.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import shape.dk.okbil.pages.find.ev_charging.debug.EVChargingDebugViewModel;

public abstract class EVChargingDebugBinding extends ViewDataBinding {

    /**
     * Returned as is by getViewModel, so it stays null until something assigns it.
     */
    @Bindable
    public EVChargingDebugViewModel mViewModel;

    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final ViewPager viewPager;

    /**
     * Left abstract, so each concrete binding decides how a new view model is stored and rebound.
     */
    public abstract void setViewModel(@Nullable final EVChargingDebugViewModel vm);

    public EVChargingDebugBinding(final Object bindingComponent, final View view, final int localFieldCount, final ViewPager viewPager, final TabLayout tabLayout) {
        super(bindingComponent, view, localFieldCount);
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
    }

    @Nullable
    public EVChargingDebugViewModel getViewModel() {
        return mViewModel;
    }
}
