/*
 * Frame layout that switches which of its child views are visible, based on a ViewState that lists
 * view ids. setInfluencedViews sets the starting set: views in the current state are shown and
 * remembered, and the rest are hidden. setViewState compares the new ids with the remembered views
 * to find which to show and which to hide. It applies the change at once when nothing needs
 * showing or the first view has not been laid out; otherwise it queues a ViewSwitcherTask, which
 * receives this view, on a shared executor. Both methods hold the view's own lock so
 * influencedViews and viewState change together.
 */
package dk.brarono.sharedapplication.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Interpolator
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import dk.brarono.componentkit2.QueuedSharedExecutor
import java.util.concurrent.Executor
import java.util.concurrent.Semaphore
import app.ui.ViewSwitcherFinishCallback
import app.ui.ViewSwitcherTask

class ViewSwitcher(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val executor: Executor = QueuedSharedExecutor("ViewSwitcher")

    @JvmField
    val switchLock = Semaphore(1)
    private var viewState: ViewState? = null
    private var influencedViews: MutableList<View> = mutableListOf()

    @JvmField
    val interpolator: Interpolator = AccelerateDecelerateInterpolator()

    /**
     * setViewState must come first: while viewState is null, every view found is hidden and none
     * is remembered. Ids with no matching view are skipped.
     */
    fun setInfluencedViews(ids: IntArray) {
        synchronized(this) {
            influencedViews.clear()

            ids.forEach {
                val view = findViewById<View>(it)
                if (view != null) {
                    // Only views that belong to the current state stay visible
                    if (viewState?.viewIds?.find { viewId -> viewId == it } != null) {
                        view.visibility = View.VISIBLE
                        influencedViews.add(view)
                    } else {
                        view.visibility = View.INVISIBLE
                    }
                }
            }
        }
    }

    fun setViewState(viewState: ViewState) {
        val viewIds = viewState.viewIds
        // Find views involved in the switching
        synchronized(this) {
            val newViews = mutableListOf<View>()

            viewIds.forEach {
                val view = findViewById<View>(it)
                // Every id must match a descendant view; a missing one throws a
                // NullPointerException here.
                newViews.add(view!!)
            }

            val viewsToShow = newViews.toMutableList()
            val viewsToHide = influencedViews.toMutableList()

            influencedViews = newViews.toMutableList()
            this.viewState = viewState

            // For example, with old views {A, B} and new views {B, C}, C is shown, A is hidden and
            // B is left as it is.
            viewsToShow.removeAll(viewsToHide)
            // By this point influencedViews already holds the new set.
            viewsToHide.removeAll(influencedViews)

            // On this path, views to hide are still hidden at once even when none are shown. Shown
            // views get full alpha, become visible and are enabled; hidden views become
            // transparent, invisible and disabled.
            if (viewsToShow.isNullOrEmpty() || !ViewCompat.isLaidOut(viewsToShow[0])) {
                for (view in viewsToShow) {
                    view.alpha = 1f
                    view.visibility = View.VISIBLE
                    view.isEnabled = true
                }
                for (view in viewsToHide) {
                    view.alpha = 0f
                    view.visibility = View.INVISIBLE
                    view.isEnabled = false
                }
            } else {
                executor.execute(ViewSwitcherTask(this, viewsToShow, viewsToHide, 0))
            }
        }
    }

    /**
     * Counts increment() calls and fires onComplete once, on the call that makes count equal
     * limit. For example, with limit 3 the third call fires it, and later calls do not. A limit of
     * 0 never fires. The listener must be a ViewSwitcherFinishCallback, or the cast throws
     * ClassCastException.
     */
    class CountLatch(val limit: Int) {
        @JvmField
        var count = 0
        @JvmField
        var listener: CompletionListener? = null

        fun increment() {
            synchronized(this) {
                count++
                if (count == limit) {
                    listener?.apply {
                        this as ViewSwitcherFinishCallback
                        onComplete()
                    }
                }
            }
        }

        interface CompletionListener
    }

    interface ViewState {
        /**
         * Ids of the views that are visible in this state.
         */
        val viewIds: IntArray
    }

    interface Marker

    interface Callback2 {
        fun onFinished()
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
