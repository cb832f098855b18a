// STAND-IN for the card-payment SDK (the payment provider's card-entry SDK, not served): the base of the SDK's form fragments: a complete form enables its button.
package base;

import android.content.Context;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {

    public abstract FormCallbacks getFormCallbacks();

    public abstract Context getViewContext();

    public abstract void setActionButtonEnabled(boolean enabled);

    public abstract void setSaveCardEnabled(boolean shouldSave);

    /** The presenter's word for it: whether the card may be saved (not a Maestro card). */
    public void setSaveCardChecked(boolean allowed) {
        setSaveCardEnabled(allowed);
    }

    public abstract void hideKeyboard();

    /** On once every field is valid, off on the next edit: the form's button follows it. */
    public void setLoading(boolean complete) {
        setActionButtonEnabled(complete);
    }

    /** Past the last field: the keyboard goes away. */
    public void focusNextField() {
        hideKeyboard();
    }
}
