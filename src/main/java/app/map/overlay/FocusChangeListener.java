/*
 * Reacts to focus changes in one of two ways, fixed by the constructor used. For an EditText it
 * sets the text to one app colour on every change, whether focus is gained or lost. For the
 * profile-info view model it forwards the view and focus flag to that model's doneEditing
 * listener.
 */
package app.map.overlay;

import android.view.View;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import app.bootstrap.AppState;
import dk.brarono.okarrivalkit.R;
import kotlin.jvm.internal.Intrinsics;

import shape.dk.okbil.pages.user_login.UserCreateProfileInfoNavigationStepViewModel;

public final class  FocusChangeListener implements View.OnFocusChangeListener {
    /**
     * Only 0 or 1 is ever set. Value 1 takes the default branch.
     */
    public final int type;

    public final Object target;

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch(type) {
            case 0:
                EditText editText = (EditText)this.target;
                Intrinsics.checkNotNullParameter(editText, "$this_setClickChangeTextColor");
                // The colour is resolved through the application context and ignores hasFocus, so
                // the same colour is set on focus gain and loss.
                editText.setTextColor(ContextCompat.getColor(AppState.getAppContext(), R.color.typical_text_color));
                return;
            // Reached only with type 1, whose constructor stores the view model this cast expects.
            default:
                // The view model's own focus listener, doneEditing, holds this case's work.
                ((UserCreateProfileInfoNavigationStepViewModel)this.target).getDoneEditing().onFocusChange(view, hasFocus);
                return;
        }

    }

    /**
     * Type 0 pairs with an EditText target, which the cast in case 0 relies on.
     */
    public FocusChangeListener(EditText editText) {
        super();
        this.type = 0;
        this.target = editText;
    }

    public FocusChangeListener(UserCreateProfileInfoNavigationStepViewModel userCreateProfileInfoNavigationStepViewModel) {
        super();
        this.type = 1;
        this.target = userCreateProfileInfoNavigationStepViewModel;
    }
}
