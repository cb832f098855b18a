/*
 * Shares one stateless editor action listener class between two screens through two static
 * instances, one per selector. Each forwards the TextView event unchanged to the matching view
 * model's static onDoneEditorAction and returns its result, which tells Android whether the action
 * was handled.
 */
package shape.dk.okbil.pages.user.favorite_locations;

import android.view.KeyEvent;
import android.widget.TextView;

public final class FavoriteLocationEditorActionListener implements TextView.OnEditorActionListener {
    public static final FavoriteLocationEditorActionListener secondInstance = new FavoriteLocationEditorActionListener(1);
    public static final FavoriteLocationEditorActionListener firstInstance = new FavoriteLocationEditorActionListener(0);
    public final int selector;

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // firstInstance (0) targets the add-location step, while secondInstance (1) and any other
        // selector target the details view model.
        switch (selector) {
            case 0:
                return AddFavoriteLocationViewModelProviderStepViewModel.onDoneEditorAction(textView, i, keyEvent);
            default:
                return FavoriteLocationDetailsViewModel.onDoneEditorAction(textView, i, keyEvent);
        }
    }

    public FavoriteLocationEditorActionListener(int i) {
        this.selector = i;
    }
}
