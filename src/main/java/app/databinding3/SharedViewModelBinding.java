/*
 * Abstract binding that carries a bindable TimePickerController as its view model and no view
 * fields. Concrete bindings implement setViewModel as the write path, and getViewModel returns the
 * field, which is null until assigned.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.pages.TimePickerController;

public abstract class SharedViewModelBinding extends ViewDataBinding {

	@Bindable
	public TimePickerController mViewModel;

	public SharedViewModelBinding(Object _bindingComponent, View _root, int _localFieldCount) {
		super( _bindingComponent, _root, _localFieldCount );
	}

	public abstract void setViewModel( @Nullable TimePickerController viewModel );

    @Nullable
    public TimePickerController getViewModel() {
        return mViewModel;
    }
}
