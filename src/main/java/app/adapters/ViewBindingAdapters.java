/*
 * Binding adapters that colour a card from a colour resource and replace only a view's top margin.
 */
package app.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorRes;
import androidx.cardview.widget.CardView;
import androidx.databinding.BindingAdapter;

import app.bootstrap.AppState;

public class ViewBindingAdapters {
    @BindingAdapter("bind:cardBackgroundColorResource")
    public static void setCardBackgroundColorResource(CardView cardView, @ColorRes int color) {
        // The colour is resolved through the app-wide context in AppState, not the card's own.
        cardView.setCardBackgroundColor(AppState.appContext.getResources().getColor(color));
    }

    @BindingAdapter("android:layout_marginTop")
    public static void setTopMargin(View view, int dimension) {
        // The cast throws ClassCastException unless the params support margins; the left, right
        // and bottom margins are kept.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.setMargins(params.leftMargin, dimension, params.rightMargin, params.bottomMargin);
        view.setLayoutParams(params);
    }
}
