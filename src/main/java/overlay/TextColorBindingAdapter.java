package overlay;

import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.BindingAdapter;

/**
 * Sets a text's colour from a colour resource.
 */
public class TextColorBindingAdapter {

    @BindingAdapter("textColorResource")
    public static void setTextColor(TextView view, int colorResource) {
        view.setTextColor(ContextCompat.getColor(view.getContext(), colorResource));
    }
}
