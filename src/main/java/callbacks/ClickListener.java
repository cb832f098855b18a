package callbacks;

/**
 * Data-binding callback: the Runnable that a binding hands to its view, forwarding each call
 * to the binding with the id that the binding gave it, so that one binding method serves all its views.
 */
public final class ClickListener implements Runnable {
    final Listener mListener;
    final int mSourceId;

    public ClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void run() {
        mListener._internalCallbackRun(mSourceId);
    }

    public interface Listener {
        void _internalCallbackRun(int sourceId);
    }
}
