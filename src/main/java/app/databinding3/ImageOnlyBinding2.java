/*
 * Abstract binding for a layout with a single image view and no bound variables, keeping that
 * ImageView in a public final field.
 */
package app.databinding3;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

abstract public class ImageOnlyBinding2 extends ViewDataBinding {

    @NonNull
    public final ImageView imageView;


    public ImageOnlyBinding2(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
    }
}
