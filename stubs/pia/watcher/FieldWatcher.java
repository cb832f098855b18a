// STAND-IN for the card-payment SDK (the payment provider's card-entry SDK, not served): what the card form's field watchers share: each change goes to the form's presenter, and a field that is complete moves the form on.
package watcher;

import android.text.Editable;
import android.text.TextWatcher;

abstract class FieldWatcher implements TextWatcher {
    private final EntryWatcherListener listener;

    FieldWatcher(EntryWatcherListener listener) {
        this.listener = listener;
    }

    /** Whether the field's text is complete. */
    abstract boolean isComplete(String text);

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        listener.onInputChanged(s.toString());
        if (isComplete(s.toString())) {
            listener.advanceFocus();
        }
    }
}
