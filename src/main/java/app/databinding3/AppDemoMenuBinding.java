/*
 * Abstract binding for the app-demo menu screen that exposes an enabled switch, a toolbar and a
 * view-model slot. Subclasses must implement setViewModel, while getViewModel just returns
 * whatever is stored in mViewModel.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.app_demo.AppDemoMenuViewModel;

public abstract class AppDemoMenuBinding extends ViewDataBinding {

    @Bindable
    public AppDemoMenuViewModel mViewModel;

    @NonNull
    public final SwitchCompat enabledSwitch;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Both views are assigned once here and cannot change afterwards, because the fields are
     * final.
     */
    public AppDemoMenuBinding(Object _bindingComponent, View _root, int _localFieldCount, 
        SwitchCompat enabledSwitch, Toolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.enabledSwitch = enabledSwitch;
        this.toolbar = toolbar;
    }

    /**
     * Left abstract so each concrete binding decides how storing the view model updates mViewModel
     * and the views.
     */
    public abstract void setViewModel(@Nullable AppDemoMenuViewModel viewModel);

    @Nullable
    public AppDemoMenuViewModel getViewModel() {
        // Returns null until a view model has been stored.
        return mViewModel;
    }
}
