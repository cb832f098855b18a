/*
 * Abstract base for a layout binding built on ViewDataBinding; construction only forwards the
 * binding component, root view and local field count to the library superclass.
 */
package app.databinding3;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ContentFrameBinding extends ViewDataBinding {

    public ContentFrameBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView clockMessageBadge, FrameLayout contentFrame, ImageView imageView4, TextView skipButton) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
