/*
 * Binds one card in a list of charging locations to an ItemMultipleChargingLocationViewModel. It
 * fills a letter, a title and a subtitle, and makes the card run the view model's onItemClick. No
 * observables are registered, so updates come only from setting the variable (bit 0x1) or from
 * invalidateAll (bit 0x2). Each pass re-applies all four bindings together.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.card.MaterialCardView;

import dk.ok.android.findtank.business.R;

import app.adapters.ViewBindingAdapters2;

import shape.dk.okbil.pages.multiplestations.evcharging.ItemMultipleChargingLocationViewModel;

public class ItemMultipleChargingLocationBinding extends ChargingLocationItemBinding {

    @Nullable
    public static final SparseIntArray viewsById;
    static {
        // Views with ids but no binding expressions go to slots 4 and 5 and are passed to the base
        // class as the card number view and the divider.
        viewsById = new SparseIntArray();
        viewsById.put(R.id.txtCardNumber, 4);
        viewsById.put(R.id.addressDivider, 5);
    }
    // views
    @NonNull
    public final TextView letterView;
    @NonNull
    public final MaterialCardView cardView;
    // variables
    public ItemClickRunnable listener;
    // holder for flags
    public long dirtyFlags = -1L;

    public ItemMultipleChargingLocationBinding(
            @Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 6, null, viewsById));
    }

    private ItemMultipleChargingLocationBinding(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        // 0 observable slots, which is why onFieldChange has nothing to handle.
        super(bindingComponent, root, 0,
                (View) bindings[5],
                (TextView) bindings[3],
                (TextView) bindings[2],
                (MaterialCardView) bindings[4]);
        this.cardView =
                (MaterialCardView) bindings[0];
        this.cardView.setTag(null);
        this.letterView =
                (TextView) bindings[1];
        this.letterView.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 3 is accepted. Setting it raises bit 0x1 and schedules a rebind instead of
        // binding at once.
        if (3 == variableId) {
            this.chargingLocationViewModel = (ItemMultipleChargingLocationViewModel) variable;
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(3);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ItemMultipleChargingLocationViewModel chargingLocationViewModel = this.chargingLocationViewModel;
        ItemClickRunnable chargingLocationViewModelItemClick = null;
        String chargingLocationViewModelLetter;
        String chargingLocationViewModelSubTitle;
        String chargingLocationViewModelTitle;

        // With a null view model, all three strings and the click runnable stay null, so the views
        // are cleared below.
        if ((dirtyFlags & 0x3L) != 0 && chargingLocationViewModel != null) {
            // read chargingLocationViewModel.title
            chargingLocationViewModelTitle = chargingLocationViewModel.getTitle();
            // read chargingLocationViewModel.letter
            chargingLocationViewModelLetter = chargingLocationViewModel.getLetter();
            // read chargingLocationViewModel::onItemClick
            chargingLocationViewModelItemClick = listener;
            // The runnable is created on the first bind and reused, and each bind only points it
            // at the current view model.
            if (chargingLocationViewModelItemClick == null) {
                chargingLocationViewModelItemClick = new ItemClickRunnable();
                listener = chargingLocationViewModelItemClick;
            }
            chargingLocationViewModelItemClick.value = chargingLocationViewModel;
            // read chargingLocationViewModel.subTitle
            chargingLocationViewModelSubTitle = chargingLocationViewModel.getSubTitle();
        } else {
            chargingLocationViewModelLetter = null;
            chargingLocationViewModelTitle = null;
            chargingLocationViewModelSubTitle = null;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Both bits share this block, so the click handler and all three texts are set
            // together. Example: setting a null view model raises 0x1, and this block passes null
            // for the runnable and for each text.
            ViewBindingAdapters2.setClickListener(this.cardView, chargingLocationViewModelItemClick);
            TextViewBindingAdapter.setText(this.letterView, chargingLocationViewModelLetter);
            TextViewBindingAdapter.setText(this.titleText, chargingLocationViewModelTitle);
            TextViewBindingAdapter.setText(this.subtitleText, chargingLocationViewModelSubTitle);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2 over any pending bit, which still satisfies the 0x3 mask in
                // executeBindings.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is ever registered, so there is no field change to react to.
        return false;
    }

    /**
     * Runnable form of the click target, whose run calls value.onItemClick. executeBindings sets
     * value before handing the runnable to the card.
     */
    public static class ItemClickRunnable implements Runnable {
        public ItemMultipleChargingLocationViewModel value;

        @Override
        public void run() {
            value.onItemClick();
        }
    }
    /* flag mapping
        flag 0 (0x1L): chargingLocationViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
