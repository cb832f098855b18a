// STAND-IN for the card-payment SDK (the payment provider's card-entry SDK, not served): keeps the copy and paste menu off the card number field.
package card.input;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

public class DaldaTraController implements ActionMode.Callback {

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
    }
}
