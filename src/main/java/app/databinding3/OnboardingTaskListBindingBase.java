package app.databinding3;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base of OnboardingTaskListBinding: the views of its layout that the binding hands on, and the variables
 * that it binds.
 */
public abstract class OnboardingTaskListBindingBase extends ViewDataBinding {
    @NonNull
    public final ImageView imageView0;

    public OnboardingTaskListBindingBase(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageView0) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView0 = imageView0;
    }
}
