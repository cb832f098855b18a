/*
 * Adapts TextView editor-action events, such as a keyboard done or next key, to static handlers on
 * four view model types. The constructor overload picks both the target and its case index.
 * onEditorAction casts the target back and returns the handler's boolean, which tells the TextView
 * whether the action was consumed.
 */
package shape.dk.okbil.pages.find.parking.popover;

import android.view.KeyEvent;
import android.widget.TextView;

import shape.dk.okbil.pages.user.vehicles.AddVehiclesViewModelProviderStepViewModel;
import shape.dk.okbil.pages.user_login.UserEmailNavigationStepViewModel;
import shape.dk.okbil.pages.user_login.UserLoginPasswordNavigationStepViewModel;

public final class EditorActionListener implements TextView.OnEditorActionListener {
    /**
     * Fixed by the constructor at 0 to 3; because index and target type are set together, the cast
     * in each branch matches the stored object.
     */
    public final int caseIndex;
    public final Object target;

    public EditorActionListener(ReceiptShareViewModel target) {
        caseIndex = 0;
        this.target = target;
    }

    public EditorActionListener(AddVehiclesViewModelProviderStepViewModel target) {
        caseIndex = 1;
        this.target = target;
    }

    public EditorActionListener(UserEmailNavigationStepViewModel target) {
        caseIndex = 2;
        this.target = target;
    }

    public EditorActionListener(UserLoginPasswordNavigationStepViewModel target) {
        caseIndex = 3;
        this.target = target;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        switch(caseIndex) {
            case 0:
                return ReceiptShareViewModel.handleEditorAction((ReceiptShareViewModel)this.target, view, actionId, event);
            case 1:
                return AddVehiclesViewModelProviderStepViewModel.handleEditorAction((AddVehiclesViewModelProviderStepViewModel)this.target, view, actionId, event);
            case 2:
                return UserEmailNavigationStepViewModel.handleEditorAction((UserEmailNavigationStepViewModel)this.target, view, actionId, event);
            // Only index 3 reaches this branch, since no constructor sets any other value.
            default:
                return UserLoginPasswordNavigationStepViewModel.handleEditorAction((UserLoginPasswordNavigationStepViewModel)this.target, view, actionId, event);
        }
    }
}
