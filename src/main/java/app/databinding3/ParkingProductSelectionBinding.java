/*
 * Binds a parking product selection view model to its texts, start button, loading indicators and
 * view switcher. It also forwards sub-view-models to three included child bindings: the time
 * picker, the end-time suggestion container and the payment/vehicle section. Changes arrive
 * through setVariable or through onFieldChange for fourteen observed fields, and each ORs one bit
 * into mDirtyFlags under the object lock. executeBindings snapshots and clears that mask, rereads
 * only the fields whose bits (or the view-model and invalidate-all bits) are set, updates the
 * matching views and then flushes the three child bindings. invalidateAll, hasPendingBindings and
 * setLifecycleOwner each act on this binding and on all three children.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import dk.ok.android.findtank.business.BR;
import dk.ok.android.findtank.business.R;
import dk.brarono.sharedapplication.ui.widgets.ViewSwitcher;

import app.map.overlay.CardViewBindings;
import app.pages.TimePickerController;

import shape.dk.okbil.pages.find.parking.popover.ParkingProductSelectionEndTimeSuggestionContainerViewModel;
import shape.dk.okbil.pages.find.parking.popover.ParkingProductSelectionProviderViewModel;
import shape.dk.okbil.pages.find.parking.popover.PaymentAndVehicleViewModel;

public class ParkingProductSelectionBinding extends AbstractParkingBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // 21 is the number of binding slots. Each setIncludes call names the view index whose
        // layout contains includes, the include tags, the bindings indices that receive their
        // child bindings and their layout ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(21);
        // View 1 includes the payment/vehicle layout, whose child binding goes into bindings[16]
        // and becomes paymentBinding.
        sIncludes.setIncludes(1, new String[]{"payment_vehicle_view"}, new int[]{16}, new int[]{R.layout.payment_vehicle_view});
        // View 2 includes the time picker and the end-time suggestion layouts, whose child
        // bindings go into bindings[14] and bindings[15].
        sIncludes.setIncludes(2, new String[]{"view_time_picker", "parking_product_selection_endtime_suggestion_view"}, new int[]{14, 15}, new int[]{R.layout.view_time_picker, R.layout.parking_product_selection_endtime_suggestion_view});
        sViewsWithIds = new SparseIntArray();
        // Views found by id rather than by tag; each is put at the given index of the bindings
        // array.
        sViewsWithIds.put(R.id.parking_loading, 13);
        sViewsWithIds.put(R.id.washText, 17);
        sViewsWithIds.put(R.id.freeUntilTimeCardView, 18);
        sViewsWithIds.put(R.id.final_price_title, 19);
        sViewsWithIds.put(R.id.fee_title, 20);
    }

    /**
     * One click listener reused across rebinds; executeBindings only swaps its value field, so the
     * card keeps the same listener object while the view model changes.
     */
    public ParkingProductSelectionBindingImpl2 mViewModelStartParkingClickListener;
    /**
     * Starts with every bit set, but the constructor's invalidateAll overwrites it with 0x8000.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final ViewSwitcher viewSwitcher;
    @NonNull
    public final TextView freeUntilTimeView;
    @NonNull
    public final TextView startParkingLabel;
    @NonNull
    public final ProgressBar parkingProgress;

    public ParkingProductSelectionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 21 slots from the included layouts and the ids above, and the private
        // constructor casts each slot to its view or child binding type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    private ParkingProductSelectionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // 14 is the number of observable local fields, ids 0 to 13, matching the cases in
        // onFieldChange.
        super(bindingComponent, root, 14
                , (ParkingProductSelectionEndTimeSuggestionContainerBinding) bindings[15]
                , (TextView) bindings[9]
                , (TextView) bindings[10]
                , (TextView) bindings[12]
                , (TextView) bindings[20]
                , (TextView) bindings[19]
                , (TextView) bindings[4]
                , (CardView) bindings[18]
                , (ConstraintLayout) bindings[3]
                , (ConstraintLayout) bindings[2]
                , (View) bindings[13]
                , (PaymentAndVehicleBinding) bindings[16]
                , (CardView) bindings[6]
                , (SharedViewModelBinding) bindings[14]
                , (TextView) bindings[11]
                , (TextView) bindings[17]
        );
        // Each included child binding is attached as contained, so it is tied to this binding's
        // lifecycle and rebind passes.
        setContainedBinding(this.suggestionContainer);
        // Clears the tags on the bound views once mapBindings has used them to find those views.
        this.expirationTimeView.setTag(null);
        this.expirationDateView.setTag(null);
        this.parkingFeeView.setTag(null);
        this.freeUntilView.setTag(null);
        this.freeUntilTimeLayout.setTag(null);
        this.viewSwitcher = (ViewSwitcher) bindings[0];
        this.viewSwitcher.setTag(null);
        ((ConstraintLayout) bindings[1]).setTag(null);
        this.freeUntilTimeView = (TextView) bindings[5];
        this.freeUntilTimeView.setTag(null);
        this.startParkingLabel = (TextView) bindings[7];
        this.startParkingLabel.setTag(null);
        this.parkingProgress = (ProgressBar) bindings[8];
        this.parkingProgress.setTag(null);
        this.constraintLayout.setTag(null);
        setContainedBinding(this.paymentBinding);
        this.startParkingCard.setTag(null);
        setContainedBinding(this.timePickerBinding);
        this.priceView.setTag(null);
        setRootTag(root);
        // Schedules a first full binding so every view and child binding gets the view model's
        // values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns bit 15 alone; every mask read in executeBindings (0xeef7, 0xc0xx, 0xe000 and
            // so on) has bits 14 and 15 set, so this reruns every section.
            mDirtyFlags = 0x8000L;
        }
        // The children are invalidated too, so a full rebind here also fully rebinds each included
        // layout.
        timePickerBinding.invalidateAll();
        suggestionContainer.invalidateAll();
        paymentBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending work in any child also counts, so callers waiting for all bindings see the
            // included layouts as well.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (timePickerBinding.hasPendingBindings()) {
            return true;
        }
        if (suggestionContainer.hasPendingBindings()) {
            return true;
        }
        if (paymentBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (3 == variableId) {
            this.mViewModel = (ParkingProductSelectionProviderViewModel) variable;
            synchronized (this) {
                // Bit 14 is in every executeBindings mask, so a new view model rereads all its
                // fields, reassigns the child view models and updates the click listener.
                mDirtyFlags |= 0x4000L;
            }
            notifyPropertyChanged(3);
            super.requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Each child gets the same owner so LiveData-style sources in the included layouts follow
        // the same lifecycle as this one.
        timePickerBinding.setLifecycleOwner(lifecycleOwner);
        suggestionContainer.setLifecycleOwner(lifecycleOwner);
        paymentBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0 to 13 match the updateRegistration calls in executeBindings, except 3, 8 and 12,
        // which stand for the child bindings themselves.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelExpirationDateText((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeViewModelStartParkingButtonLabel((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeViewModelParkingPrice((ObservableField<String>) object, fieldId);
            case 3:
                return onChangePaymentBinding((PaymentAndVehicleBinding) object, fieldId);
            case 4:
                return onChangeViewModelParkingFee((ObservableField<String>) object, fieldId);
            case 5:
                return onChangeViewModelViewState((ObservableField<ParkingProductSelectionProviderViewModel.State>) object, fieldId);
            case 6:
                return onChangeViewModelFreeUntilText((ObservableField<String>) object, fieldId);
            case 7:
                return onChangeViewModelIsStartButtonEnabled((ObservableBoolean) object, fieldId);
            case 8:
                return onChangeSuggestionContainer((ParkingProductSelectionEndTimeSuggestionContainerBinding) object, fieldId);
            case 9:
                return onChangeViewModelFreeUntilTimeViewEnabled((ObservableBoolean) object, fieldId);
            case 10:
                return onChangeViewModelFreeUntilTimeLabel((ObservableField<String>) object, fieldId);
            case 11:
                return onChangeViewModelExpirationTimeText((ObservableField<String>) object, fieldId);
            case 12:
                return onChangeTimePickerBinding((SharedViewModelBinding) object, fieldId);
            case 13:
                return onChangeViewModelStartParkingButtonIsLoading((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelExpirationDateText(ObservableField<String> ViewModelExpirationDateText1, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelStartParkingButtonLabel(ObservableField<String> ViewModelStartParkingButtonLabel1, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelParkingPrice(ObservableField<String> ViewModelParkingPrice1, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangePaymentBinding(PaymentAndVehicleBinding PaymentBinding1, int fieldId) {
        // Sets bit 3 when the payment child reports a change. Bit 3 is not in 0xeef7 or in any
        // later mask, so it starts no view-model reads here.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelParkingFee(ObservableField<String> ViewModelParkingFee1, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelViewState(ObservableField<ParkingProductSelectionProviderViewModel.State> ViewModelViewState1, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelFreeUntilText(ObservableField<String> ViewModelFreeUntilText1, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelIsStartButtonEnabled(ObservableBoolean ViewModelIsStartButtonEnabled1, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSuggestionContainer(ParkingProductSelectionEndTimeSuggestionContainerBinding SuggestionContainer1, int fieldId) {
        // Bit 8 for the suggestion child. Like bits 3 and 12, it is outside every mask tested in
        // executeBindings.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelFreeUntilTimeViewEnabled(ObservableBoolean ViewModelFreeUntilTimeViewEnabled1, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelFreeUntilTimeLabel(ObservableField<String> ViewModelFreeUntilTimeLabel1, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelExpirationTimeText(ObservableField<String> ViewModelExpirationTimeText1, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTimePickerBinding(SharedViewModelBinding TimePickerBinding1, int fieldId) {
        // Bit 12 for the time picker child, likewise outside every mask tested in executeBindings.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelStartParkingButtonIsLoading(ObservableBoolean ViewModelStartParkingButtonIsLoading1, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes the mask and clears it together under the lock, so a change reported during
            // this pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableField<String> viewModelExpirationDateText = null;
        String viewModelExpirationDateTextGet = null;
        ObservableField<String> viewModelStartParkingButtonLabel = null;
        String viewModelStartParkingButtonLabelGet = null;
        ObservableField<String> viewModelParkingPrice = null;
        String viewModelParkingPriceGet = null;
        ObservableField<String> viewModelParkingFee = null;
        String viewModelParkingFeeGet = null;
        ObservableField<ParkingProductSelectionProviderViewModel.State> viewModelViewState = null;
        ParkingProductSelectionProviderViewModel.State viewModelViewStateGet = null;
        ObservableField<String> viewModelFreeUntilText = null;
        String viewModelFreeUntilTextGet = null;
        ObservableBoolean viewModelIsStartButtonEnabled = null;
        boolean viewModelIsStartButtonEnabledGet = false;
        int startParkingCardColor = 0;
        ParkingProductSelectionBindingImpl2 viewModelStartParkingClickListener = null;
        PaymentAndVehicleViewModel viewModelPaymentAndVehicleViewModel = null;
        ParkingProductSelectionEndTimeSuggestionContainerViewModel viewModelSuggestionContainerViewModel = null;
        TimePickerController viewModelTimePickerViewModel = null;
        ObservableBoolean viewModelFreeUntilTimeViewEnabled = null;
        boolean viewModelFreeUntilTimeViewEnabledGet = false;
        int flagViewModelFreeUntilTimeViewEnabledViewVISIBLEViewGONE = 0;
        ObservableField<String> viewModelFreeUntilTimeLabel = null;
        String viewModelFreeUntilTimeLabelGet = null;
        ObservableField<String> viewModelExpirationTimeText = null;
        String viewModelExpirationTimeTextGet = null;
        ObservableBoolean viewModelStartParkingButtonIsLoading = null;
        boolean viewModelStartParkingButtonIsLoadingGet = false;
        int startParkingLabelVisibility = 0;
        int parkingProgressVisibility = 0;
        ParkingProductSelectionProviderViewModel viewModel = mViewModel;

        // 0xeef7 covers bits 0, 1, 2, 4, 5, 6, 7, 9, 10, 11, 13, 14 and 15: every field bit plus
        // view model and invalidate-all, but not the three child bits 3, 8 and 12.
        if ((dirtyFlags & 0xeef7L) != 0) {


            // Each section mask joins one field bit with bits 14 and 15 (0xc000). For example,
            // 0xc001 runs for an expirationDateText change, a new view model or a full
            // invalidation.
            if ((dirtyFlags & 0xc001L) != 0) {

                if (viewModel != null) {
                    // read viewModel.expirationDateText
                    viewModelExpirationDateText = viewModel.getExpirationDateText();
                }
                // Registers the current field under id 0 so its later changes reach
                // onChangeViewModelExpirationDateText; with no view model a null is registered,
                // which detaches the old field.
                updateRegistration(0, viewModelExpirationDateText);


                if (viewModelExpirationDateText != null) {
                    // read viewModel.expirationDateText.get()
                    viewModelExpirationDateTextGet = viewModelExpirationDateText.get();
                }
            }
            if ((dirtyFlags & 0xc002L) != 0) {

                if (viewModel != null) {
                    // read viewModel.startParkingButtonLabel
                    viewModelStartParkingButtonLabel = viewModel.getStartParkingButtonLabel();
                }
                updateRegistration(1, viewModelStartParkingButtonLabel);


                if (viewModelStartParkingButtonLabel != null) {
                    // read viewModel.startParkingButtonLabel.get()
                    viewModelStartParkingButtonLabelGet = viewModelStartParkingButtonLabel.get();
                }
            }
            if ((dirtyFlags & 0xc004L) != 0) {

                if (viewModel != null) {
                    // read viewModel.parkingPrice
                    viewModelParkingPrice = viewModel.getParkingPrice();
                }
                updateRegistration(2, viewModelParkingPrice);


                if (viewModelParkingPrice != null) {
                    // read viewModel.parkingPrice.get()
                    viewModelParkingPriceGet = viewModelParkingPrice.get();
                }
            }
            if ((dirtyFlags & 0xc010L) != 0) {

                if (viewModel != null) {
                    // read viewModel.parkingFee
                    viewModelParkingFee = viewModel.getParkingFee();
                }
                updateRegistration(4, viewModelParkingFee);


                if (viewModelParkingFee != null) {
                    // read viewModel.parkingFee.get()
                    viewModelParkingFeeGet = viewModelParkingFee.get();
                }
            }
            if ((dirtyFlags & 0xc020L) != 0) {

                if (viewModel != null) {
                    // read viewModel.viewState
                    viewModelViewState = viewModel.getViewState();
                }
                // With a null view model this section yields a null state, and the later switcher
                // update is then skipped.
                updateRegistration(5, viewModelViewState);


                if (viewModelViewState != null) {
                    // read viewModel.viewState.get()
                    viewModelViewStateGet = viewModelViewState.get();
                }
            }
            if ((dirtyFlags & 0xc040L) != 0) {

                if (viewModel != null) {
                    // read viewModel.freeUntilText
                    viewModelFreeUntilText = viewModel.getFreeUntilText();
                }
                updateRegistration(6, viewModelFreeUntilText);


                if (viewModelFreeUntilText != null) {
                    // read viewModel.freeUntilText.get()
                    viewModelFreeUntilTextGet = viewModelFreeUntilText.get();
                }
            }
            if ((dirtyFlags & 0xc080L) != 0) {

                if (viewModel != null) {
                    // read viewModel.isStartButtonEnabled
                    viewModelIsStartButtonEnabled = viewModel.isStartButtonEnabled();
                }
                updateRegistration(7, viewModelIsStartButtonEnabled);


                if (viewModelIsStartButtonEnabled != null) {
                    // read viewModel.isStartButtonEnabled.get()
                    viewModelIsStartButtonEnabledGet = viewModelIsStartButtonEnabled.get();
                }
                // Repeats the enclosing mask test. Bits 20 and 21 record which colour branch
                // applies, but only in the local copy, so they never reach mDirtyFlags.
                if ((dirtyFlags & 0xc080L) != 0) {
                    if (viewModelIsStartButtonEnabledGet) {
                        dirtyFlags |= 0x200000L;
                    } else {
                        dirtyFlags |= 0x100000L;
                    }
                }
                // read viewModel.isStartButtonEnabled.get() ? dynamic_color(startParkingCard, @color/dialog_text_green) : dynamic_color(startParkingCard, @color/parking_start_button_disabled)
                startParkingCardColor = ((viewModelIsStartButtonEnabledGet) ? (ViewDataBinding.getColorFromResource(this.startParkingCard, dk.brarono.okarrivalkit.R.color.dialog_text_green)) : (ViewDataBinding.getColorFromResource(this.startParkingCard, dk.brarono.okarrivalkit.R.color.parking_start_button_disabled)));
            }
            // 0xc000 is only the view-model and invalidate-all bits, so the listener and child
            // view models are refreshed just when the view model is replaced or everything is
            // invalidated.
            if ((dirtyFlags & 0xc000L) != 0) {

                if (viewModel != null) {
                    // read viewModel::startParkingPressed
                    if (mViewModelStartParkingClickListener == null) {
                        // Created lazily on the first non-null view model and kept for later
                        // passes.
                        mViewModelStartParkingClickListener = new ParkingProductSelectionBindingImpl2();
                    }
                    viewModelStartParkingClickListener = mViewModelStartParkingClickListener;
                    // Pointing the shared listener at the current view model means clicks always
                    // go to the latest one without replacing the listener on the card.
                    viewModelStartParkingClickListener.value = viewModel;
                    // read viewModel.paymentAndVehicleViewModel
                    viewModelPaymentAndVehicleViewModel = viewModel.getPaymentAndVehicleViewModel();
                    // read viewModel.selectionEndTimeSuggestionContainerViewModel
                    viewModelSuggestionContainerViewModel = viewModel.getSelectionEndTimeSuggestionContainerViewModel();
                    // read viewModel.timePickerViewModel
                    viewModelTimePickerViewModel = viewModel.getTimePickerViewModel();
                }
            }
            // 0xc200 is bit 9 plus bits 14 and 15: a change to freeUntilTimeViewEnabled, a new
            // view model or a full invalidation.
            if ((dirtyFlags & 0xc200L) != 0) {

                if (viewModel != null) {
                    // read viewModel.freeUntilTimeViewEnabled
                    viewModelFreeUntilTimeViewEnabled = viewModel.getFreeUntilTimeViewEnabled();
                }
                updateRegistration(9, viewModelFreeUntilTimeViewEnabled);


                if (viewModelFreeUntilTimeViewEnabled != null) {
                    // read viewModel.freeUntilTimeViewEnabled.get()
                    viewModelFreeUntilTimeViewEnabledGet = viewModelFreeUntilTimeViewEnabled.get();
                }
                if ((dirtyFlags & 0xc200L) != 0) {
                    if (viewModelFreeUntilTimeViewEnabledGet) {
                        dirtyFlags |= 0x800000L;
                    } else {
                        dirtyFlags |= 0x400000L;
                    }
                }
                // read viewModel.freeUntilTimeViewEnabled.get() ? View.VISIBLE : View.GONE
                flagViewModelFreeUntilTimeViewEnabledViewVISIBLEViewGONE = ((viewModelFreeUntilTimeViewEnabledGet) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0xc400L) != 0) {

                if (viewModel != null) {
                    // read viewModel.freeUntilTimeLabel
                    viewModelFreeUntilTimeLabel = viewModel.getFreeUntilTimeLabel();
                }
                updateRegistration(10, viewModelFreeUntilTimeLabel);


                if (viewModelFreeUntilTimeLabel != null) {
                    // read viewModel.freeUntilTimeLabel.get()
                    viewModelFreeUntilTimeLabelGet = viewModelFreeUntilTimeLabel.get();
                }
            }
            if ((dirtyFlags & 0xc800L) != 0) {

                if (viewModel != null) {
                    // read viewModel.expirationTimeText
                    viewModelExpirationTimeText = viewModel.getExpirationTimeText();
                }
                updateRegistration(11, viewModelExpirationTimeText);


                if (viewModelExpirationTimeText != null) {
                    // read viewModel.expirationTimeText.get()
                    viewModelExpirationTimeTextGet = viewModelExpirationTimeText.get();
                }
            }
            // 0xe000 is bits 13, 14 and 15, so a loading change, a new view model or a full
            // invalidation recomputes both visibilities.
            if ((dirtyFlags & 0xe000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.startParkingButtonIsLoading
                    viewModelStartParkingButtonIsLoading = viewModel.getStartParkingButtonIsLoading();
                }
                updateRegistration(13, viewModelStartParkingButtonIsLoading);


                if (viewModelStartParkingButtonIsLoading != null) {
                    // read viewModel.startParkingButtonIsLoading.get()
                    viewModelStartParkingButtonIsLoadingGet = viewModelStartParkingButtonIsLoading.get();
                }
                if ((dirtyFlags & 0xe000L) != 0) {
                    if (viewModelStartParkingButtonIsLoadingGet) {
                        dirtyFlags |= 0x20000L;
                        dirtyFlags |= 0x80000L;
                    } else {
                        dirtyFlags |= 0x10000L;
                        dirtyFlags |= 0x40000L;
                    }
                }
                // read viewModel.startParkingButtonIsLoading.get() ? View.GONE : View.VISIBLE
                startParkingLabelVisibility = ((viewModelStartParkingButtonIsLoadingGet) ? (View.GONE) : (View.VISIBLE));
                // read viewModel.startParkingButtonIsLoading.get() ? View.VISIBLE : View.GONE
                parkingProgressVisibility = ((viewModelStartParkingButtonIsLoadingGet) ? (View.VISIBLE) : (View.GONE));
            }
        }
        // With a null view model all four locals are still null, so the children lose their view
        // models and the card's click listener is removed.
        if ((dirtyFlags & 0xc000L) != 0) {

            this.suggestionContainer.setViewModel(viewModelSuggestionContainerViewModel);
            this.paymentBinding.setViewModel(viewModelPaymentAndVehicleViewModel);
            this.startParkingCard.setOnClickListener(viewModelStartParkingClickListener);
            this.timePickerBinding.setViewModel(viewModelTimePickerViewModel);
        }
        if ((dirtyFlags & 0xc800L) != 0) {

            TextViewBindingAdapter.setText(this.expirationTimeView, viewModelExpirationTimeTextGet);
        }
        if ((dirtyFlags & 0xc001L) != 0) {

            TextViewBindingAdapter.setText(this.expirationDateView, viewModelExpirationDateTextGet);
        }
        if ((dirtyFlags & 0xc010L) != 0) {

            TextViewBindingAdapter.setText(this.parkingFeeView, viewModelParkingFeeGet);
        }
        if ((dirtyFlags & 0xc040L) != 0) {

            TextViewBindingAdapter.setText(this.freeUntilView, viewModelFreeUntilTextGet);
        }
        if ((dirtyFlags & 0xc200L) != 0) {

            this.freeUntilTimeLayout.setVisibility(flagViewModelFreeUntilTimeViewEnabledViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc020L) != 0) {

            // A null state leaves the switcher on its previous state instead of clearing it.
            if (viewModelViewStateGet != null) {
                this.viewSwitcher.setViewState(viewModelViewStateGet);
            }
        }
        if ((dirtyFlags & 0xc400L) != 0) {

            TextViewBindingAdapter.setText(this.freeUntilTimeView, viewModelFreeUntilTimeLabelGet);
        }
        if ((dirtyFlags & 0xc002L) != 0) {

            TextViewBindingAdapter.setText(this.startParkingLabel, viewModelStartParkingButtonLabelGet);
        }
        if ((dirtyFlags & 0xe000L) != 0) {

            this.startParkingLabel.setVisibility(startParkingLabelVisibility);
            this.parkingProgress.setVisibility(parkingProgressVisibility);
        }
        if ((dirtyFlags & 0xc080L) != 0) {

            this.startParkingCard.setCardBackgroundColor(startParkingCardColor);
            // Enables or disables the card's children with the same flag that picked the colour,
            // so the look and the clickability stay in step.
            CardViewBindings.setChildrenEnabled(this.startParkingCard, viewModelIsStartButtonEnabledGet);
        }
        if ((dirtyFlags & 0xc004L) != 0) {

            TextViewBindingAdapter.setText(this.priceView, viewModelParkingPriceGet);
        }
        // Children are flushed after their view models were assigned above, so new sub-view-models
        // show up in the same pass.
        ViewDataBinding.executeBindingsOn(timePickerBinding);
        ViewDataBinding.executeBindingsOn(suggestionContainer);
        ViewDataBinding.executeBindingsOn(paymentBinding);
    }

    /**
     * Forwards a click on the start card to startParkingPressed on whichever view model
     * executeBindings last stored in value.
     */
    public static class ParkingProductSelectionBindingImpl2 implements View.OnClickListener {
        public ParkingProductSelectionProviderViewModel value;

        @Override
        public void onClick(View view) {
            this.value.startParkingPressed(view);
        }
    }

    /* flag mapping
        flag 0 (0x1L): viewModel.expirationDateText
        flag 1 (0x2L): viewModel.startParkingButtonLabel
        flag 2 (0x4L): viewModel.parkingPrice
        flag 3 (0x8L): paymentBinding
        flag 4 (0x10L): viewModel.parkingFee
        flag 5 (0x20L): viewModel.viewState
        flag 6 (0x40L): viewModel.freeUntilText
        flag 7 (0x80L): viewModel.isStartButtonEnabled
        flag 8 (0x100L): suggestionContainer
        flag 9 (0x200L): viewModel.freeUntilTimeViewEnabled
        flag 10 (0x400L): viewModel.freeUntilTimeLabel
        flag 11 (0x800L): viewModel.expirationTimeText
        flag 12 (0x1000L): timePickerBinding
        flag 13 (0x2000L): viewModel.startParkingButtonIsLoading
        flag 14 (0x4000L): viewModel
        flag 15 (0x8000L): null
        flag 16 (0x10000L): viewModel.startParkingButtonIsLoading.get() ? View.GONE : View.VISIBLE
        flag 17 (0x20000L): viewModel.startParkingButtonIsLoading.get() ? View.GONE : View.VISIBLE
        flag 18 (0x40000L): viewModel.startParkingButtonIsLoading.get() ? View.VISIBLE : View.GONE
        flag 19 (0x80000L): viewModel.startParkingButtonIsLoading.get() ? View.VISIBLE : View.GONE
        flag 20 (0x100000L): viewModel.isStartButtonEnabled.get() ? dynamic_color(startParkingCard, @color/dialog_text_green) : dynamic_color(startParkingCard, @color/parking_start_button_disabled)
        flag 21 (0x200000L): viewModel.isStartButtonEnabled.get() ? dynamic_color(startParkingCard, @color/dialog_text_green) : dynamic_color(startParkingCard, @color/parking_start_button_disabled)
        flag 22 (0x400000L): viewModel.freeUntilTimeViewEnabled.get() ? View.VISIBLE : View.GONE
        flag 23 (0x800000L): viewModel.freeUntilTimeViewEnabled.get() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
