// STAND-IN for the card-payment SDK (the payment provider's card-entry SDK, not served): what a screen's presenter is to its view.
package mvp;

public interface FormCallbacks extends base.FormCallbacks {

    default void attachView(BaseView view) {
    }

    /** The view is gone: the presenter lets it go. */
    default void detach() {
    }

    default void onStop() {
    }

    /** The field that has the focus, by its place in the form. */
    default void setFocusIndex(int index) {
    }
}
