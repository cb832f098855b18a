// STAND-IN for the card-payment SDK (the payment provider's card-entry SDK, not served): watches the security code field; a code of the scheme's length is complete.
package watcher;

public class CvcTextWatcher extends FieldWatcher {
    /** The code's length for the card's scheme; the form sets it when the scheme shows. */
    public int cvcLength = 3;

    public CvcTextWatcher(EntryWatcherListener listener) {
        super(listener);
    }

    @Override
    boolean isComplete(String text) {
        return text.trim().length() == cvcLength;
    }
}
