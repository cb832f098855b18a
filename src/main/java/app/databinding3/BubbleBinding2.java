package app.databinding3;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base of MessageStepBinding: the one image view of its layout, which is also its root.
 */
public abstract class BubbleBinding2 extends ViewDataBinding {
    @NonNull
    public final ImageView imageView;

    public BubbleBinding2(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
    }
}
