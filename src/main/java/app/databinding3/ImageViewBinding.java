/*
 * Abstract ViewDataBinding base for a layout built around one ImageView; it declares no view-model
 * field or accessors.
 */
package app.databinding3;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageViewBinding extends ViewDataBinding {

    public ImageViewBinding(Object _bindingComponent, View _root, int _localFieldCount, 
        ImageView imageView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
