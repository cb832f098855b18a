package app.ui;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import android.view.animation.AccelerateDecelerateInterpolator;

import dk.brarono.sharedapplication.ui.widgets.ViewSwitcher;

import java.util.List;

public final class ViewSwitcherTask implements Runnable {
    public final int mode;
    public final ViewSwitcher switcher;
    public final List showViews;
    public final List hideViews;

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                {
                    ViewSwitcher switcher = this.switcher;
                    try {
                        switcher.switchLock.acquire();
                        Handler handler = switcher.getHandler();
                        (handler == null ? new Handler(Looper.getMainLooper()) : handler)
                                .post(new ViewSwitcherTask(switcher, this.showViews, this.hideViews, 1));
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                    return;
                }
            default:
                {
                    ViewSwitcher switcher = this.switcher;
                    List hideViews = this.hideViews;
                    // Once every view has faded out, the new views fade in; once they have, the
                    // switch lock is released.
                    ViewSwitcher.Callback2 onFinishedCrossfade = () -> switcher.switchLock.release();
                    List showViews = this.showViews;
                    ViewSwitcher.Callback2 showCallback = () -> crossfadeIn(showViews, onFinishedCrossfade);
                    int size;
                    ViewSwitcher.CountLatch latch = new ViewSwitcher.CountLatch(size = hideViews.size());
                    ViewSwitcherFinishCallback finishCallback = new ViewSwitcherFinishCallback(showCallback, 0);
                    latch.listener = finishCallback;
                    // Nothing to hide: continue right away
                    if (latch.count == size) {
                        finishCallback.onComplete();
                    }
                    for (View view : (List<View>) hideViews) {
                        view.setEnabled(false);
                        view.animate().alpha(0.0F).setInterpolator(switcher.interpolator).setListener(new FadeOutListener(view, latch));
                    }
                    return;
                }
        }
    }

    /**
     * Fades every view in the list from transparent to opaque. onFinishedCrossfade runs once all
     * fades have reported to the latch.
     */
    static void crossfadeIn(List showViews, ViewSwitcher.Callback2 onFinishedCrossfade) {
        int size;
        ViewSwitcher.CountLatch countLatch = new ViewSwitcher.CountLatch(size = showViews.size());
        ViewSwitcherFinishCallback onCountReached = new ViewSwitcherFinishCallback(onFinishedCrossfade, 1);
        countLatch.listener = onCountReached;
        // with nothing to fade in, the latch is already complete
        if (countLatch.count == size) {
            onCountReached.onComplete();
        }
        for (View view : (List<View>) showViews) {
            // Alpha is zeroed before the view becomes visible, so it never
            // shows at full opacity before the fade.
            view.setAlpha(0.0f);
            view.setEnabled(true);
            view.setVisibility(View.VISIBLE);
            view.animate().alpha(1.0f).setInterpolator(new AccelerateDecelerateInterpolator())
                    .setListener(new FadeInListener(view, countLatch));
        }
    }

    public ViewSwitcherTask(ViewSwitcher viewSwitcher, List showViews, List hideViews, int mode) {
        this.mode = mode;
        switcher = viewSwitcher;
        this.showViews = showViews;
        this.hideViews = hideViews;
    }
}
