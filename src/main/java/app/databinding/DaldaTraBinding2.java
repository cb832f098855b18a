/*
 * Abstract data-binding base for a layout whose root is a FrameLayout, exposed as container. It
 * holds the bindable view model, and subclasses must store the model passed to setViewModel in
 * mViewModel so that getViewModel returns it.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel;

public abstract class DaldaTraBinding2 extends ViewDataBinding {

    @NonNull
    public final FrameLayout container;
    /**
     * Written only by subclass setViewModel implementations and null until one of them runs.
     */
    @Bindable
    public DaldaTraViewModel mViewModel;

    public DaldaTraBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
    }

    public abstract void setViewModel(@Nullable DaldaTraViewModel viewModel);

    @Nullable
    public DaldaTraViewModel getViewModel() {
        return mViewModel;
    }
}
