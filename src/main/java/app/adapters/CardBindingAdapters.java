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

    /**
     * Its one binding hands it the popover header's step resource, which is a drawable (the step's
     * icon) as often as a colour; only a colour resource recolours the card, 0 or a drawable leaves it.
     */
    @BindingAdapter("cardColorResource")
    public static void setCardColorResource(CardView card, int colorResource) {
        if (colorResource != 0 && "color".equals(card.getResources().getResourceTypeName(colorResource))) {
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
