/*
 * An empty view whose height matches the system status bar when the window draws behind a
 * translucent status bar, and is zero otherwise. The constructors set that height as the minimum
 * height through init, and each measure pass computes it again, so the view reserves space above
 * content that extends under the bar.
 */
package dk.brarono.goodfellow.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarPlaceholder extends View {
    public StatusBarPlaceholder(Context context) {
        super(context);
        init();
    }

    public StatusBarPlaceholder(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StatusBarPlaceholder(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public StatusBarPlaceholder(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Casts the context to Activity to reach its window, so the view must be hosted directly by an
     * Activity. The status bar counts as translucent if either the theme attribute or the window
     * flag is set.
     */
    private int getStatusBarHeight() {
        Window window = ((Activity) getContext()).getWindow();

        TypedArray array = getContext().obtainStyledAttributes(new int[]{
                android.R.attr.windowTranslucentStatus,
                android.R.attr.windowTranslucentNavigation
        });

        boolean translucentStatus = false;
        try {
            translucentStatus = array.getBoolean(0, false);
        }
        finally {
            array.recycle();
        }

        translucentStatus = translucentStatus ||
                (window.getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;

        if (translucentStatus) {
            // Looks up the platform dimension by name; if it is absent the id is 0 and the height
            // falls back to 0.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            return resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
        }

        return 0;
    }

    private void init() {
        setMinimumHeight(getStatusBarHeight());
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, getStatusBarHeight());
    }
}
