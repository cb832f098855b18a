/*
 * Abstract binding base for a layout holding a single image, which is received but not stored in a
 * field.
 */
package app.databinding3;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractImageOnlyBinding extends ViewDataBinding {

    public AbstractImageOnlyBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView image) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
