/*
 * Abstract ViewDataBinding with no views or variables of its own; it only forwards the component,
 * root view and observed-field count.
 */
package app.databinding3;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractBaseBinding2 extends ViewDataBinding {

    public AbstractBaseBinding2(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
