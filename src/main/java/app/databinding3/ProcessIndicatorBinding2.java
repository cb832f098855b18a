/*
 * Abstract binding for the process indicator, holding only a nullable ProcessIndicatorViewModel
 * field and forwarding construction to ViewDataBinding.
 */
package app.databinding3;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.find.process_indicator.ProcessIndicatorViewModel;

public abstract class ProcessIndicatorBinding2 extends ViewDataBinding {

    @Bindable
    public ProcessIndicatorViewModel mViewModel;

    public ProcessIndicatorBinding2(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
