package app.ui;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import callbacks.CallbackHandler;
import app.dispatch.MultiCallback;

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
                        switcher.animationLock.acquire();
                        Handler handler = switcher.getHandler();
                        (handler == null ? new Handler(Looper.getMainLooper()) : handler)
                                .post(new ViewSwitcherTask(switcher, this.showViews, this.hideViews, 1));
                    } catch (InterruptedException e) {
                        switcher.animationLock.release();
                    }
                    return;
                }
            default:
                {
                    ViewSwitcher switcher = this.switcher;
                    List hideViews = this.hideViews;
                    CallbackHandler callbackHandler = new CallbackHandler(switcher);
                    MultiCallback showCallback = new MultiCallback(switcher, this.showViews, callbackHandler);
                    int size;
                    ViewSwitcher.CountLatch latch = new ViewSwitcher.CountLatch(size = hideViews.size());
                    ViewSwitcherFinishCallback finishCallback = new ViewSwitcherFinishCallback(showCallback, 0);
                    latch.completionListener = finishCallback;
                    // Nothing to hide: continue right away
                    if (latch.finishedCount == size) {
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

    public ViewSwitcherTask(ViewSwitcher viewSwitcher, List showViews, List hideViews, int i) {
        mode = i;
        switcher = viewSwitcher;
        this.showViews = showViews;
        this.hideViews = hideViews;
    }
}
