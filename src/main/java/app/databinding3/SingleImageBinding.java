/*
 * Declares the abstract data-binding base for a single-image layout, which binds no variables; its
 * constructor only forwards the component, root and field count.
 */
package app.databinding3;

import android.view.View;
import android.widget.ImageView;

public abstract class SingleImageBinding extends androidx.databinding.ViewDataBinding {

    public SingleImageBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView itemImage) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
