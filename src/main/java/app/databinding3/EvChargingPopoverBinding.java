/*
 * Binds a charging-station view model to a popover whose root holds a view switcher, an error
 * view, a loading frame and two included layouts: one for the station content and one for payment
 * and vehicle details. Setting the view model, or a change in its observable view state, in its
 * payment-section flag or in the included payment binding, sets a bit in mDirtyFlags.
 * executeBindings takes a snapshot of those bits and uses masks to refresh only the views that
 * depend on them. The view state picks the switcher's page, the payment flag shows or hides the
 * payment layout, and the view model's error texts and retry click go to the error view.
 * Invalidation, pending checks, lifecycle owners and execution are all passed on to both included
 * bindings.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import dk.ok.android.findtank.business.BR;

public class EvChargingPopoverBinding extends EvChargingStationPopoverBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six view slots: slot 0 (the root) includes the payment and vehicle layout at index 4,
        // and slot 1 (the view switcher) includes the station content layout at index 3.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"payment_vehicle_view"},
            new int[] {4},
            new int[] {dk.ok.android.findtank.business.R.layout.payment_vehicle_view});
        sIncludes.setIncludes(1, 
            new String[] {"view_page_ev_popover_content"},
            new int[] {3},
            new int[] {dk.ok.android.findtank.business.R.layout.view_page_ev_popover_content});
        sViewsWithIds = new android.util.SparseIntArray();
        // The loading frame has only an id and no binding expressions; it is collected at index 5.
        sViewsWithIds.put(dk.ok.android.findtank.business.R.id.ev_popover_loading, 5);
    }
    // views
    @Nullable
    public final app.databinding3.EVChargingStationBinding mboundView3;
    @NonNull
    public final dk.brarono.sharedapplication.ui.widgets.ViewSwitcher mboundView1;
    // listeners
    public EvChargingPopoverBinding.ErrorButtonListener mErrorClickListener;

    public EvChargingPopoverBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private EvChargingPopoverBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 observables can be watched: slot 0 is the view state, slot 1 the payment-section flag
        // and slot 2 the included payment binding.
        super(bindingComponent, root, 3
            , (app.databinding3.PaymentAndVehicleBinding) bindings[4]
            , (shape.dk.okbil.widgets.ErrorView) bindings[2]
            , (android.widget.FrameLayout) bindings[5]
            );
        // Makes the included payment binding part of this one, so its rebinds follow this
        // binding's schedule.
        setContainedBinding(this.contentBinding);
        this.errorView.setTag(null);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        this.mboundView1 = (dk.brarono.sharedapplication.ui.widgets.ViewSwitcher) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (app.databinding3.EVChargingStationBinding) bindings[3];
        setContainedBinding(this.mboundView3);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 is in every mask that executeBindings tests (0x1b, 0x18, 0x19 and
                // 0x1a), so a full refresh recomputes every value.
                mDirtyFlags = 0x10L;
        }
        // Both includes are invalidated too, because their views are refreshed only through
        // executeBindingsOn at the end of executeBindings.
        mboundView3.invalidateAll();
        contentBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Returns true as soon as this binding or either included binding still has work; an
        // include can be dirty while this binding's own flags are zero.
        if (mboundView3.hasPendingBindings()) {
            return true;
        }
        if (contentBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 3 is the only accepted variable; bit 0x8 marks the view model as replaced.
        if (3 == variableId) {
            this.evChargingStationViewModel = (shape.dk.okbil.pages.find.ev_charging.popover.EVChargingStationViewModel) variable;
            synchronized(this) {
                mDirtyFlags |= 0x8L;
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
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Both includes get the same owner, so any lifecycle-aware data they bind follows the same
        // host.
        mboundView3.setLifecycleOwner(lifecycleOwner);
        contentBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeEvChargingStationViewModelViewState((androidx.databinding.ObservableField<shape.dk.okbil.pages.find.ev_charging.popover.EVChargingStationViewModel.ViewState>) object, fieldId);
            case 1 :
                return onChangeEvChargingStationViewModelShowPaymentSection((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeContentBinding((app.databinding3.PaymentAndVehicleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEvChargingStationViewModelViewState(androidx.databinding.ObservableField<shape.dk.okbil.pages.find.ev_charging.popover.EVChargingStationViewModel.ViewState> EvChargingStationViewModelViewState, int fieldId) {
        // Only whole-object changes set bit 0x1; a true result asks the library to schedule a
        // rebind, and other field ids change nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEvChargingStationViewModelShowPaymentSection(androidx.databinding.ObservableBoolean EvChargingStationViewModelShowPaymentSection, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 records a change in the included payment binding. It lies outside the 0x1b mask, so
     * on its own it skips every value read here and only the include's own bindings run.
     */
    private boolean onChangeContentBinding(app.databinding3.PaymentAndVehicleBinding ContentBinding, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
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
        boolean evChargingStationViewModelShowPaymentSectionGet = false;
        shape.dk.okbil.pages.find.ev_charging.popover.EVChargingStationViewModel.ViewState evChargingStationViewModelViewStateGet = null;
        androidx.databinding.ObservableBoolean evChargingStationViewModelShowPaymentSection = null;
        androidx.databinding.ObservableField<shape.dk.okbil.pages.find.ev_charging.popover.EVChargingStationViewModel.ViewState> evChargingStationViewModelViewState = null;
        int androidViewViewGONEAndroidViewViewVISIBLE = 0;
        shape.dk.okbil.pages.find.ev_charging.popover.EVChargingStationViewModel evChargingStationViewModel = this.evChargingStationViewModel;
        shape.dk.okbil.pages.find.parking.popover.PaymentAndVehicleViewModel evChargingStationViewModelPaymentAndVehicleViewModel = null;
        int evChargingStationViewModelViewErrorButtonText = 0;
        int evChargingStationViewModelViewErrorTitle = 0;
        EvChargingPopoverBinding.ErrorButtonListener evChargingStationViewModelAndEvChargingStationViewModelOnErrorButtonClickedAndroidViewViewOnClickListener = null;

        // Example: a view state change sets 0x1. 0x1 & 0x1b is nonzero, while 0x1 & 0x18 and 0x1 &
        // 0x1a are zero, so only the 0x19 branch runs and only the switcher is updated.
        if ((dirtyFlags & 0x1bL) != 0) {


            if ((dirtyFlags & 0x18L) != 0) {



                    // With a null view model, the error title and button text stay 0, the payment
                    // view model and click listener stay null, and these values are passed on as
                    // they are.
                    if (evChargingStationViewModel != null) {
                        // read evChargingStationViewModel.errorTitle
                        evChargingStationViewModelViewErrorTitle = evChargingStationViewModel.getErrorTitle();
                        // read evChargingStationViewModel.errorButtonText
                        evChargingStationViewModelViewErrorButtonText = evChargingStationViewModel.getErrorButtonText();
                        // read evChargingStationViewModel.paymentAndVehicleViewModel
                        evChargingStationViewModelPaymentAndVehicleViewModel = evChargingStationViewModel.getPaymentAndVehicleViewModel();

                        // One listener is created on first use and then reused; only its value is
                        // pointed at the current view model.
                        evChargingStationViewModelAndEvChargingStationViewModelOnErrorButtonClickedAndroidViewViewOnClickListener = mErrorClickListener;
                        if (evChargingStationViewModelAndEvChargingStationViewModelOnErrorButtonClickedAndroidViewViewOnClickListener == null) {
                            evChargingStationViewModelAndEvChargingStationViewModelOnErrorButtonClickedAndroidViewViewOnClickListener = new EvChargingPopoverBinding.ErrorButtonListener();
                            mErrorClickListener = evChargingStationViewModelAndEvChargingStationViewModelOnErrorButtonClickedAndroidViewViewOnClickListener;
                        }
                        evChargingStationViewModelAndEvChargingStationViewModelOnErrorButtonClickedAndroidViewViewOnClickListener.value = evChargingStationViewModel;
                    }
            }
            if ((dirtyFlags & 0x19L) != 0) {

                    if (evChargingStationViewModel != null) {
                        // read evChargingStationViewModel.viewState
                        evChargingStationViewModelViewState = evChargingStationViewModel.getViewState();
                    }
                    // Points slot 0 at the current view state field, replacing whatever was
                    // watched before.
                    updateRegistration(0, evChargingStationViewModelViewState);


                    if (evChargingStationViewModelViewState != null) {
                        // read evChargingStationViewModel.viewState.get()
                        evChargingStationViewModelViewStateGet = evChargingStationViewModelViewState.get();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (evChargingStationViewModel != null) {
                        // read evChargingStationViewModel.showPaymentSection
                        evChargingStationViewModelShowPaymentSection = evChargingStationViewModel.getShowPaymentSection();
                    }
                    updateRegistration(1, evChargingStationViewModelShowPaymentSection);


                    if (evChargingStationViewModelShowPaymentSection != null) {
                        // read evChargingStationViewModel.showPaymentSection.get()
                        evChargingStationViewModelShowPaymentSectionGet = evChargingStationViewModelShowPaymentSection.get();
                    }
                // Records in the local flags which way the visibility choice went: 0x40 for shown,
                // 0x20 for hidden.
                if((dirtyFlags & 0x1aL) != 0) {
                    if(evChargingStationViewModelShowPaymentSectionGet) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                    // read evChargingStationViewModel.showPaymentSection.get() ? View.VISIBLE : View.GONE
                    androidViewViewGONEAndroidViewViewVISIBLE = ((evChargingStationViewModelShowPaymentSectionGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }

        if ((dirtyFlags & 0x1aL) != 0) {

            // Visibility is set on the included layout's root, which shows or hides the whole
            // payment and vehicle block.
            this.contentBinding.getRoot().setVisibility(androidViewViewGONEAndroidViewViewVISIBLE);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // These values depend only on the view model, so they are pushed only when it is
            // replaced or on a full refresh.
            this.contentBinding.setViewModel(evChargingStationViewModelPaymentAndVehicleViewModel);
            app.map.overlay.ErrorViewBindingAdapters.setErrorButtonText(this.errorView, evChargingStationViewModelViewErrorButtonText);
            app.map.overlay.ErrorViewBindingAdapters.setErrorTitle(this.errorView, evChargingStationViewModelViewErrorTitle);
            app.map.overlay.ErrorViewBindingAdapters.setRetryClickListener(this.errorView, evChargingStationViewModelAndEvChargingStationViewModelOnErrorButtonClickedAndroidViewViewOnClickListener);
            this.mboundView3.setViewModel(evChargingStationViewModel);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // A null view state keeps the switcher on whatever page it showed before.
            if (evChargingStationViewModelViewStateGet != null) {
                this.mboundView1.setViewState(evChargingStationViewModelViewStateGet);
            }
        }
        // The includes run last, so they bind against the view models handed to them just above.
        executeBindingsOn(mboundView3);
        executeBindingsOn(contentBinding);
    }
    // Listener Stub Implementations
    public static class ErrorButtonListener implements android.view.View.OnClickListener{
        public shape.dk.okbil.pages.find.ev_charging.popover.EVChargingStationViewModel value;
        @Override
        public void onClick(android.view.View view) {
            // value is the view model from the latest bind; the click is passed on together with
            // the tapped view.
            value.onErrorButtonClicked(view); 
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): evChargingStationViewModel.viewState
        flag 1 (0x2L): evChargingStationViewModel.showPaymentSection
        flag 2 (0x4L): contentBinding
        flag 3 (0x8L): evChargingStationViewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): evChargingStationViewModel.showPaymentSection.get() ? View.VISIBLE : View.GONE
        flag 6 (0x40L): evChargingStationViewModel.showPaymentSection.get() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
