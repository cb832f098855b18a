/*
 * Count-latch completion listener that forwards completion to the stored callback. Both modes call
 * onFinished the same way; ViewSwitcherTask uses mode 0 after fading views out and mode 1 after
 * fading them in.
 */
package app.ui;

import dk.brarono.sharedapplication.ui.widgets.ViewSwitcher;

public final class ViewSwitcherFinishCallback implements ViewSwitcher.CountLatch.CompletionListener {
    public final int mode;
    public final ViewSwitcher.Callback2 onFinishedAnimation;

    public final void onComplete() {
        switch (this.mode) {
            case 0:
                this.onFinishedAnimation.onFinished();
                return;
            default:
                this.onFinishedAnimation.onFinished();
                return;
        }
    }

    public ViewSwitcherFinishCallback(ViewSwitcher.Callback2 callback, int mode) {
        this.mode = mode;
        onFinishedAnimation = callback;
    }
}
