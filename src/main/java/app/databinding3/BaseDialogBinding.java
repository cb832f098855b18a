/*
 * Holds the root linear layout of a permission dialog and the permission view model it binds,
 * typed as an interface so any implementation can be supplied.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.find.permissions.PermissionViewModelInterface;

/**
 * Base of PermissionDialogBinding: the views of its layout that the binding hands on, and the variables
 * that it binds.
 */
public abstract class BaseDialogBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout linearLayout0;
    @Bindable
    public PermissionViewModelInterface mViewModel;

    public BaseDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout linearLayout0) {
        super(_bindingComponent, _root, _localFieldCount);
        this.linearLayout0 = linearLayout0;
    }

    /**
     * getViewModel reads only mViewModel, so an implementation must store the argument in that
     * field for the getter to return it; null is accepted.
     */
    public abstract void setViewModel(@Nullable PermissionViewModelInterface viewModel);

    @Nullable
    public PermissionViewModelInterface getViewModel() {
        return mViewModel;
    }
}
