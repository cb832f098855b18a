/*
 * Binds a view model to a card so that clicking the card calls the model's createVehiclePressed.
 * Setting the variable or invalidating sets bits in mDirtyFlags and requests a rebind.
 * executeBindings then takes and clears those bits under the object's lock and installs or removes
 * the shared click listener. No observable fields are tracked, so the card only changes when the
 * variable is set again or everything is invalidated.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dk.ok.android.findtank.business.R;

public class CreateVehicleBindingImpl extends CreateVehiclePaymentMethodBinding {

    /**
     * Reserves index 1 of the bindings array for the test_image2 view, which the superclass
     * receives as its ImageView.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.test_image2, 1);
    }
    // views
    @NonNull
    public final androidx.cardview.widget.CardView card;
    // listeners
    public CreateVehicleBindingImpl.CreateVehicleClickListener clickListener;
    // dirty flags
    public long mDirtyFlags = -1L;

    public CreateVehicleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a two-slot array: slot 0 is the root card and slot 1 is the image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }
    private CreateVehicleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            );
        this.card = (androidx.cardview.widget.CardView) bindings[0];
        this.card.setTag(null);
        setRootTag(root);
        // This runs last so that the first executeBindings sees the full-refresh bit and sets the
        // listener even if no model is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 3 is accepted; any other id returns false and leaves the model as it
        // was.
        if (3 == variableId) {
            this.createVehicleViewModel = (shape.dk.okbil.pages.find.station.popover.payment_method.StationPopoverPaymentMethodItemCreateVehicleViewModel) variable;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing the flags together under the lock means a change that arrives
            // during binding sets fresh bits and schedules another pass instead of being wiped.
            mDirtyFlags = 0;
        }
        shape.dk.okbil.pages.find.station.popover.payment_method.StationPopoverPaymentMethodItemCreateVehicleViewModel createVehicleViewModel = this.createVehicleViewModel;
        CreateVehicleBindingImpl.CreateVehicleClickListener createVehicleViewModelCreateVehiclePressed = null;
        // Mask 0x3 covers both a newly set model (0x1) and a full refresh (0x2).
        if ((dirtyFlags & 0x3L) != 0) {

            if (createVehicleViewModel != null) {
                // One listener instance is reused across rebinds; only its value is pointed at the
                // current model.
                if (clickListener == null) {
                    clickListener = new CreateVehicleBindingImpl.CreateVehicleClickListener();
                }
                createVehicleViewModelCreateVehiclePressed = clickListener;
                createVehicleViewModelCreateVehiclePressed.value = createVehicleViewModel;
            }
            // When the model is null the listener stays null, so the card's click handler is
            // removed.
            this.card.setOnClickListener(createVehicleViewModelCreateVehiclePressed);
        }
    }
    // Listener Stub Implementations
    public static class CreateVehicleClickListener implements android.view.View.OnClickListener{
        public shape.dk.okbil.pages.find.station.popover.payment_method.StationPopoverPaymentMethodItemCreateVehicleViewModel value;
        @Override
        public void onClick(android.view.View view) {
            // The value is the model stored by the last executeBindings that attached this
            // listener.
            this.value.createVehiclePressed(view);
        }
    }
}
// flag mapping
//   flag 0 (0x1L): createVehicleViewModel
//   flag 1 (0x2L): null
// flag mapping end
