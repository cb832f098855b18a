/*
 * Binds an NFC-scanning screen to an EV charging view model. The only bound behaviour is a click
 * listener on the NFC card that calls the view model's manual-input handler. An included layout is
 * invalidated, checked for pending work and executed along with this binding. Setters and change
 * callbacks set bits in mDirtyFlags under a lock, and executeBindings later reads and clears them
 * in one step, then applies only the work whose bits were set.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.card.MaterialCardView;

import dk.ok.android.findtank.business.BR;
import dk.ok.android.findtank.business.R;

import shape.dk.okbil.pages.find.ev_charging.popover.nfc.EVChargingNfcScanningViewModel;

public class EvChargingNfcScanningBinding extends NfcScanningBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Seven view slots are mapped. Slot 1, the ConstraintLayout, hosts the divider layout, and
        // that layout's binding object is stored in slot 3.
        includedLayouts = new ViewDataBinding.IncludedLayouts(7);
        includedLayouts.setIncludes(1, 
            new String[] {"divider"},
            new int[] {3},
            new int[] {R.layout.divider});
        // Views that are found by id rather than by binding tag go into slots 4, 5 and 6, which
        // the super constructor receives as the two TextViews and the ImageView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header, 4);
        sViewsWithIds.put(dk.brarono.cryptokid.R.id.image, 5);
        sViewsWithIds.put(dk.brarono.okarrivalkit.R.id.subtitle, 6);
    }
    /**
     * One listener instance is cached here and reused on every rebind; only its viewModel field is
     * swapped.
     */
    public EvChargingNfcScanningBinding.ManualInputClickListener manualInputListener;
    // dirty flags: 0x1 included divider, 0x2 view model, 0x4 initial bindings
    public long mDirtyFlags = -1;

    public EvChargingNfcScanningBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includedLayouts, sViewsWithIds));
    }

    private EvChargingNfcScanningBinding(
		      	DataBindingComponent bindingComponent,
		        View root,
		        Object[] bindings) {
        // The 1 is the number of observed local fields. Local field 0 is the included binding,
        // which onFieldChange handles.
        super(bindingComponent, root, 1
            , (PlainLayoutBinding) bindings[3]
            , (TextView) bindings[4]
            , (ImageView) bindings[5]
            , (MaterialCardView) bindings[2]
            , (TextView) bindings[6]
            );
        // Linking the include makes its rebind requests go through this binding, so both are
        // executed together.
        setContainedBinding(this.nfcInclude);
        ((NestedScrollView) bindings[0]).setTag(null);
        ((ConstraintLayout) bindings[1]).setTag(null);
        this.nfcCard.setTag(null);
        setRootTag(root);
        // Starting with the initial-bindings bit set makes the first executeBindings attach the
        // click listener even before any view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. Bit 0x4 alone is enough, because the 0x6 mask in
                // executeBindings covers it.
                mDirtyFlags = 0x4L;
        }
        // The include is invalidated as well, so its own views are rebound on the next pass.
        nfcInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here too.
        if (nfcInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the binding variable id of the view model
        if (3 == variableId) {
            // A value of another type throws ClassCastException at this cast; null is accepted and
            // later clears the click listener.
            this.mNfcScanningViewModel = (EVChargingNfcScanningViewModel) variable;
            synchronized(this) {
                mDirtyFlags |= 0x2L;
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
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        nfcInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeNfcInclude((PlainLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeNfcInclude(PlainLayoutBinding nfcInclude, int fieldId) {
        // Only a whole-object change (BR._all) marks the include dirty and asks for a rebind; any
        // other field id returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        EVChargingNfcScanningViewModel viewModel = this.mNfcScanningViewModel;
        EvChargingNfcScanningBinding.ManualInputClickListener manualInputClickListener = null;

        // 0x6 is view model (0x2) or initial (0x4). For the first pass, 0x4 & 0x6 = 0x4, so the
        // listener is bound. If only 0x1 is set, 0x1 & 0x6 = 0, and only the include is executed.
        if ((dirtyFlags & 0x6L) != 0) {

            if ((dirtyFlags & 0x6L) != 0) {
                    // With a null view model the listener stays null, so the card's click listener
                    // is cleared below.
                    if (viewModel != null) {
                        // read viewModel::onManualInputClick
                        manualInputClickListener = manualInputListener;
                        if (manualInputClickListener == null) {
                            manualInputListener = manualInputClickListener = new ManualInputClickListener();
                        }
                        manualInputClickListener.viewModel = viewModel;
                    }
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.nfcCard.setOnClickListener(manualInputClickListener);
        }
        // The include is executed on every pass, whatever the flags say.
        ViewDataBinding.executeBindingsOn(nfcInclude);
    }
    // Listener Stub Implementations
    public static class ManualInputClickListener implements View.OnClickListener{
        public EVChargingNfcScanningViewModel viewModel;
        @Override
        public void onClick(View view) {
            // The viewModel field is set before this listener is attached to the card, so clicks
            // reach the current view model.
            this.viewModel.onManualInputClick(view);
        }
    }
}
