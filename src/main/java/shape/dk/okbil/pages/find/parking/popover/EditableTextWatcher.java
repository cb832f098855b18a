/*
 * Routes data-binding after-text-changed callbacks to a static handler on one of three view model
 * types, so one listener class serves several screens. Each constructor fixes the case index to
 * match its argument's type, and afterTextChanged casts the stored target back by that index and
 * passes the Editable through unchanged.
 */
package shape.dk.okbil.pages.find.parking.popover;

import android.text.Editable;

import androidx.databinding.adapters.TextViewBindingAdapter;

import shape.dk.okbil.pages.user.favorite_locations.AddFavoriteLocationViewModelProviderStepViewModel;
import shape.dk.okbil.pages.user.favorite_locations.FavoriteLocationDetailsViewModel;

public final class EditableTextWatcher implements TextViewBindingAdapter.AfterTextChanged {
    public final Object target;

    /**
     * Set only by the constructors, to 0, 1 or 2, always tied to the target's type, which keeps
     * the casts in afterTextChanged from failing.
     */
    public final int caseIndex;

    public EditableTextWatcher(PurchaseReceiptNoteProviderViewModel target) {
        caseIndex = 0;
        this.target = target;
    }

    public EditableTextWatcher(AddFavoriteLocationViewModelProviderStepViewModel target) {
        caseIndex = 1;
        this.target = target;
    }

    public EditableTextWatcher(FavoriteLocationDetailsViewModel target) {
        caseIndex = 2;
        this.target = target;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch(caseIndex) {
            case 0:
                PurchaseReceiptNoteProviderViewModel.handleAfterTextChanged((PurchaseReceiptNoteProviderViewModel)this.target, editable);
                break;
            case 1:
                AddFavoriteLocationViewModelProviderStepViewModel.handleAfterTextChanged((AddFavoriteLocationViewModelProviderStepViewModel)this.target, editable);
                break;
            default:
                FavoriteLocationDetailsViewModel.handleAfterTextChanged((FavoriteLocationDetailsViewModel)this.target, editable);
        }
    }
}
