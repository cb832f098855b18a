/*
 * Binds two start options, now and later, to a parking product view model. Four observable label
 * fields fill four text views, and two cards forward clicks to the view model. Label changes set
 * bits 0x1 to 0x8 in mDirtyFlags, replacing the view model sets 0x10, and invalidateAll sets 0x20.
 * executeBindings snapshots the bits, re-reads and re-registers only the affected labels, then
 * sets text and click listeners under matching masks. The click adapters are reused objects whose
 * value field is pointed at the current view model on each rebind.
 */
package app.databinding3;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import shape.dk.okbil.pages.find.parking.popover.ParkingProductInitialProductProviderViewModel;
import dk.ok.android.findtank.business.BR;

/**
 * Holds six view references, two cached click adapters and the pending-change bits.
 * parkingProductProviderViewModel is inherited, since it is used here but not declared here.
 */
public class ParkingProductBinding extends app.databinding3.ParkingProductProviderBinding  {

    // listeners
    public LaterButtonListener mParkingProductProviderViewModelOnLaterButtonPressedAndroidViewViewOnClickListener;
    /**
     * Both adapters are created lazily in executeBindings and kept for the life of the binding;
     * only their value field changes.
     */
    public NowButtonListener mParkingProductProviderViewModelOnNowButtonPressedAndroidViewViewOnClickListener;
    /**
     * Bits 0x1 to 0x8 match slots 0 to 3: startNowButtonLabel, startLaterDescriptionLabel,
     * startNowDescriptionLabel and startLaterButtonLabel. Bit 0x10 means the view model was
     * replaced and 0x20 means a full invalidation. Starts at -1 until the constructor's
     * invalidateAll sets it to 0x20.
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final TextView startLaterDescription;
    /**
     * Receives the later-option click listener. startLaterButton only shows a label.
     */
    @NonNull
    public final CardView startLaterCard;
    @NonNull
    public final TextView startLaterButton;
    @NonNull
    public final TextView startNowDescription;
    /**
     * Receives the now-option click listener. startNowButton only shows a label.
     */
    @NonNull
    public final CardView startNowCard;
    @NonNull
    public final TextView startNowButton;

