// STAND-IN for the card-payment SDK (the payment provider's card-entry SDK, not served): what the card form's field watchers tell the form's presenter.
package watcher;

public interface EntryWatcherListener {

    /** The focused field's text changed. */
    void onInputChanged(String text);

    /** The focused field is filled in: check it and move on to the next field that needs input. */
    void advanceFocus();
}
