/*
 * Drives a parking-progress indicator from a ParkingProcessIndicatorViewModel: four text views, an
 * animation view, a tappable card, a background resource and two click listeners. Each of
 * setVariable, invalidateAll and a change to one of the view model's seven observables (reported
 * through onFieldChange) sets bits in mDirtyFlags and asks for a rebind. executeBindings takes and
 * clears those bits under the object lock. It then re-reads and re-registers only the observables
 * whose bits are set and writes the results to the matching views. The click listeners are
 * reusable holder objects whose value field is pointed at the current view model on each pass.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.airbnb.lottie.LottieAnimationView;

import dk.brarono.okarrivalkit.R;
import dk.ok.android.findtank.business.BR;

/**
 * Needed because onFieldChange casts the untyped observable to parameterized ObservableField
 * types, which are unchecked casts.
 */
@SuppressWarnings("unchecked")
public class ParkingProcessIndicatorBinding2 extends ParkingProcessIndicatorBinding  {

    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Text view from binding slot 5. executeBindings writes the distance-to-parked-vehicle label
     * into it.
     */
    @NonNull
    public final android.widget.TextView mboundView1;
    /**
     * Text view from slot 6. It shows the button description and is always the opposite of card in
     * visibility: GONE when the show-route flag is true, VISIBLE otherwise.
     */
    @NonNull
    public final android.widget.TextView mboundView2;
    // listeners
    public ShowRouteListener mViewModelShowRouteClickedAndroidViewViewOnClickListener;
    /**
     * Both listener fields start null and are created on the first pass with a non-null view
     * model. After that they are reused, and only their value field is re-pointed.
     */
    public ParkPressListener mViewModelParkingProcessIndicatorViewModelPressedAndroidViewViewOnClickListener;

