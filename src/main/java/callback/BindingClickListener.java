package callback;

import android.view.View;

/**
 * Data-binding callback: the click listener that a binding hands to its view, forwarding each call
 * to the binding with the id that the binding gave it, so that one binding method serves all its views.
 */
public final class BindingClickListener implements View.OnClickListener {
    final ClickCallback mListener;
    final int mSourceId;

    public BindingClickListener(ClickCallback listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View callbackArg_0) {
        mListener._internalCallbackOnClick(mSourceId, callbackArg_0);
    }

    public interface ClickCallback {
        void _internalCallbackOnClick(int sourceId, View callbackArg_0);
    }

    /** The same callback under the name that some bindings implement. */
    public interface Listener extends ClickCallback {
    }
}
