package app.databinding3;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base of SimpleViewBinding: the views of its layout that the binding hands on, and the variables
 * that it binds.
 */
public abstract class SimpleLayoutBinding extends ViewDataBinding {

    public SimpleLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
