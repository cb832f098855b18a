/*
 * Binds a parking info card to a ParkingInfoCardItemViewModel and passes the view model's nested
 * ParkingAreaNameAndCodeViewModel into an included parking_area binding. Each of seven observable
 * view-model fields owns one bit in mDirtyFlags: price label, area id label, fee text visibility,
 * ready-without-price, button loading, show navigation and button enabled. setVariable and
 * invalidateAll own two more bits. A change handler sets its field's bit, and executeBindings
 * re-reads only that field, re-registers its listener and updates the views tied to it, then runs
 * the included binding's pending bindings. Card clicks use a ClickCallback built with this binding
 * as listener, and the navigate button uses a reusable PlanRouteClickListener.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import app.adapters.ViewBindingAdapters2;
import app.callback.ClickCallback;

import dk.ok.android.findtank.business.BR;
import dk.ok.android.findtank.business.R;

import shape.dk.okbil.pages.find.parking.area.ParkingAreaNameAndCodeViewModel;
import shape.dk.okbil.pages.find.parking.info_card.ParkingInfoCardItemViewModel;

public class ParkingInfoCardBinding extends ParkingInfoCardBindingBase implements ClickCallback.ClickListener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray    sViewsWithIds;

    static {
        // The layout has 14 binding slots: the view in slot 1 hosts the parking_area include,
        // whose binding lands in slot 10. The three id-only views are placed in slots 11 to 13.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(1, new String[] {"parking_area"}, new int[] {10}, new int[] {R.layout.parking_area});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.divider, 11);
        sViewsWithIds.put(R.id.routeArrow, 12);
        sViewsWithIds.put(R.id.directionsText, 13);
    }

    /**
     * Built once in the constructor with this binding and source id 1, so the object never changes
     * and only needs attaching on a full invalidate.
     */
    @Nullable
    public final Runnable               mViewModelParkingPressedJavaLangRunnable;
    /**
     * Created on first use in executeBindings and then reused; only its value field is rewritten
     * when the view model changes.
     */
    public PlanRouteClickListener       mViewModelPlanRoutePressedAndroidViewViewOnClickListener3;
    /**
     * Bits 0x1 to 0x80 follow onFieldChange's local ids 0 to 7, 0x100 marks a replaced view model
     * and 0x200 a full invalidate. Starting at -1 makes hasPendingBindings true before the first
     * pass.
     */
    public long                         mDirtyFlags = -1;
    @NonNull
    public final ProgressBar            parkingAreaConfirmCallLoadingWheel;
    @NonNull
    public final TextView               parkingAreaGooglePlacesLabel;
    @NonNull
    public final View                   parkingAreaRouteSeperator;

    public ParkingInfoCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private ParkingInfoCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base class receives its exposed views from their mapped slots, including the
        // included binding from slot 10. 8 is the number of local fields handled in onFieldChange.
        super(bindingComponent, root, 8, (TextView) bindings[2], (TextView) bindings[13], (View) bindings[11], (TextView) bindings[3],
                (LinearLayout) bindings[9], (CardView) bindings[5], (ParkingAreaNameAndCodeBinding2) bindings[10], (TextView) bindings[4], (ImageView) bindings[12]);
        this.priceLabel.setTag(null);
        this.parkingFeeText.setTag(null);
        ((LinearLayoutCompat) bindings[0]).setTag(null);
        ((ConstraintLayout) bindings[1]).setTag(null);
        this.parkingAreaConfirmCallLoadingWheel = (ProgressBar) bindings[6];
        this.parkingAreaConfirmCallLoadingWheel.setTag(null);
        this.parkingAreaGooglePlacesLabel = (TextView) bindings[7];
        this.parkingAreaGooglePlacesLabel.setTag(null);
        this.parkingAreaRouteSeperator = (View) bindings[8];
        this.parkingAreaRouteSeperator.setTag(null);
        this.navigateButton.setTag(null);
        this.parkingCard.setTag(null);
        // Makes this binding the container of the included one, so the child's rebind requests run
        // through this card.
        setContainedBinding(this.parkingArea);
        this.areaIdLabel.setTag(null);
        setRootTag(root);
        // The callback is built after every view is assigned, and invalidateAll runs last so the
        // first pass sees all views and the callback.
        mViewModelParkingPressedJavaLangRunnable = new ClickCallback(this, 1);
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending change in the included layout also counts, so anything waiting on this card
        // waits for the parking_area content too.
        if (parkingArea.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only 0x200 is set, but every mask in executeBindings includes it (0x300 or 0x3df),
            // so all views are reapplied. The included binding keeps its own flags and must be
            // invalidated separately.
            mDirtyFlags = 0x200L;
        }
        parkingArea.invalidateAll();
        requestRebind();
    }
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same lifecycle owner, so anything it observes follows this
        // card's lifecycle.
        parkingArea.setLifecycleOwner(lifecycleOwner);
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 3 is accepted, and it marks 0x100. A value of another type throws
        // ClassCastException, while a null is stored and every field then reads as null or false.
        if (3 == variableId) {
            this.mViewModel = (ParkingInfoCardItemViewModel) variable;
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            notifyPropertyChanged(3);
            super.requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @SuppressWarnings("unused")
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onChangeViewModelParkingFeeTextVisibility((ObservableField<Integer>) object, fieldId);
        case 1 :
            return onChangeViewModelIsReadyWithoutPrice((ObservableBoolean) object, fieldId);
        case 2 :
            return onChangeViewModelParkingAreaPriceLabel((ObservableField<String>) object, fieldId);
        case 3 :
            return onChangeViewModelIsButtonLoading((ObservableBoolean) object, fieldId);
        case 4 :
            return onChangeViewModelParkingAreaIdLabel((ObservableField<String>) object, fieldId);
        case 5 :
            return onChangeParkingArea((ParkingAreaNameAndCodeBinding2) object, fieldId);
        case 6 :
            return onChangeViewModelShowNavigationButton((ObservableBoolean) object, fieldId);
        case 7 :
            return onChangeViewModelIsButtonEnabled((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelParkingFeeTextVisibility(ObservableField<Integer> ViewModelParkingFeeTextVisibility, int fieldId) {
        // Each handler below sets its bit only for a whole-object notification (BR._all) and
        // returns true so a rebind is requested; any other field id returns false and changes
        // nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsReadyWithoutPrice(ObservableBoolean ViewModelIsReadyWithoutPrice, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelParkingAreaPriceLabel(ObservableField<String> ViewModelParkingAreaPriceLabel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsButtonLoading(ObservableBoolean ViewModelIsButtonLoading, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelParkingAreaIdLabel(ObservableField<String> ViewModelParkingAreaIdLabel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeParkingArea(ParkingAreaNameAndCodeBinding2 ParkingArea, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowNavigationButton(ObservableBoolean ViewModelShowNavigationButton, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsButtonEnabled(ObservableBoolean ViewModelIsButtonEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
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
        ParkingInfoCardItemViewModel viewModel = mViewModel;
        int readyWithoutPriceVisibility;
        int loadingWheelVisibility;
        int googlePlacesLabelVisibility;
        PlanRouteClickListener viewModelPlanRoutePressedAndroidViewViewOnClickListener3;
        ParkingAreaNameAndCodeViewModel viewModelParkingAreaNameAndCodeViewModel;
        String viewModelParkingAreaIdLabelGet;
        String viewModelParkingAreaPriceLabelGet;
        int parkingFeeTextVisibility;
        boolean viewModelIsButtonEnabled;
        int navigationVisibility;

        // 0x3df leaves out 0x20, so a change reported only by the included layout skips every
        // view-model read here and only reaches executeBindingsOn at the end.
        if ((dirtyFlags & 0x3dfL) != 0) {
            // Each block tests its own bit plus 0x300, so a replaced view model or a full
            // invalidate re-reads every field. For example, dirtyFlags of 0x8 enters only the
            // isButtonLoading block.
            if ((dirtyFlags & 0x301L) != 0) {
                // read safeUnbox(viewModel.parkingFeeTextVisibility.get())
                ObservableField<Integer> viewModelParkingFeeTextVisibility = (viewModel != null) ? viewModel.getParkingFeeTextVisibility() : null;
                // Re-registering under the same local id moves the listener from any old
                // observable to the current one; a null observable just drops the old
                // registration.
                updateRegistration(0, viewModelParkingFeeTextVisibility);
                // safeUnbox turns a null Integer into 0, which is View.VISIBLE, so a missing value
                // leaves the fee text shown.
                parkingFeeTextVisibility = ViewDataBinding.safeUnbox(viewModelParkingFeeTextVisibility != null ? viewModelParkingFeeTextVisibility.get() : null);
            } else {
                parkingFeeTextVisibility = 0;
            }
            if ((dirtyFlags & 0x302L) != 0) {
                // read viewModel.isReadyWithoutPrice.get()
                ObservableBoolean viewModelIsReadyWithoutPrice = (viewModel != null) ? viewModel.isReadyWithoutPrice() : null;
                updateRegistration(1, viewModelIsReadyWithoutPrice);
                boolean readyWithoutPrice = (viewModelIsReadyWithoutPrice != null) ? viewModelIsReadyWithoutPrice.get() : false;
                dirtyFlags |= readyWithoutPrice ? 0x20000L : 0x10000L;
                // The sense is reversed: true hides the card and the area id label (GONE), and
                // false shows them.
                readyWithoutPriceVisibility = readyWithoutPrice ? View.GONE : View.VISIBLE;
            } else {
                readyWithoutPriceVisibility = 0;
            }
            if ((dirtyFlags & 0x304L) != 0) {
                // read viewModel.parkingAreaPriceLabel.get()
                ObservableField<String> viewModelParkingAreaPriceLabel = (viewModel != null) ? viewModel.getParkingAreaPriceLabel() : null;
                updateRegistration(2, viewModelParkingAreaPriceLabel);
                viewModelParkingAreaPriceLabelGet = (viewModelParkingAreaPriceLabel != null) ? viewModelParkingAreaPriceLabel.get() : null;
            } else {
                viewModelParkingAreaPriceLabelGet = null;
            }
            if ((dirtyFlags & 0x308L) != 0) {
                // read viewModel.isButtonLoading.get()
                ObservableBoolean viewModelIsButtonLoading = (viewModel != null) ? viewModel.isButtonLoading() : null;
                updateRegistration(3, viewModelIsButtonLoading);
                boolean buttonLoading = (viewModelIsButtonLoading != null) ? viewModelIsButtonLoading.get() : false;
                if (buttonLoading) {
                    dirtyFlags |= 0x2000L | 0x8000L;
                } else {
                    dirtyFlags |= 0x1000L | 0x4000L;
                }
                // For example, isButtonLoading true makes the loading wheel VISIBLE and the label
                // bound with it GONE; false swaps them, so only one of the two shows.
                loadingWheelVisibility = buttonLoading ? View.VISIBLE : View.GONE;
                googlePlacesLabelVisibility = buttonLoading ? View.GONE : View.VISIBLE;
            } else {
                loadingWheelVisibility = 0;
                googlePlacesLabelVisibility = 0;
            }
            if ((dirtyFlags & 0x310L) != 0) {
                // read viewModel.parkingAreaIdLabel.get()
                ObservableField<String> viewModelParkingAreaIdLabel = (viewModel != null) ? viewModel.getParkingAreaIdLabel() : null;
                updateRegistration(4, viewModelParkingAreaIdLabel);
                viewModelParkingAreaIdLabelGet = (viewModelParkingAreaIdLabel != null) ? viewModelParkingAreaIdLabel.get() : null;
            } else {
                viewModelParkingAreaIdLabelGet = null;
            }
            // The listener and the nested view model refresh only on a replaced view model or a
            // full invalidate. With a null view model both stay null, which clears the navigate
            // button's listener and hands null to the included binding.
            if ((dirtyFlags & 0x300L) != 0 && viewModel != null) {
                if (mViewModelPlanRoutePressedAndroidViewViewOnClickListener3 == null) {
                    mViewModelPlanRoutePressedAndroidViewViewOnClickListener3 = new PlanRouteClickListener();
                }
                viewModelPlanRoutePressedAndroidViewViewOnClickListener3 = mViewModelPlanRoutePressedAndroidViewViewOnClickListener3;
                // Rewriting value in place keeps one listener object, whose clicks go to the view
                // model bound last.
                viewModelPlanRoutePressedAndroidViewViewOnClickListener3.value = viewModel;
                // read viewModel.parkingAreaNameAndCodeViewModel
                viewModelParkingAreaNameAndCodeViewModel = viewModel.getParkingAreaNameAndCodeViewModel();
            } else {
                viewModelPlanRoutePressedAndroidViewViewOnClickListener3 = null;
                viewModelParkingAreaNameAndCodeViewModel = null;
            }
            if ((dirtyFlags & 0x340L) != 0) {
                // read viewModel.showNavigationButton.get()
                ObservableBoolean viewModelShowNavigationButton = (viewModel != null) ? viewModel.getShowNavigationButton() : null;
                updateRegistration(6, viewModelShowNavigationButton);
                boolean showNavigationButton = (viewModelShowNavigationButton != null) ? viewModelShowNavigationButton.get() : false;
                dirtyFlags |= showNavigationButton ? 0x800L : 0x400L;
                // One value drives both the separator and the navigate button, so they appear and
                // disappear together.
                navigationVisibility = showNavigationButton ? View.VISIBLE : View.GONE;
            } else {
                navigationVisibility = 0;
            }
            if ((dirtyFlags & 0x380L) != 0) {
                // read viewModel.isButtonEnabled.get()
                ObservableBoolean viewModelIsButtonEnabledField = (viewModel != null) ? viewModel.isButtonEnabled() : null;
                updateRegistration(7, viewModelIsButtonEnabledField);
                // The same flag sets both clickable and focusable on the card; a missing field
                // reads as false and turns both off.
                viewModelIsButtonEnabled = (viewModelIsButtonEnabledField != null) ? viewModelIsButtonEnabledField.get() : false;
            } else {
                viewModelIsButtonEnabled = false;
            }
        } else {
            // These defaults are never applied, because each apply step below checks a mask that
            // also gates its read step.
            viewModelParkingAreaPriceLabelGet = null;
            viewModelPlanRoutePressedAndroidViewViewOnClickListener3 = null;
            viewModelParkingAreaIdLabelGet = null;
            viewModelParkingAreaNameAndCodeViewModel = null;
            navigationVisibility = 0;
            viewModelIsButtonEnabled = false;
            readyWithoutPriceVisibility = 0;
            parkingFeeTextVisibility = 0;
            loadingWheelVisibility = 0;
            googlePlacesLabelVisibility = 0;
        }
        if ((dirtyFlags & 0x304L) != 0) {
            TextViewBindingAdapter.setText(this.priceLabel, viewModelParkingAreaPriceLabelGet);
        }
        if ((dirtyFlags & 0x301L) != 0) {
            this.parkingFeeText.setVisibility(parkingFeeTextVisibility);
        }
        if ((dirtyFlags & 0x308L) != 0) {
            this.parkingAreaConfirmCallLoadingWheel.setVisibility(loadingWheelVisibility);
            this.parkingAreaGooglePlacesLabel.setVisibility(googlePlacesLabelVisibility);
        }
        if ((dirtyFlags & 0x340L) != 0) {
            this.parkingAreaRouteSeperator.setVisibility(navigationVisibility);
            this.navigateButton.setVisibility(navigationVisibility);
        }
        if ((dirtyFlags & 0x300L) != 0) {
            this.navigateButton.setOnClickListener(viewModelPlanRoutePressedAndroidViewViewOnClickListener3);
            this.parkingArea.setViewModel(viewModelParkingAreaNameAndCodeViewModel);
        }
        if ((dirtyFlags & 0x380L) != 0) {
            this.parkingCard.setClickable(viewModelIsButtonEnabled);
            this.parkingCard.setFocusable(viewModelIsButtonEnabled);
        }
        if ((dirtyFlags & 0x200L) != 0) {
            // The click callback never changes after construction, so it is attached only on a
            // full invalidate.
            ViewBindingAdapters2.setOnClick(this.parkingCard, mViewModelParkingPressedJavaLangRunnable);
        }
        if ((dirtyFlags & 0x302L) != 0) {
            this.parkingCard.setVisibility(readyWithoutPriceVisibility);
            this.areaIdLabel.setVisibility(readyWithoutPriceVisibility);
        }
        if ((dirtyFlags & 0x310L) != 0) {
            TextViewBindingAdapter.setText(this.areaIdLabel, viewModelParkingAreaIdLabelGet);
        }
        // Runs the included binding's pending work in this same pass, after setViewModel above has
        // marked it, so the parking_area views update together with the card.
        ViewDataBinding.executeBindingsOn(parkingArea);
    }

    // Runs when the parking card is clicked.
    @Override
    public final void _internalCallbackRun(int sourceId) {
        // mViewModel is read at click time, so the click reaches the latest view model; with none
        // bound the click is dropped. sourceId is not consulted because only one callback exists.
        ParkingInfoCardItemViewModel viewModel = mViewModel;
        if (viewModel != null) {
            viewModel.onParkingPressed();
        }
    }
    /**
     * Holds in value the view model to call; executeBindings sets value before attaching the
     * listener, and onClick passes the clicked view to onPlanRoutePressed.
     */
    public static class PlanRouteClickListener implements android.view.View.OnClickListener{
        public ParkingInfoCardItemViewModel value;

        @Override
        public void onClick(android.view.View view) {
            this.value.onPlanRoutePressed(view);
        }
    }
}
