package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Base of SponsorTaskBinding: the views of its layout that the binding hands on, and the variables
 * that it binds.
 */
public abstract class SponsorTaskLayoutBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView imageView0;
    @Bindable
    public shape.dk.okbil.pages.new_onboarding.ui.TaskItemAddSponsor mTask;

    public SponsorTaskLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView imageView0) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView0 = imageView0;
    }
}
