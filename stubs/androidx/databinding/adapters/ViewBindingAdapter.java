// Stand-in for the AndroidX data-binding runtime (not served): the View binding adapters that the
// generated bindings call.
package androidx.databinding.adapters;

import android.graphics.drawable.Drawable;
import android.view.View;

public class ViewBindingAdapter {

    public static void setOnClick(View view, View.OnClickListener clickListener, boolean clickable) {
        view.setOnClickListener(clickListener);
        view.setClickable(clickable);
    }

    public static void setPadding(View view, float paddingFloat) {
        final int padding = pixelsToDimensionPixelSize(paddingFloat);
        view.setPadding(padding, padding, padding, padding);
    }

    public static void setPaddingLeft(View view, float paddingFloat) {
        view.setPadding(pixelsToDimensionPixelSize(paddingFloat), view.getPaddingTop(), view.getPaddingRight(),
                view.getPaddingBottom());
    }

    public static void setPaddingRight(View view, float paddingFloat) {
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), pixelsToDimensionPixelSize(paddingFloat),
                view.getPaddingBottom());
    }

    public static void setPaddingTop(View view, float paddingFloat) {
        view.setPadding(view.getPaddingLeft(), pixelsToDimensionPixelSize(paddingFloat), view.getPaddingRight(),
                view.getPaddingBottom());
    }

    public static void setPaddingEnd(View view, float paddingFloat) {
        view.setPaddingRelative(view.getPaddingStart(), view.getPaddingTop(), pixelsToDimensionPixelSize(paddingFloat),
                view.getPaddingBottom());
    }

    public static void setBackground(View view, Drawable drawable) {
        // Calls setBackground whatever the API level, while the AndroidX adapter calls
        // setBackgroundDrawable instead below API 16.
        view.setBackground(drawable);
    }

    // Rounds like a dimension pixel size: a non-zero value is at least one pixel.
    private static int pixelsToDimensionPixelSize(float pixels) {
        final int result = (int) (pixels + 0.5f);
        if (result != 0) {
            return result;
        } else if (pixels == 0) {
            return 0;
        } else if (pixels > 0) {
            return 1;
        } else {
            return -1;
        }
    }
}
