package viewstate;

import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.BindingAdapter;

/**
 * Enables or disables a view and, for a layout, every view inside it, so that a disabled row
 * neither takes clicks nor shows its controls as active.
 */
public class EnabledBindingAdapter {

    @BindingAdapter("bindEnabled")
    public static void bindEnabled(View view, boolean enabled) {
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                bindEnabled(group.getChildAt(i), enabled);
            }
        }
    }
}
