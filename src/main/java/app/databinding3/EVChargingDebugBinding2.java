/*
 * Binds a debug card and a spinner of EV flows to an EVChargingDebugFlowViewModel: setVariable
 * stores the view model and marks it dirty, and executeBindings later copies its items, selection
 * and clear-cache action onto the views. Three dirty bits drive the work: 0x1 when the observed
 * selection field changes, 0x2 when a new view model is set and 0x4 on full invalidation.
 * executeBindings takes and clears these bits under the instance lock. Only the selection is
 * observed, as local field 0, so a change to it moves the spinner position but does not rebuild
 * the adapter or the listeners.
 */
package app.databinding3;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import java.util.Collections;
import java.util.List;

import app.map.overlay.EVFlowSelectionListener;

import shape.dk.okbil.pages.find.ev_charging.debug.EVChargingDebugFlowViewModel;
import shape.dk.okbil.pages.find.ev_charging.debug.EVFlow;
import dk.ok.android.findtank.business.BR;

/**
 * cardView is the card whose click clears the cache. clickListener is created on the first bind
 * with a view model and then reused with its target swapped. dirtyFlags starts with every bit set
 * until the constructor's invalidateAll narrows it to 0x4.
 */
public class EVChargingDebugBinding2 extends EvChargingDebugBinding2 {

    // views
    @NonNull
    public final MaterialCardView cardView;
    // variables
    @Nullable
    public ClearCacheClickListener clickListener;
    // holder for flags
    public long dirtyFlags = -1L;

    /**
     * Maps the inflated layout into three slots (root layout, card, spinner) and hands them to the
     * private constructor.
     */
    public EVChargingDebugBinding2(
            @Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }

    private EVChargingDebugBinding2(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        // The 1 is the number of observable slots the base class reserves, matching the single
        // selection registration in executeBindings.
        super(bindingComponent, root, 1,
                (Spinner) bindings[2]);
        // Clearing the tags removes the markers that mapBindings used to locate these views.
        this.flowSpinner.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        this.cardView =
                (MaterialCardView) bindings[1];
        this.cardView.setTag(null);
        setRootTag(root);
        // Sets only bit 0x4 and schedules a rebind, so the first pass fills every view even before
        // a view model is set.
        invalidateAll();
    }

    /**
     * Only variable id 4 is accepted, and any other id returns false. Setting it raises bit 0x2
     * and schedules a rebind rather than binding at once.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (4 == variableId) {
            this.evChargingDebugFlowViewModel = (EVChargingDebugFlowViewModel) variable;
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(4);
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
        EVChargingDebugFlowViewModel evChargingDebugFlowViewModel = this.evChargingDebugFlowViewModel;
        // Stays null unless flag 1 or 2 is set and the view model is non-null, so the adapter
        // then falls back to an empty list.
        List evChargingDebugFlowViewModelItems = null;
        ClearCacheClickListener clearCacheClickListener;
        EVFlow evChargingDebugFlowViewModelSelectionGet;

        // Any of the three bits requires the selection to be read again, but the click listener
        // and the items are read only for bit 0x2 or 0x4 with a non-null view model.
        if ((dirtyFlags & 0x7L) != 0) {
            if ((dirtyFlags & 0x6L) != 0 && evChargingDebugFlowViewModel != null) {
                // read evChargingDebugFlowViewModel::onClearCacheClicked
                clearCacheClickListener = this.clickListener;
                // The listener object is created once and kept, and each bind only points it at
                // the current view model.
                if (clearCacheClickListener == null) {
                    clearCacheClickListener = new ClearCacheClickListener();
                    this.clickListener = clearCacheClickListener;
                }
                clearCacheClickListener.value = evChargingDebugFlowViewModel;
                // read evChargingDebugFlowViewModel.items
                evChargingDebugFlowViewModelItems = evChargingDebugFlowViewModel.getItems();
            } else {
                clearCacheClickListener = null;
                evChargingDebugFlowViewModelItems = null;
            }
            ObservableField<EVFlow> evChargingDebugFlowViewModelSelection;
            if (evChargingDebugFlowViewModel != null) {
                // read evChargingDebugFlowViewModel.selection
                evChargingDebugFlowViewModelSelection = evChargingDebugFlowViewModel.getSelection();
            } else {
                evChargingDebugFlowViewModelSelection = null;
            }
            // Registers the selection as observable slot 0. Passing null when there is no view
            // model drops the earlier registration, so the field of a replaced view model stops
            // triggering rebinds.
            updateRegistration(0, evChargingDebugFlowViewModelSelection);
            evChargingDebugFlowViewModelSelectionGet = evChargingDebugFlowViewModelSelection != null ? evChargingDebugFlowViewModelSelection.get() : null;
        } else {
            clearCacheClickListener = null;
            evChargingDebugFlowViewModelSelectionGet = null;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // A selection change alone (0x1) skips this block, so the adapter is not recreated.
            // Example: setting a view model (0x2) rebuilds the adapter from its items, or from an
            // empty list if it has none, and reattaches both listeners. With a null view model,
            // the card's click listener is removed.
            this.flowSpinner.setAdapter(new ArrayAdapter(this.flowSpinner.getContext(), android.R.layout.simple_spinner_dropdown_item, evChargingDebugFlowViewModelItems != null ? evChargingDebugFlowViewModelItems : Collections.emptyList()));
            this.flowSpinner.setOnItemSelectedListener(evChargingDebugFlowViewModel != null ? new EVFlowSelectionListener(evChargingDebugFlowViewModel) : null);
            cardView.setOnClickListener(clearCacheClickListener);
        }
        // The spinner position is the enum's ordinal, so the items must be listed in EVFlow's
        // declaration order for the right entry to show. A null selection leaves the current
        // position as it is.
        if ((dirtyFlags & 0x7L) != 0 && evChargingDebugFlowViewModelSelectionGet != null) {
            this.flowSpinner.setSelection(evChargingDebugFlowViewModelSelectionGet.ordinal());
        }
    }
    @Override
    public boolean hasPendingBindings() {
        // Any remaining dirty bit means executeBindings still has work to do.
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
                // Assigns rather than ORs, so pending 0x1 or 0x2 bits are replaced by 0x4, which
                // every block in executeBindings checks.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered observable. Any other id returns false, so no rebind is
        // requested.
        switch (localFieldId) {
            case 0 :
                return onChangeEvChargingDebugFlowViewModelSelection((ObservableField<EVFlow>) object, fieldId);
        }
        return false;
    }
    // fieldId 0 means that the whole observable changed
    private boolean onChangeEvChargingDebugFlowViewModelSelection(ObservableField<EVFlow> EvChargingDebugFlowViewModelSelection, int fieldId) {
        // Only whole-field notifications set bit 0x1. Returning true tells the base class to
        // schedule a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Passes the card click, with its view, on to the view model's onClearCacheClicked.
     * executeBindings sets value before it attaches this listener.
     */
    public static class ClearCacheClickListener implements View.OnClickListener {
        public EVChargingDebugFlowViewModel value;

        @Override
        public void onClick(View view) {
            value.onClearCacheClicked(view);
        }
    }
    /* flag mapping
        flag 0 (0x1L): evChargingDebugFlowViewModel.selection
        flag 1 (0x2L): evChargingDebugFlowViewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
