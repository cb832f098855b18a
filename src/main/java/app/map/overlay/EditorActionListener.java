/*
 * Routes a TextView editor action to one of five handlers. With an EditText target, the listener
 * itself ends editing by clearing focus and hiding the keyboard, unless the key event has Shift
 * held. Every other target is a view model whose own editor-action listener receives the same
 * three arguments, and its answer is returned unchanged.
 */
package app.map.overlay;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import shape.dk.okbil.pages.find.ev_charging.popover.qr.EVChargingQrManualInputViewModel;
import shape.dk.okbil.pages.find.parking.popover.ReceiptShareViewModel;
import shape.dk.okbil.pages.user_login.UserCreateProfileInfoNavigationStepViewModel;
import shape.dk.okbil.pages.user_login.UserFirstLoginNavigationStepViewModel;

/**
 * type picks the kind of target stored in target. Each constructor sets a matching
 * pair, so the casts below hold.
 */
public final class EditorActionListener implements TextView.OnEditorActionListener {
    /**
     * Ranges from 0 to 4, with one value per constructor. Value 4 is the only one that reaches
     * default.
     */
    public final int type;

    /**
     * Held as Object and cast in onEditorAction to the type named by type.
     */
    public final Object target;

    @Override
    public final boolean onEditorAction(final TextView tv, final int actionId, final KeyEvent event) {
        switch(this.type) {
            case 0: {
                EditText editText = (EditText)target;
                Intrinsics.checkNotNullParameter(editText, "$this_setEditorActionListener");
                boolean handled = true;
                // With no KeyEvent there is no Shift state to check, so editing ends and the
                // action counts as handled.
                if (event == null) {
                    editText.clearFocus();
                    BindingAdapters.hideKeyboard();
                    return handled;
                }
                // With Shift held, the method returns false so the TextView applies its default
                // handling, and focus and the keyboard stay. For example, Shift+Enter is not
                // consumed here.
                if (event.isShiftPressed()) {
                    handled = false;
                } else {
                    editText.clearFocus();
                    BindingAdapters.hideKeyboard();
                }
                return handled;
            }
            case 1: {
                // The view model's listener decides, and its return value passes through as this
                // method's result.
                return ((EVChargingQrManualInputViewModel)this.target).getEditTextActionListener().onEditorAction(tv, actionId, event);
            }
            case 2: {
                return ((ReceiptShareViewModel)this.target).getDoneListener().onEditorAction(tv, actionId, event);
            }
            case 3: {
                return ((UserCreateProfileInfoNavigationStepViewModel)this.target).doneListener.onEditorAction(tv, actionId, event);
            }
            // Only the fifth constructor sets type 4, which is the one value that lands here.
            default: {
                return ((UserFirstLoginNavigationStepViewModel)this.target).getDoneListener().onEditorAction(tv, actionId, event);
            }
        }
    }

    /**
     * Type 0 is the only path that acts on the view directly rather than through a view model.
     */
    public EditorActionListener(final EditText editText) {
        super();
        this.type = 0;
        this.target = editText;
    }

    public EditorActionListener(final EVChargingQrManualInputViewModel evChargingQrManualInputViewModel) {
        super();
        this.type = 1;
        this.target = evChargingQrManualInputViewModel;
    }

    public EditorActionListener(final ReceiptShareViewModel receiptShareViewModel) {
        super();
        this.type = 2;
        this.target = receiptShareViewModel;
    }

    public EditorActionListener(final UserCreateProfileInfoNavigationStepViewModel userCreateProfileInfoNavigationStepViewModel) {
        super();
        this.type = 3;
        this.target = userCreateProfileInfoNavigationStepViewModel;
    }

    public EditorActionListener(final UserFirstLoginNavigationStepViewModel userFirstLoginNavigationStepViewModel) {
        super();
        this.type = 4;
        this.target = userFirstLoginNavigationStepViewModel;
    }
}
