package app.adapters;

import android.animation.LayoutTransition;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.databinding.BindingAdapter;

/**
 * Binding adapters that the bindings call for visibility, selection, clicks and container flags.
 * A visibility flag shows the view (VISIBLE) or removes it from the layout (GONE); a click
 * adapter runs its Runnable on each click, and a null Runnable clears the click listener.
 */
public class ViewBindingAdapters2 {

    @BindingAdapter("visible")
    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @BindingAdapter("bindVisible")
    public static void bindVisible(View view, boolean visible) {
        setVisible(view, visible);
    }

    @BindingAdapter("shown")
    public static void setShown(View view, boolean shown) {
        setVisible(view, shown);
    }

    @BindingAdapter("badgeShown")
    public static void setBadgeShown(View view, boolean shown) {
        setVisible(view, shown);
    }

    @BindingAdapter("showContent")
    public static void bindShowContent(View view, boolean show) {
        setVisible(view, show);
    }

    @BindingAdapter("selected")
    public static void bindSelected(View view, boolean selected) {
        view.setSelected(selected);
    }

    /** The views that the onboarding triangle points at are marked activated while it shows. */
    @BindingAdapter("onboardingTriangle")
    public static void bindOnboardingTriangle(View view, boolean show) {
        view.setActivated(show);
    }

    /** A container whose flag is set animates the changes of its children's layout. */
    @BindingAdapter("animateChanges")
    public static void bind(View view, boolean flag) {
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).setLayoutTransition(flag ? new LayoutTransition() : null);
        }
    }

    @BindingAdapter("animateChangesFlag")
    public static void bindFlag(View view, boolean flag) {
        bind(view, flag);
    }

    @BindingAdapter("applyAnimateChanges")
    public static void applyFlag(View view, boolean flag) {
        bind(view, flag);
    }

    @BindingAdapter("onClick")
    public static void setOnClick(View view, final Runnable action) {
        view.setOnClickListener(action == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                action.run();
            }
        });
    }

    @BindingAdapter("clickAction")
    public static void setClickAction(View view, Runnable action) {
        setOnClick(view, action);
    }

    @BindingAdapter("clickCallback")
    public static void setClickCallback(View view, Runnable callback) {
        setOnClick(view, callback);
    }

    @BindingAdapter("clickListener")
    public static void setClickListener(View view, Runnable listener) {
        setOnClick(view, listener);
    }

    @BindingAdapter("onClickAction")
    public static void setOnClickAction(View view, Runnable action) {
        setOnClick(view, action);
    }

    @BindingAdapter("onClickRunnable")
    public static void setOnClickRunnable(View view, Runnable runnable) {
        setOnClick(view, runnable);
    }

    @BindingAdapter("freeDetailsClick")
    public static void setFreeDetailsClick(View view, Runnable action) {
        setOnClick(view, action);
    }

    @BindingAdapter("backgroundColor")
    public static void setBackgroundColor(View view, int color) {
        if (view instanceof CardView) {
            ((CardView) view).setCardBackgroundColor(color);
        } else {
            view.setBackgroundColor(color);
        }
    }
}
