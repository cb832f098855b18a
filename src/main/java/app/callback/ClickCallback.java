package app.callback;

/**
 * Data-binding callback: the Runnable that a binding hands to its view, forwarding each call
 * to the binding with the id that the binding gave it, so that one binding method serves all its views.
 */
public final class ClickCallback implements Runnable {
    final ClickListener mListener;
    final int mSourceId;

    public ClickCallback(ClickListener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void run() {
        mListener._internalCallbackRun(mSourceId);
    }

    public interface ClickListener {
        void _internalCallbackRun(int sourceId);
    }
}