    /**
     * mapBindings looks up the tagged views under root and returns 7 slots (indexes 0 to 6) for
     * the private constructor to unpack. There are no included layouts or id-only views, so both
     * extra arguments are null.
     */
    public ParkingProcessIndicatorBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, null));
    }
    private ParkingProcessIndicatorBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass gets 7 as the count of observed local fields, matching the seven
        // onFieldChange cases. It also gets the animation view from slot 1, the card from slot 4
        // and two text views from slots 3 and 2.
        super(bindingComponent, root, 7
            , (com.airbnb.lottie.LottieAnimationView) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Each mapped view's tag is reset to null after lookup, so the views are left without the
        // binding tags.
        this.indicatorAnimation.setTag(null);
        this.card.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[5];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[6];
        this.mboundView2.setTag(null);
        this.titleText.setTag(null);
        this.messageText.setTag(null);
        // Associates the root view with this binding so the binding can be retrieved from the
        // view.
        setRootTag(root);
        // Leaves only the invalidateAll bit set, which makes the first executeBindings pass
        // refresh every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. The single bit 0x100 is enough because every mask
                // tested in executeBindings (0x181, 0x180, 0x182, 0x184, 0x188, 0x190, 0x1a0,
                // 0x1c0) contains it.
                mDirtyFlags = 0x100L;
        }
        // Schedules an executeBindings pass instead of running it now, so several invalidations
        // before that pass collapse into one.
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
        // Only variable id 3 is handled. The cast means a wrong type under that id throws
        // ClassCastException, while null is accepted. With null, the next pass writes null texts,
        // GONE for card, VISIBLE for mboundView2, background 0 and no listeners. Any other id
        // returns false and changes nothing.
        if (3 == variableId) {
            this.mViewModel = (shape.dk.okbil.pages.find.parking.popover.ParkingProcessIndicatorViewModel) variable;
            synchronized(this) {
                // Bit 0x80 is in every per-view mask, so a new view model re-reads all seven
                // observables and re-points both listeners.
                mDirtyFlags |= 0x80L;
            }
            // Tells observers of this binding that its view model property changed.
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
        // localFieldId is the slot used with updateRegistration in executeBindings: 0 distance
        // label, 1 show-route flag, 2 reset, 3 remaining time, 4 vehicle label, 5 button
        // description, 6 background. Returning true lets the base class schedule a rebind. An
        // unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDistanceToParkedVehicleLabel((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelShowRouteButton((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelReset((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelRemainingTimeLabel((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelVehicleLabel((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelButtonDescription((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelBackgroundColor((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * Marks bit 0x1 only when the change is reported for BR._all. Like the six handlers below, it
     * returns false for any other field id, so such a change causes no rebind.
     */
    private boolean onChangeViewModelDistanceToParkedVehicleLabel(androidx.databinding.ObservableField<java.lang.String> ViewModelDistanceToParkedVehicleLabel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowRouteButton(androidx.databinding.ObservableBoolean ViewModelShowRouteButton, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelReset(androidx.databinding.ObservableBoolean ViewModelReset, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRemainingTimeLabel(androidx.databinding.ObservableField<java.lang.String> ViewModelRemainingTimeLabel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVehicleLabel(androidx.databinding.ObservableField<java.lang.String> ViewModelVehicleLabel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelButtonDescription(androidx.databinding.ObservableField<java.lang.String> ViewModelButtonDescription, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBackgroundColor(androidx.databinding.ObservableField<java.lang.Integer> ViewModelBackgroundColor, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and cleared under the same lock the handlers use. A change arriving
        // during the rest of the pass therefore sets fresh bits and triggers another pass instead
        // of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once so the whole pass works against one view model even if setVariable runs
        // meanwhile.
        shape.dk.okbil.pages.find.parking.popover.ParkingProcessIndicatorViewModel viewModel = mViewModel;
        int ViewModelShowRouteButtonViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableBoolean ViewModelShowRouteButton = null;
        boolean viewModelShowRouteButton = false;
        androidx.databinding.ObservableField<java.lang.String> viewModelDistanceToParkedVehicleLabel = null;
        androidx.databinding.ObservableBoolean ViewModelReset = null;
        boolean viewModelReset = false;
        int ViewModelShowRouteButtonViewGONEViewVISIBLE = 0;
        androidx.databinding.ObservableField<java.lang.String> ViewModelRemainingTimeLabel = null;
        java.lang.String viewModelRemainingTimeLabel = null;
        androidx.databinding.ObservableField<java.lang.String> ViewModelVehicleLabel = null;
        java.lang.String viewModelVehicleLabel = null;
        androidx.databinding.ObservableField<java.lang.String> ViewModelButtonDescription = null;
        androidx.databinding.ObservableField<java.lang.Integer> ViewModelBackgroundColor = null;
        java.lang.Integer viewModelBackgroundColor = null;
        java.lang.String viewModelDistanceToParkedVehicleLabelGet = null;
        int viewModelBackgroundColorGet = 0;
        ShowRouteListener viewModelShowRouteClickedAndroidViewViewOnClickListener = null;
        ParkPressListener viewModelParkingProcessIndicatorViewModelPressedAndroidViewViewOnClickListener = null;
        java.lang.String viewModelButtonDescriptionGet = null;

        // 0x1ff covers bits 0 to 8. When none of them is set, nothing is read, and every view
        // update below is skipped too, because each update mask lies within 0x1ff.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // 0x181 combines the distance label (0x1), the view model (0x80) and invalidateAll
            // (0x100). For example, dirty 0x1 re-reads and re-sets this label only.
            if ((dirtyFlags & 0x181L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.distanceToParkedVehicleLabel
                        viewModelDistanceToParkedVehicleLabel = viewModel.getDistanceToParkedVehicleLabel();
                    }
                    // Stops listening to whatever observable was registered in slot 0 before and
                    // listens to this one, so an old view model's field no longer triggers
                    // rebinds. Null just unregisters.
                    updateRegistration(0, viewModelDistanceToParkedVehicleLabel);


                    if (viewModelDistanceToParkedVehicleLabel != null) {
                        // read viewModel.distanceToParkedVehicleLabel.get()
                        viewModelDistanceToParkedVehicleLabelGet = viewModelDistanceToParkedVehicleLabel.get();
                    }
            }
            // The listeners depend only on the view model itself (0x180), not on any observable
            // field.
            if ((dirtyFlags & 0x180L) != 0) {



                    if (viewModel != null) {

                        // read viewModel::showRouteClicked
                        if (mViewModelShowRouteClickedAndroidViewViewOnClickListener == null) {
                            // With a null view model this block is skipped and the local stays
                            // null, so setOnClickListener(null) below removes the handler.
                            mViewModelShowRouteClickedAndroidViewViewOnClickListener = new ShowRouteListener();
                        }
                        viewModelShowRouteClickedAndroidViewViewOnClickListener = mViewModelShowRouteClickedAndroidViewViewOnClickListener;
                        viewModelShowRouteClickedAndroidViewViewOnClickListener.value = viewModel;
                    }
                    if (viewModel != null) {

                        // read viewModel::parkingProcessIndicatorViewModelPressed
                        if (mViewModelParkingProcessIndicatorViewModelPressedAndroidViewViewOnClickListener == null) {
                            mViewModelParkingProcessIndicatorViewModelPressedAndroidViewViewOnClickListener = new ParkPressListener();
                        }
                        viewModelParkingProcessIndicatorViewModelPressedAndroidViewViewOnClickListener = mViewModelParkingProcessIndicatorViewModelPressedAndroidViewViewOnClickListener;
                        viewModelParkingProcessIndicatorViewModelPressedAndroidViewViewOnClickListener.value = viewModel;
                    }
            }
            // Show-route flag (0x2). A null view model or null observable leaves the flag false,
            // which means card GONE and mboundView2 VISIBLE.
            if ((dirtyFlags & 0x182L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showRouteButton
                        ViewModelShowRouteButton = viewModel.getShowRouteButton();
                    }
                    updateRegistration(1, ViewModelShowRouteButton);


                    if (ViewModelShowRouteButton != null) {
                        // read viewModel.showRouteButton.get()
                        viewModelShowRouteButton = ViewModelShowRouteButton.get();
                    }
                if((dirtyFlags & 0x182L) != 0) {
                    if(viewModelShowRouteButton) {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x800L;
                    }
                }


                    // read viewModel.showRouteButton ? View.VISIBLE : View.GONE
                    ViewModelShowRouteButtonViewVISIBLEViewGONE = ((viewModelShowRouteButton) ? (View.VISIBLE) : (View.GONE));
                    // read viewModel.showRouteButton ? View.GONE : View.VISIBLE
                    ViewModelShowRouteButtonViewGONEViewVISIBLE = ((viewModelShowRouteButton) ? (View.GONE) : (View.VISIBLE));
            }
            // Reset flag (0x4). Null falls back to false, which selects the looping clock
            // animation below.
            if ((dirtyFlags & 0x184L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.reset
                        ViewModelReset = viewModel.getReset();
                    }
                    updateRegistration(2, ViewModelReset);


                    if (ViewModelReset != null) {
                        // read viewModel.reset.get()
                        viewModelReset = ViewModelReset.get();
                    }
            }
            // Remaining-time label (bit 0x8, slot 3), written to titleText.
            if ((dirtyFlags & 0x188L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.remainingTimeLabel
                        ViewModelRemainingTimeLabel = viewModel.getRemainingTimeLabel();
                    }
                    updateRegistration(3, ViewModelRemainingTimeLabel);


                    if (ViewModelRemainingTimeLabel != null) {
                        // read viewModel.remainingTimeLabel.get()
                        viewModelRemainingTimeLabel = ViewModelRemainingTimeLabel.get();
                    }
            }
            // Vehicle label (bit 0x10, slot 4), written to messageText.
            if ((dirtyFlags & 0x190L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.vehicleLabel
                        ViewModelVehicleLabel = viewModel.getVehicleLabel();
                    }
                    updateRegistration(4, ViewModelVehicleLabel);


                    if (ViewModelVehicleLabel != null) {
                        // read viewModel.vehicleLabel.get()
                        viewModelVehicleLabel = ViewModelVehicleLabel.get();
                    }
            }
            // Button description (bit 0x20, slot 5), written to mboundView2.
            if ((dirtyFlags & 0x1a0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.buttonDescription
                        ViewModelButtonDescription = viewModel.getButtonDescription();
                    }
                    updateRegistration(5, ViewModelButtonDescription);


                    if (ViewModelButtonDescription != null) {
                        // read viewModel.buttonDescription.get()
                        viewModelButtonDescriptionGet = ViewModelButtonDescription.get();
                    }
            }
            // Background (bit 0x40, slot 6). safeUnbox turns a null Integer into 0, so a missing
            // value passes resource id 0, which removes the root's background.
            if ((dirtyFlags & 0x1c0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.backgroundColor
                        ViewModelBackgroundColor = viewModel.getBackgroundColor();
                    }
                    updateRegistration(6, ViewModelBackgroundColor);


                    if (ViewModelBackgroundColor != null) {
                        // read viewModel.backgroundColor.get()
                        viewModelBackgroundColor = ViewModelBackgroundColor.get();
                    }


                    // read viewModel.backgroundColor.get()
                    viewModelBackgroundColorGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelBackgroundColor);
            }
        }
        // When reset is true, the repeat count becomes 0 and a static drawable replaces the
        // animation. When it is false, the raw clock animation is loaded, started and set to
        // repeat count -1, which Lottie treats as infinite.
        if ((dirtyFlags & 0x184L) != 0) {

			LottieAnimationView lottieAnimationView = this.indicatorAnimation;
			// Kotlin's parameter null check. It throws NullPointerException if indicatorAnimation
			// is null.
			kotlin.jvm.internal.Intrinsics.checkNotNullParameter(lottieAnimationView, "<this>");
			if (viewModelReset) {
				lottieAnimationView.setRepeatCount(0);
				lottieAnimationView.setImageResource(R.drawable.icon_afslut);
			} else {
				lottieAnimationView.setAnimation(R.raw.parking_clock_small);
				lottieAnimationView.playAnimation();
				lottieAnimationView.setRepeatCount(-1);
			}

        }
        // Card taps go to showRouteClicked and root-layout taps go to
        // parkingProcessIndicatorViewModelPressed, both through the cached holders.
        if ((dirtyFlags & 0x180L) != 0) {

			this.card.setOnClickListener(viewModelShowRouteClickedAndroidViewViewOnClickListener);
			this.mboundView0.setOnClickListener(viewModelParkingProcessIndicatorViewModelPressedAndroidViewViewOnClickListener);
        }
        // For example, showRouteButton true gives card VISIBLE and mboundView2 GONE, and false
        // gives the reverse.
        if ((dirtyFlags & 0x182L) != 0) {

            this.card.setVisibility(ViewModelShowRouteButtonViewVISIBLEViewGONE);
            this.mboundView2.setVisibility(ViewModelShowRouteButtonViewGONEViewVISIBLE);
        }
        // The Integer is used as a drawable resource id, not as a colour value.
        if ((dirtyFlags & 0x1c0L) != 0) {

			this.mboundView0.setBackgroundResource(viewModelBackgroundColorGet);
        }
        // TextViewBindingAdapter.setText skips the update when the new text equals the current
        // one, so unchanged labels cause no relayout.
        if ((dirtyFlags & 0x181L) != 0) {

			TextViewBindingAdapter.setText(this.mboundView1, viewModelDistanceToParkedVehicleLabelGet);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

			TextViewBindingAdapter.setText(this.mboundView2, viewModelButtonDescriptionGet);
        }
        if ((dirtyFlags & 0x188L) != 0) {

			TextViewBindingAdapter.setText(this.titleText, viewModelRemainingTimeLabel);
        }
        if ((dirtyFlags & 0x190L) != 0) {

			TextViewBindingAdapter.setText(this.messageText, viewModelVehicleLabel);
        }
    }
    // Listener Stub Implementations
    public static class ParkPressListener implements android.view.View.OnClickListener {
        /**
         * Assigned in executeBindings before the listener is attached. onClick forwards the
         * clicked view to this view model.
         */
        public shape.dk.okbil.pages.find.parking.popover.ParkingProcessIndicatorViewModel value;
        @Override
        public void onClick(android.view.View view) {
            this.value.parkingProcessIndicatorViewModelPressed(view); 
        }
    }
    public static class ShowRouteListener implements android.view.View.OnClickListener {
        /**
         * Same pattern as ParkPressListener, but it forwards clicks on card to showRouteClicked.
         */
        public shape.dk.okbil.pages.find.parking.popover.ParkingProcessIndicatorViewModel value;
        @Override
        public void onClick(android.view.View view) {
            this.value.showRouteClicked(view); 
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.distanceToParkedVehicleLabel
        flag 1 (0x2L): viewModel.showRouteButton
        flag 2 (0x4L): viewModel.reset
        flag 3 (0x8L): viewModel.remainingTimeLabel
        flag 4 (0x10L): viewModel.vehicleLabel
        flag 5 (0x20L): viewModel.buttonDescription
        flag 6 (0x40L): viewModel.backgroundColor
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): invalidateAll
        flag 9 (0x200L): viewModel.showRouteButton == false
        flag 10 (0x400L): viewModel.showRouteButton == true
        flag 11 (0x800L): viewModel.showRouteButton == false
        flag 12 (0x1000L): viewModel.showRouteButton == true
    flag mapping end*/
}
