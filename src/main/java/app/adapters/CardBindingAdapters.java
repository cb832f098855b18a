package app.adapters;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.databinding.BindingAdapter;

/**
 * Card adapters: a card's colour from a colour resource, and the cards that a binding keeps hidden
 * until their content is known.
 */
public class CardBindingAdapters {

    /** 0 leaves the card's colour as it is. */
    @BindingAdapter("cardColorResource")
    public static void setCardColorResource(CardView card, int colorResource) {
        if (colorResource != 0) {
            card.setCardBackgroundColor(ContextCompat.getColor(card.getContext(), colorResource));
        }
    }

    /** The status card shows while its step has an icon (a resource id other than 0). */
    @BindingAdapter("statusCardStyle")
    public static void setStatusCardStyle(View card, int stepIcon) {
        card.setVisibility(stepIcon != 0 ? View.VISIBLE : View.INVISIBLE);
    }

    /** The dialog panel, hidden until bound, shows once its content is bound. */
    @BindingAdapter("panelSize")
    public static void panelSizeProperty(View card, Integer drawable) {
        card.setVisibility(View.VISIBLE);
    }
}
