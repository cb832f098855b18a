package callback;

/**
 * Data-binding callback: the Runnable that a binding hands to its view, forwarding each call
 * to the binding with the id that the binding gave it, so that one binding method serves all its views.
 */
public final class ClickDispatcher implements Runnable {
    final ClickCallback mListener;
    final int mSourceId;

    public ClickDispatcher(ClickCallback listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void run() {
        mListener._internalCallbackRun(mSourceId);
    }

    public interface ClickCallback {
        void _internalCallbackRun(int sourceId);
    }
}
