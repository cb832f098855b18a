/*
 * Declares the abstract data-binding base for the validation suggestion step layout. It holds a
 * bindable ValidationSuggestionStepViewModel and a final reference to a LinearLayout named
 * rootLayout. The constructor receives the layout's views from the concrete binding, forwards the
 * component, root and local field count to ViewDataBinding, and stores that LinearLayout for
 * direct access.
 */
package app.databinding3;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;

import shape.dk.okbil.pages.user_login.ValidationSuggestionStepViewModel;

public abstract class ValidationSuggestionStepBinding extends androidx.databinding.ViewDataBinding {

    @Bindable
    public ValidationSuggestionStepViewModel mViewModel;
    @NonNull
    public final LinearLayout rootLayout;

    public ValidationSuggestionStepBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView sendEmail, ConstraintLayout NavigationSuggestionStepRootLayout, LinearLayout rootLayout, ImageView iconImage, FrameLayout iconContainer, TextView descriptionText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
    }
}
