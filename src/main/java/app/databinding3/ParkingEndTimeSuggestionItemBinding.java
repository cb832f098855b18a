/*
 * Binds one end-time suggestion card: a text view shows the suggestion title and a click on the
 * card is passed to the item's view model. setVariable with id 3 stores the view model, sets bit
 * 0x1 and requests a rebind; invalidateAll sets bit 0x2; executeBindings takes and clears the bits
 * and refreshes both views when either is set. No observable fields are used, so onFieldChange
 * always returns false.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ParkingEndTimeSuggestionItemBinding extends EndTimeSuggestionItemBinding  {


    // views
    @NonNull
    public final androidx.cardview.widget.CardView cardView;
    @NonNull
    public final android.widget.TextView endTimeTextView;
    // variables
    public EndTimeSuggestionClickListener clickListener;

    public ParkingEndTimeSuggestionItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Passes 0 observed fields, then takes the card from slot 0 and the title text from slot 1
        // of a two-slot array, with no id map.
        super(bindingComponent, root, 0);
        final Object[] bindings = androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null);
        this.cardView = (androidx.cardview.widget.CardView) bindings[0];
        this.cardView.setTag(null);
        this.endTimeTextView = (android.widget.TextView) bindings[1];
        this.endTimeTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    public long dirtyFlags = -1L;

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 lies in the 0x3 mask, so the first pass after construction sets both the
            // title and the listener.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            // 3 is the variable id of the bound view model
            if (3 == variableId) {
                this.mEndTimeSuggestionItemViewModel = (shape.dk.okbil.pages.find.parking.popover.ParkingProductSelectionEndTimeSuggestionItemViewModel) variable;
                synchronized(this) {
                    dirtyFlags |= 0x1L;
                }
                notifyPropertyChanged(3);
                super.requestRebind();
            }
            else {
                // An unknown id returns false and changes nothing.
                variableSet = false;
            }
            return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Reading and clearing under the lock together keeps bits set by a concurrent
            // setVariable for the next pass.
            this.dirtyFlags = 0;
        }
        java.lang.String endTimeSuggestionItemViewModelEndTimeSuggestionTitle = null;
        shape.dk.okbil.pages.find.parking.popover.ParkingProductSelectionEndTimeSuggestionItemViewModel endTimeSuggestionItemViewModel = this.mEndTimeSuggestionItemViewModel;
        app.databinding3.ParkingEndTimeSuggestionItemBinding.EndTimeSuggestionClickListener endTimeSuggestionItemViewModelOnParkingProductSelectionEndTimeSuggestionPressedAndroid = null;

        // A null view model leaves both title and listener null, so the card gets null text and no
        // click listener.
        if ((dirtyFlags & 0x3L) != 0 && endTimeSuggestionItemViewModel != null) {
                // read endTimeSuggestionItemViewModel.getEndTimeSuggestionTitle()
                endTimeSuggestionItemViewModelEndTimeSuggestionTitle = endTimeSuggestionItemViewModel.getEndTimeSuggestionTitle();

                // read endTimeSuggestionItemViewModel::onParkingProductSelectionEndTimeSuggestionPressed
                endTimeSuggestionItemViewModelOnParkingProductSelectionEndTimeSuggestionPressedAndroid = clickListener;
                if (endTimeSuggestionItemViewModelOnParkingProductSelectionEndTimeSuggestionPressedAndroid == null) {
                    endTimeSuggestionItemViewModelOnParkingProductSelectionEndTimeSuggestionPressedAndroid = new EndTimeSuggestionClickListener();
                    clickListener = endTimeSuggestionItemViewModelOnParkingProductSelectionEndTimeSuggestionPressedAndroid;
                }
                // Repointing the shared listener rather than making a new one hands the same
                // object to setOnClickListener on every pass.
                endTimeSuggestionItemViewModelOnParkingProductSelectionEndTimeSuggestionPressedAndroid.value = endTimeSuggestionItemViewModel;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.cardView.setOnClickListener(endTimeSuggestionItemViewModelOnParkingProductSelectionEndTimeSuggestionPressedAndroid);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.endTimeTextView, endTimeSuggestionItemViewModelEndTimeSuggestionTitle);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // Listener Stub Implementations
    public static class EndTimeSuggestionClickListener implements android.view.View.OnClickListener{
        public shape.dk.okbil.pages.find.parking.popover.ParkingProductSelectionEndTimeSuggestionItemViewModel value;
        @Override
        public void onClick(android.view.View view) {
            // Forwards to the end-time suggestion handler of the view model stored at the last
            // bind.
            this.value.onParkingProductSelectionEndTimeSuggestionPressed(view);
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): endTimeSuggestionItemViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
