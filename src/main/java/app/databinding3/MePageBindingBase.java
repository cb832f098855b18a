package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Base of MePageBinding: the views of its layout that the binding hands on, and the variables
 * that it binds.
 */
public abstract class MePageBindingBase extends ViewDataBinding {
    @NonNull
    public final androidx.core.widget.NestedScrollView nestedScrollView0;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar1;
    @Bindable
    public shape.dk.okbil.pages.user.UserViewModel mViewModel;

    public MePageBindingBase(Object _bindingComponent, View _root, int _localFieldCount, androidx.core.widget.NestedScrollView nestedScrollView0, androidx.appcompat.widget.Toolbar toolbar1) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nestedScrollView0 = nestedScrollView0;
        this.toolbar1 = toolbar1;
    }
}