    public ParkingProductBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns 7 views indexed by binding slot: the root at 0 and the six fields at
        // 1 to 6.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, null));
    }

    private ParkingProductBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // 4 is the number of observable label slots, matching the cases in onFieldChange. The root
        // LinearLayout only has its tag cleared; it is not kept in a field.
        super(bindingComponent, root, 4);
        ((LinearLayout) bindings[0]).setTag(null);
        this.startLaterDescription = (TextView) bindings[1];
        this.startLaterDescription.setTag(null);
        this.startLaterCard = (CardView) bindings[2];
        this.startLaterCard.setTag(null);
        this.startLaterButton = (TextView) bindings[3];
        this.startLaterButton.setTag(null);
        this.startNowDescription = (TextView) bindings[4];
        this.startNowDescription.setTag(null);
        this.startNowCard = (CardView) bindings[5];
        this.startNowCard.setTag(null);
        this.startNowButton = (TextView) bindings[6];
        this.startNowButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Overwrites the flags with 0x20, which every mask in executeBindings includes, so the next
     * pass rebinds all labels and both click listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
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

    /**
     * Accepts only variable id 3 and casts the value to the view model type; null is accepted. It
     * sets bit 0x10 so labels and click listeners are rebound, notifies observers of this binding
     * and schedules a rebind. Other ids return false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            this.parkingProductProviderViewModel = (ParkingProductInitialProductProviderViewModel) variable;
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            notifyPropertyChanged(3);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The slot numbers must match the updateRegistration calls in executeBindings. A true result
     * makes the base class schedule a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeParkingProductProviderViewModelStartNowButtonLabel((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeParkingProductProviderViewModelStartLaterDescriptionLabel((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeParkingProductProviderViewModelStartNowDescriptionLabel((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeParkingProductProviderViewModelStartLaterButtonLabel((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only BR._all, a whole-field set, marks bit 0x1; any other field id is ignored.
     */
    private boolean onChangeParkingProductProviderViewModelStartNowButtonLabel(ObservableField<String> ParkingProductProviderViewModelStartNowButtonLabel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 refreshes startLaterDescription.
     */
    private boolean onChangeParkingProductProviderViewModelStartLaterDescriptionLabel(ObservableField<String> ParkingProductProviderViewModelStartLaterDescriptionLabel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 refreshes startNowDescription.
     */
    private boolean onChangeParkingProductProviderViewModelStartNowDescriptionLabel(ObservableField<String> ParkingProductProviderViewModelStartNowDescriptionLabel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 refreshes startLaterButton.
     */
    private boolean onChangeParkingProductProviderViewModelStartLaterButtonLabel(ObservableField<String> ParkingProductProviderViewModelStartLaterButtonLabel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Takes and clears the flags under the lock, reads what the bits require from the view model,
     * then applies the values to views under the same masks.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String parkingProductProviderViewModelStartLaterButtonLabelGetValue = null;
        String parkingProductProviderViewModelStartLaterDescriptionLabelGetValue = null;
        ParkingProductInitialProductProviderViewModel parkingProductProviderViewModel = ParkingProductBinding.this.parkingProductProviderViewModel;
        String parkingProductProviderViewModelStartNowDescriptionLabelGetValue = null;
        ObservableField<String> parkingProductProviderViewModelStartLaterDescriptionLabel = null;
        ObservableField<String> parkingProductProviderViewModelStartNowDescriptionLabel = null;
        String parkingProductProviderViewModelStartNowButtonLabelGetValue = null;
        ObservableField<String> parkingProductProviderViewModelStartNowButtonLabel = null;
        ObservableField<String> parkingProductProviderViewModelStartLaterButtonLabel = null;
        LaterButtonListener parkingProductProviderViewModelOnLaterButtonPressedAndroidViewViewOnClickListener = null;
        NowButtonListener parkingProductProviderViewModelOnNowButtonPressedAndroidViewViewOnClickListener = null;

        // 0x3f covers all six request bits. With none set, nothing is read.
        if ((dirtyFlags & 0x3fL) != 0) {


            // Mask 0x30 means only a replaced view model or a full invalidation rewires clicks.
            // With a null view model, both locals stay null and the cards get null listeners. The
            // cached adapters keep whatever value they held before.
            if ((dirtyFlags & 0x30L) != 0) {


                if (parkingProductProviderViewModel != null) {
                    // read parkingProductProviderViewModel::onLaterButtonPressed
                    if (mParkingProductProviderViewModelOnLaterButtonPressedAndroidViewViewOnClickListener == null) {
                        mParkingProductProviderViewModelOnLaterButtonPressedAndroidViewViewOnClickListener = new LaterButtonListener();
                    }
                    parkingProductProviderViewModelOnLaterButtonPressedAndroidViewViewOnClickListener = mParkingProductProviderViewModelOnLaterButtonPressedAndroidViewViewOnClickListener;
                    parkingProductProviderViewModelOnLaterButtonPressedAndroidViewViewOnClickListener.value = parkingProductProviderViewModel;
                    // read parkingProductProviderViewModel::onNowButtonPressed
                    if (mParkingProductProviderViewModelOnNowButtonPressedAndroidViewViewOnClickListener == null) {
                        mParkingProductProviderViewModelOnNowButtonPressedAndroidViewViewOnClickListener = new NowButtonListener();
                    }
                    parkingProductProviderViewModelOnNowButtonPressedAndroidViewViewOnClickListener = mParkingProductProviderViewModelOnNowButtonPressedAndroidViewViewOnClickListener;
                    parkingProductProviderViewModelOnNowButtonPressedAndroidViewViewOnClickListener.value = parkingProductProviderViewModel;
                }
            }
            // Example: startNowButtonLabel.set sets bit 0x1. The snapshot 0x1 passes this test,
            // since 0x1 & 0x31 is non-zero, and fails the other three, so only startNowButton gets
            // new text.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (parkingProductProviderViewModel != null) {
                        // read parkingProductProviderViewModel.startNowButtonLabel
                        parkingProductProviderViewModelStartNowButtonLabel = parkingProductProviderViewModel.getStartNowButtonLabel();
                    }
                    // Moves slot 0's listener onto the field the view model returns now; null
                    // unregisters it.
                    updateRegistration(0, parkingProductProviderViewModelStartNowButtonLabel);


                    if (parkingProductProviderViewModelStartNowButtonLabel != null) {
                        // read parkingProductProviderViewModel.startNowButtonLabel.get()
                        parkingProductProviderViewModelStartNowButtonLabelGetValue = parkingProductProviderViewModelStartNowButtonLabel.get();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (parkingProductProviderViewModel != null) {
                        // read parkingProductProviderViewModel.startLaterDescriptionLabel
                        parkingProductProviderViewModelStartLaterDescriptionLabel = parkingProductProviderViewModel.getStartLaterDescriptionLabel();
                    }
                    updateRegistration(1, parkingProductProviderViewModelStartLaterDescriptionLabel);


                    if (parkingProductProviderViewModelStartLaterDescriptionLabel != null) {
                        // read parkingProductProviderViewModel.startLaterDescriptionLabel.get()
                        parkingProductProviderViewModelStartLaterDescriptionLabelGetValue = parkingProductProviderViewModelStartLaterDescriptionLabel.get();
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (parkingProductProviderViewModel != null) {
                        // read parkingProductProviderViewModel.startNowDescriptionLabel
                        parkingProductProviderViewModelStartNowDescriptionLabel = parkingProductProviderViewModel.getStartNowDescriptionLabel();
                    }
                    updateRegistration(2, parkingProductProviderViewModelStartNowDescriptionLabel);


                    if (parkingProductProviderViewModelStartNowDescriptionLabel != null) {
                        // read parkingProductProviderViewModel.startNowDescriptionLabel.get()
                        parkingProductProviderViewModelStartNowDescriptionLabelGetValue = parkingProductProviderViewModelStartNowDescriptionLabel.get();
                    }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (parkingProductProviderViewModel != null) {
                        // read parkingProductProviderViewModel.startLaterButtonLabel
                        parkingProductProviderViewModelStartLaterButtonLabel = parkingProductProviderViewModel.getStartLaterButtonLabel();
                    }
                    updateRegistration(3, parkingProductProviderViewModelStartLaterButtonLabel);


                    if (parkingProductProviderViewModelStartLaterButtonLabel != null) {
                        // read parkingProductProviderViewModel.startLaterButtonLabel.get()
                        parkingProductProviderViewModelStartLaterButtonLabelGetValue = parkingProductProviderViewModelStartLaterButtonLabel.get();
                    }
            }
        }
        // Second phase: each view uses the same mask as its read, so a label set to null leaves
        // that text view empty.
        if ((dirtyFlags & 0x32L) != 0) {

            TextViewBindingAdapter.setText(this.startLaterDescription, parkingProductProviderViewModelStartLaterDescriptionLabelGetValue);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // Both cards are always updated together, because both adapters are set under the same
            // 0x30 condition.
            this.startLaterCard.setOnClickListener(parkingProductProviderViewModelOnLaterButtonPressedAndroidViewViewOnClickListener);
            this.startNowCard.setOnClickListener(parkingProductProviderViewModelOnNowButtonPressedAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            TextViewBindingAdapter.setText(this.startLaterButton, parkingProductProviderViewModelStartLaterButtonLabelGetValue);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            TextViewBindingAdapter.setText(this.startNowDescription, parkingProductProviderViewModelStartNowDescriptionLabelGetValue);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            TextViewBindingAdapter.setText(this.startNowButton, parkingProductProviderViewModelStartNowButtonLabelGetValue);
        }
    }
    // Listener Stub Implementations
    public static class NowButtonListener implements View.OnClickListener{
        /**
         * Must point at a view model when a click arrives. executeBindings sets it before
         * attaching the listener.
         */
        public ParkingProductInitialProductProviderViewModel value;
        /**
         * Passes the clicked view to the view model's onNowButtonPressed.
         */
        @Override
        public void onClick(View view) {
            this.value.onNowButtonPressed(view);
        }
    }
    public static class LaterButtonListener implements View.OnClickListener{
        /**
         * Set by executeBindings to the current view model before the listener is attached to
         * startLaterCard.
         */
        public ParkingProductInitialProductProviderViewModel value;
        /**
         * Passes the clicked view to the view model's onLaterButtonPressed.
         */
        @Override
        public void onClick(View view) {
            this.value.onLaterButtonPressed(view);
        }
    }
}
