/*
 * Abstract base for a binding that holds a process-indicator container view model: subclasses
 * implement setViewModel, and getViewModel returns mViewModel as stored, which is null until set.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.find.process_indicator.ProcessIndicatorContainerViewModel;

public abstract class ProcessIndicatorBinding extends ViewDataBinding {

    @Bindable
    public ProcessIndicatorContainerViewModel mViewModel;

    public ProcessIndicatorBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(@Nullable shape.dk.okbil.pages.find.process_indicator.ProcessIndicatorContainerViewModel viewModel);

    @Nullable
    public shape.dk.okbil.pages.find.process_indicator.ProcessIndicatorContainerViewModel getViewModel() {
        return mViewModel;
    }
}
