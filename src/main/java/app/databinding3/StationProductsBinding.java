/*
 * Binds a ProductsNavigationStepViewModel to a scrollable station view. It holds a recycler view
 * of product section items and five included layouts, four inside a linear container and one
 * directly under the root. Three Boolean observables decide whether three of the included layouts
 * are shown, and an observable list feeds the recycler view; these four sources use local ids 0 to
 * 3. setVariable, onFieldChange and invalidateAll only raise bits in mDirtyFlags, and
 * executeBindings applies the matching updates and then runs the included bindings. Lifecycle
 * owner, invalidation and pending checks are passed down to all five included bindings.
 */
package app.databinding3;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.LifecycleOwner;

import dk.ok.android.findtank.business.BR;
import dk.ok.android.findtank.business.R;

import me.tatarka.bindingcollectionadapter2.collections.DiffObservableList;

import shape.dk.okbil.pages.find.station.popover.ProductsNavigationStepViewModel;

public class StationProductsBinding extends ProductsNavigationStepBinding3 {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        // Nine slots in total: slot 0, the root FrameLayout, includes payment_vehicle_view at slot
        // 7, and slot 1, a LinearLayout, includes four layouts at slots 3 to 6.
        sIncludes.setIncludes(0, 
            new String[] {"payment_vehicle_view"},
            new int[] {7},
            new int[] {R.layout.payment_vehicle_view});
        sIncludes.setIncludes(1, 
            new String[] {"station_adresse_view", "facility", "station_wash_hall_information_view", "contact"},
            new int[] {3, 4, 5, 6},
            new int[] {R.layout.station_adresse_view,
                R.layout.facility,
                R.layout.station_wash_hall_information_view,
                R.layout.contact});
        sViewsWithIds = new android.util.SparseIntArray();
        // The NestedScrollView is found by id rather than by binding tag, lands in slot 8 and is
        // passed to the parent class.
        sViewsWithIds.put(R.id.atStationScroll, 8);
    }
    // views
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView productsRecyclerView;
    @Nullable
    public final PaymentAndVehicleBinding mboundView7;
    @Nullable
    public final AbstractProductsNavigationStepCardBinding mboundView3;
    @Nullable
    public final StationPopoverFacilityBinding mboundView4;
    @Nullable
    public final ProductsNavigationStepBinding4 mboundView5;
    @Nullable
    public final AbstractProductsNavigationStepBinding mboundView6;

    public StationProductsBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private StationProductsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 matches the four observable local ids, 0 to 3, used in onFieldChange.
        super(bindingComponent, root, 4
            , (NestedScrollView) bindings[8]
            );
        ((LinearLayout) bindings[1]).setTag(null);
        // Each included binding is registered as contained by this one, so its pending state is
        // tied to this binding.
        this.mboundView3 = (AbstractProductsNavigationStepCardBinding) bindings[3];
        setContainedBinding(this.mboundView3);
        this.mboundView4 = (StationPopoverFacilityBinding) bindings[4];
        setContainedBinding(this.mboundView4);
        this.mboundView5 = (ProductsNavigationStepBinding4) bindings[5];
        setContainedBinding(this.mboundView5);
        this.mboundView6 = (AbstractProductsNavigationStepBinding) bindings[6];
        setContainedBinding(this.mboundView6);
        // Slot 2 holds the recycler view that receives the adapter set in executeBindings.
        this.productsRecyclerView = (androidx.recyclerview.widget.RecyclerView) bindings[2];
        this.productsRecyclerView.setTag(null);
        ((FrameLayout) bindings[0]).setTag(null);
        this.mboundView7 = (PaymentAndVehicleBinding) bindings[7];
        setContainedBinding(this.mboundView7);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 passes every mask in executeBindings and is the only bit that enables
                // nested scrolling, so that call happens on the first pass and after each later
                // invalidateAll.
                mDirtyFlags = 0x20L;
        }
        mboundView3.invalidateAll();
        mboundView4.invalidateAll();
        mboundView5.invalidateAll();
        mboundView6.invalidateAll();
        mboundView7.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The first included binding with pending work makes the whole view pending; checks stop
        // there.
        if (mboundView3.hasPendingBindings()) {
            return true;
        }
        if (mboundView4.hasPendingBindings()) {
            return true;
        }
        if (mboundView5.hasPendingBindings()) {
            return true;
        }
        if (mboundView6.hasPendingBindings()) {
            return true;
        }
        if (mboundView7.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The owner is forwarded to all five included bindings after the parent stores it.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView3.setLifecycleOwner(lifecycleOwner);
        mboundView4.setLifecycleOwner(lifecycleOwner);
        mboundView5.setLifecycleOwner(lifecycleOwner);
        mboundView6.setLifecycleOwner(lifecycleOwner);
        mboundView7.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the id of the viewModel variable
        if (3 == variableId) {
            // Bit 0x10 is in every sub-mask except the 0x20-only block, so a new view model
            // refreshes every section and the adapter but does not repeat the nested scrolling
            // call.
            this.viewModel = (ProductsNavigationStepViewModel) variable;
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

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids map to bits: 0 showPaymentSection 0x1, 1 showDirectionButton 0x2, 2
        // productsSectionItems 0x4, 3 showWashHallInformationSection 0x8; they follow the
        // updateRegistration calls in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowPaymentSection((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelShowDirectionButton((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelProductsSectionItems((DiffObservableList) object, fieldId);
            case 3 :
                return onChangeViewModelShowWashHallInformationSection((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShowPaymentSection(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelShowPaymentSection, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowDirectionButton(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelShowDirectionButton, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProductsSectionItems(DiffObservableList ViewModelProductsSectionItems, int fieldId) {
        // For the list too, only BR._all raises bit 0x4; returning true asks for a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowWashHallInformationSection(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelShowWashHallInformationSection, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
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
            // Bits are copied and reset under the lock, so changes made during this pass wait for
            // the next one.
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelShowPaymentSection = null;
        shape.dk.okbil.pages.find.station.popover.ProductsNavigationStepViewModel viewModel = this.viewModel;
        int viewModelShowPaymentSectionViewVISIBLEViewGONE = 0;
        int viewModelShowDirectionButtonViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelShowDirectionButton = null;
        me.tatarka.bindingcollectionadapter2.OnItemBind<java.lang.Object> viewModelProductSectionView = null;
        shape.dk.okbil.pages.find.parking.popover.PaymentAndVehicleViewModel viewModelPaymentAndVehicleViewModel = null;
        DiffObservableList viewModelProductsSectionItems = null;
        int viewModelShowWashHallInformationSectionViewModelGONEViewVISIBLE = 0;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelShowWashHallInformationSection = null;

        if ((dirtyFlags & 0x3fL) != 0) {
            // Example: showPaymentSection changes, dirty becomes 0x1, which passes only the 0x31
            // tests, so only the payment section's visibility is recomputed and applied.
            if ((dirtyFlags & 0x31L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.showPaymentSection
                        viewModelShowPaymentSection = viewModel.getShowPaymentSection();
                    }
                    // Re-registration points local id 0 at the current observable, or clears it
                    // when there is none.
                    updateRegistration(0, viewModelShowPaymentSection);


                    // read viewModel.showPaymentSection.get()
                    boolean viewModelShowPaymentSectionGet = false;
                // A missing field or a null Boolean reads as false, which hides the payment
                // section.
                if (viewModelShowPaymentSection != null) {
                    viewModelShowPaymentSectionGet = safeUnbox(viewModelShowPaymentSection.get());
                }
                if((dirtyFlags & 0x31L) != 0) {
                    if(viewModelShowPaymentSectionGet) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                    // read ViewModel.showPaymentSection.get() ? View.VISIBLE : View.GONE
                    viewModelShowPaymentSectionViewVISIBLEViewGONE = ((viewModelShowPaymentSectionGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x34L) != 0) {
                    // The item layout chooser and the list are read together; only the list is
                    // observable, so the chooser is re-read only when the list, the view model or
                    // everything changes.
                    if (viewModel != null) {
                        // read viewModel.productSectionView
                        viewModelProductSectionView = viewModel.getProductSectionView();
                        // read viewModel.productsSectionItems
                        viewModelProductsSectionItems = viewModel.getProductsSectionItems();
                    }
                    updateRegistration(2, viewModelProductsSectionItems);
            }
            if ((dirtyFlags & 0x32L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.showDirectionButton
                        viewModelShowDirectionButton = viewModel.getShowDirectionButton();
                    }
                    updateRegistration(1, viewModelShowDirectionButton);


                    // read viewModel.showDirectionButton.get()
                    boolean viewModelShowDirectionButtonGet = false;
                if (viewModelShowDirectionButton != null) {
                    viewModelShowDirectionButtonGet = safeUnbox(viewModelShowDirectionButton.get());
                }
                if((dirtyFlags & 0x32L) != 0) {
                    if(viewModelShowDirectionButtonGet) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read ViewModel.showDirectionButton.get() ? View.VISIBLE : View.GONE
                    viewModelShowDirectionButtonViewVISIBLEViewGONE = ((viewModelShowDirectionButtonGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // paymentAndVehicleViewModel is a plain getter, read only when the view model object
            // changes or on invalidate-all.
            if ((dirtyFlags & 0x30L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.paymentAndVehicleViewModel
                        viewModelPaymentAndVehicleViewModel = viewModel.getPaymentAndVehicleViewModel();
                    }
            }
            // The negated test below gives the same mapping as the other two sections: true shows
            // it, false or null hides it.
            if ((dirtyFlags & 0x38L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.showWashHallInformationSection
                        viewModelShowWashHallInformationSection = viewModel.getShowWashHallInformationSection();
                    }
                    updateRegistration(3, viewModelShowWashHallInformationSection);


                    // read viewModel.showWashHallInformationSection.get()
                    boolean viewModelShowWashHallInformationSectionGet = false;
                if (viewModelShowWashHallInformationSection != null) {
                    viewModelShowWashHallInformationSectionGet = safeUnbox(viewModelShowWashHallInformationSection.get());
                }
                if((dirtyFlags & 0x38L) != 0) {
                    if(viewModelShowWashHallInformationSectionGet) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                    // read !ViewModel.showWashHallInformationSection.get() ? View.GONE : View.VISIBLE
                    viewModelShowWashHallInformationSectionViewModelGONEViewVISIBLE = ((!viewModelShowWashHallInformationSectionGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        // batch finished
        if ((dirtyFlags & 0x31L) != 0) {
            // The payment include's root view is shown or hidden directly; its own binding still
            // receives paymentAndVehicleViewModel below, even while hidden.
            this.mboundView7.getRoot().setVisibility(viewModelShowPaymentSectionViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // The payment include gets the nested payment view model, while the other four
            // includes get the whole step view model; both are set only when the view model object
            // changes or on invalidate-all.
            this.mboundView7.setViewModel(viewModelPaymentAndVehicleViewModel);
            this.mboundView3.setViewModel(viewModel);
            this.mboundView4.setViewModel(viewModel);
            this.mboundView5.setViewModel(viewModel);
            this.mboundView6.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            // showDirectionButton controls the whole include at slot 3, the first one in the
            // linear container.
            this.mboundView3.getRoot().setVisibility(viewModelShowDirectionButtonViewVISIBLEViewGONE);
        }
        // Wash hall visibility applies to the include at slot 5.
        if ((dirtyFlags & 0x38L) != 0) {
            this.mboundView5.getRoot().setVisibility(viewModelShowWashHallInformationSectionViewModelGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // The call is made only on API 21 or later; on older builds it is skipped.
            if (getBuildSdkInt() >= 21) {
                this.productsRecyclerView.setNestedScrollingEnabled(true);
            }
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // The adapter is set again whenever the list, the view model or everything changes;
            // toItemBinding wraps the OnItemBind chooser, and null is passed for the four
            // remaining adapter options.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.productsRecyclerView, me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters.toItemBinding(viewModelProductSectionView), viewModelProductsSectionItems, null, null, null, null);
        }
        // Included bindings run last, so each applies the view model set above within this same
        // pass.
        executeBindingsOn(mboundView3);
        executeBindingsOn(mboundView4);
        executeBindingsOn(mboundView5);
        executeBindingsOn(mboundView6);
        executeBindingsOn(mboundView7);
    }
    // dirty flag
    public  long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): viewModel.showPaymentSection
        flag 1 (0x2L): viewModel.showDirectionButton
        flag 2 (0x3L): viewModel.productsSectionItems
        flag 3 (0x4L): viewModel.showWashHallInformationSection
        flag 4 (0x5L): viewModel
        flag 5 (0x6L): null
        flag 6 (0x7L): viewModel.showDirectionButton.get() ? View.VISIBLE : View.GONE
        flag 7 (0x8L): viewModel.showDirectionButton.get() ? View.VISIBLE : View.GONE
        flag 8 (0x9L): viewModel.showPaymentSection.get() ? View.VISIBLE : View.GONE
        flag 9 (0xaL): viewModel.showPaymentSection.get() ? View.VISIBLE : View.GONE
        flag 10 (0xbL): !viewModel.showWashHallInformationSection.get() ? View.GONE : View.VISIBLE
        flag 11 (0xcL): !viewModel.showWashHallInformationSection.get() ? View.GONE : View.VISIBLE
    flag mapping end*/
}
