/*
 * Binds a payment-and-vehicle panel, plus an included divider layout, to a view model that exposes
 * twelve observable fields. Each observable gets a local field id 0-11 and a matching dirty bit
 * 0x1-0x800. Bit 0x1000 means a new view model and bit 0x2000 a full invalidation. setViewModel or
 * an observable change sets a bit and asks for a rebind. executeBindings then takes and clears the
 * flags under the lock, re-reads and re-registers only the fields whose own bit or one of the two
 * top bits is set, and writes just the affected views. Two reusable click listener classes forward
 * taps to the view model.
 */
package app.databinding3;

import android.view.View;
import android.widget.ImageView;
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

import app.map.overlay.CardViewBindings;
import shape.dk.okbil.pages.find.parking.popover.PaymentAndVehicleViewModel;

public class VehiclePaymentBinding extends PaymentAndVehicleBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;

    static {
        // Thirteen slots: 0-11 are this layout's own views, and slot 12 holds the divider's
        // binding, included directly in the root at slot 0.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0,
                new String[]{"divider"},
                new int[]{12},
                new int[]{R.layout.divider});
    }

    // views
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView imageView;
    // variables
    public VehicleTapListener vehicleTapListener;
    /**
     * This field and the one above cache the two click listeners. Each rebind reuses the same
     * objects and only swaps the view model they call into.
     */
    public PaymentMethodTapListener paymentMethodListener;
    // value field
    public long mDirtyFlags = -1L;

    public VehiclePaymentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, null));
    }

    private VehiclePaymentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The third argument, 12, is the number of observable slots, matching local field ids 0-11
        // in onFieldChange. The views are passed in the superclass's parameter order, not slot
        // order.
        super(bindingComponent, root, 12, (ImageView) bindings[4], (ImageView) bindings[2], (ConstraintLayout) bindings[1], (TextView) bindings[5], (TextView) bindings[3], (ImageView) bindings[10], (CardView) bindings[7], (ConstraintLayout) bindings[6], (TextView) bindings[11], (TextView) bindings[9]);

        // Get a reference to the divider binding
        dividerBinding = (PlainLayoutBinding) bindings[12];
        // Marks the divider binding as contained in this one. It is invalidated, queried for
        // pending work and executed alongside this binding in the methods below.
        setContainedBinding(dividerBinding);

        // Initialize views
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        this.imageView = (ImageView) bindings[8];
        this.imageView.setTag(null);

        this.leftIcon.setTag(null);
        this.rightIcon.setTag(null);
        this.contentLayout.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.paymentIcon.setTag(null);
        this.paymentCard.setTag(null);
        this.footerLayout.setTag(null);
        this.amountText.setTag(null);
        this.noteText.setTag(null);

        setRootTag(root);
        // Replaces the initial all-ones flags with the full-invalidation bit, so the first pass
        // reads every field.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2000 is the full-invalidation bit. Every update mask in executeBindings has the
            // form 0x3xxx and includes it, so the next pass re-reads and rewrites every field.
            mDirtyFlags = 0x2000L;
        }
        // The divider is invalidated too, so it refreshes in the same pass.
        dividerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending divider work counts as pending here, because executeBindings below drives it.
        if (dividerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the view model variable is accepted; any other id returns false and changes
        // nothing.
        if (BR.viewModel == variableId) {
            setViewModel((PaymentAndVehicleViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable PaymentAndVehicleViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // 0x1000 marks the view model as replaced. Like 0x2000 it lies in every update mask,
            // so all twelve fields of the new model are read and registered afresh.
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The divider gets the same lifecycle owner as this binding.
        dividerBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps each local field id to its handler. The id is the one passed to updateRegistration
        // in executeBindings; for example, id 1 is the title label and sets bit 0x2. Ids outside
        // 0-11 fall through and return false.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelIsViewEnabled((ObservableField<Boolean>) object, fieldId);
            case 1:
                return onChangeViewModelTitleLabel((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeViewModelVehicleIsHidden((ObservableField<Boolean>) object, fieldId);
            case 3:
                return onChangeViewModelSubtitleLabel((ObservableField<String>) object, fieldId);
            case 4:
                return onChangeViewModelVehicleSubtitleLabel((ObservableField<String>) object, fieldId);
            case 5:
                return onChangeViewModelSideImageView((ObservableField<Integer>) object, fieldId);
            case 6:
                return onChangeViewModelIsHidden((ObservableField<Boolean>) object, fieldId);
            case 7:
                return onChangeViewModelVehicleSideImageView((ObservableField<Integer>) object, fieldId);
            case 8:
                return onChangeViewModelVehicleTitleLabel((ObservableField<String>) object, fieldId);
            case 9:
                return onChangeViewModelIsUserInteractionEnabled((ObservableField<Boolean>) object, fieldId);
            case 10:
                return onChangeViewModelIsVehicleSelectionVisible((ObservableBoolean) object, fieldId);
            case 11:
                return onChangeViewModelVehicleIsUserInteractionEnabled((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelIsViewEnabled(ObservableField<Boolean> ViewModelIsViewEnabled, int fieldId) {
        // Only a whole-object notification (BR._all) marks the field dirty, and any other field id
        // is ignored. Returning true reports that this binding has become dirty. Bit 0x1 ends up
        // in the call for rootLayout below.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x2; this value becomes the text of subtitleText.
     */
    private boolean onChangeViewModelTitleLabel(ObservableField<String> ViewModelTitleLabel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x4; drives the visibility of paymentIcon.
     */
    private boolean onChangeViewModelVehicleIsHidden(ObservableField<Boolean> ViewModelVehicleIsHidden, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x8; drives both the text and the visibility of titleText.
     */
    private boolean onChangeViewModelSubtitleLabel(ObservableField<String> ViewModelSubtitleLabel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x10; drives the text and visibility of amountText.
     */
    private boolean onChangeViewModelVehicleSubtitleLabel(ObservableField<String> ViewModelVehicleSubtitleLabel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x20; drives both the image and the visibility of rightIcon.
     */
    private boolean onChangeViewModelSideImageView(ObservableField<Integer> ViewModelSideImageView, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x40; drives the visibility of leftIcon.
     */
    private boolean onChangeViewModelIsHidden(ObservableField<Boolean> ViewModelIsHidden, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x80; supplies the image resource of imageView.
     */
    private boolean onChangeViewModelVehicleSideImageView(ObservableField<Integer> ViewModelVehicleSideImageView, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x100; becomes the text of noteText.
     */
    private boolean onChangeViewModelVehicleTitleLabel(ObservableField<String> ViewModelVehicleTitleLabel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x200; its value is passed to CardViewBindings.setChildrenEnabled for contentLayout.
     */
    private boolean onChangeViewModelIsUserInteractionEnabled(ObservableField<Boolean> ViewModelIsUserInteractionEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x400. This observable is an ObservableBoolean rather than an ObservableField, and it
     * drives the visibility of paymentCard.
     */
    private boolean onChangeViewModelIsVehicleSelectionVisible(ObservableBoolean ViewModelIsVehicleSelectionVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x800; its value is passed to CardViewBindings.setChildrenEnabled for footerLayout.
     */
    private boolean onChangeViewModelVehicleIsUserInteractionEnabled(ObservableField<Boolean> ViewModelVehicleIsUserInteractionEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Takes and clears the flags in one locked step. A change that arrives during this
            // pass sets a fresh bit for the next pass instead of being lost between the read and
            // the clear.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local, so the whole pass works with one view model even if setViewModel
        // runs meanwhile.
        PaymentAndVehicleViewModel viewModel = this.mViewModel;
        // Every local below is assigned on every path, with null, false or 0 when its block is
        // skipped. Those placeholder values never reach a view, because the same mask that skips a
        // block also gates the matching write.
        String viewModelTitleLabelGet;
        int viewModelVehicleIsHiddenViewGONEViewVISIBLE;
        int viewModelSubtitleLabelGetIsEmptyViewGONEViewVISIBLE;
        int viewModelVehicleSubtitleLabelGetIsEmptyViewGONEViewVISIBLE;
        String viewModelVehicleSubtitleLabelGet;
        String viewModelVehicleTitleLabelGet;
        int viewModelIsHiddenViewGONEViewVISIBLE;
        PaymentMethodTapListener viewModelHandlePaymentMethodTapAndroidViewViewOnClickListener;
        int viewModelSideImageViewGet;
        int viewModelSideImageViewGetEquals0ViewGONEViewVISIBLE;
        boolean viewModelVehicleIsUserInteractionEnabledGet;
        VehicleTapListener viewModelHandleVehicleTapAndroidViewViewOnClickListener;
        String viewModelSubtitleLabelGet;
        boolean viewModelIsViewEnabledGet;
        int viewModelVehicleSideImageViewGet;
        boolean viewModelIsUserInteractionEnabledGet;
        int viewModelIsVehicleSelectionVisibleViewVISIBLEViewGONE;

        // 0x3fff covers bits 0-13, so this test fails only when no flag at all was set for this
        // binding.
        if ((dirtyFlags & 0x3fffL) != 0) {

            // Listeners are rebuilt only for a new view model or a full invalidation. A null view
            // model leaves both locals null, which later detaches the click handlers from
            // contentLayout and footerLayout.
            if ((dirtyFlags & 0x3000L) != 0 && viewModel != null) {
                // viewModel::handlePaymentMethodTap
                viewModelHandlePaymentMethodTapAndroidViewViewOnClickListener = this.paymentMethodListener;
                // The listener is created on first use and then kept, so later rebinds only
                // retarget its value field.
                if (viewModelHandlePaymentMethodTapAndroidViewViewOnClickListener == null) {
                    viewModelHandlePaymentMethodTapAndroidViewViewOnClickListener = new PaymentMethodTapListener();
                    this.paymentMethodListener = viewModelHandlePaymentMethodTapAndroidViewViewOnClickListener;
                }
                viewModelHandlePaymentMethodTapAndroidViewViewOnClickListener.value = viewModel;
                // viewModel::handleVehicleTap
                viewModelHandleVehicleTapAndroidViewViewOnClickListener = this.vehicleTapListener;
                // Same reuse rule as the payment listener above, for taps on footerLayout.
                if (viewModelHandleVehicleTapAndroidViewViewOnClickListener == null) {
                    viewModelHandleVehicleTapAndroidViewViewOnClickListener = new VehicleTapListener();
                    this.vehicleTapListener = viewModelHandleVehicleTapAndroidViewViewOnClickListener;
                }
                viewModelHandleVehicleTapAndroidViewViewOnClickListener.value = viewModel;
            } else {
                viewModelHandlePaymentMethodTapAndroidViewViewOnClickListener = null;
                viewModelHandleVehicleTapAndroidViewViewOnClickListener = null;
            }

            // Example for mask 0x3001: a change to isViewEnabled sets only 0x1, so just this block
            // and the rootLayout write run. A new view model sets 0x1000 instead, and every block
            // runs.
            if ((dirtyFlags & 0x3001L) != 0) {
                // read viewModel != null ? viewModel.isViewEnabled : null
                ObservableField<Boolean> viewModelIsViewEnabled = ((viewModel != null) ? viewModel.isViewEnabled() : null);
                // Ties local field id 0 to this observable, so its later changes come back through
                // onFieldChange with id 0. safeUnbox on the next line turns a null Boolean, from a
                // missing view model or an unset field, into false.
                updateRegistration(0, viewModelIsViewEnabled);
                // ViewDataBinding.safeUnbox(viewModel.isViewEnabled.get())
                viewModelIsViewEnabledGet = ViewDataBinding.safeUnbox(viewModelIsViewEnabled != null ? viewModelIsViewEnabled.get() : null);
            } else {
                viewModelIsViewEnabledGet = false;
            }

            if ((dirtyFlags & 0x3002L) != 0) {
                // read viewModel != null ? viewModel.titleLabel : null
                ObservableField<String> viewModelTitleLabel = ((viewModel != null) ? viewModel.getTitleLabel() : null);
                // With a null view model or an unset field, the text is null.
                updateRegistration(1, viewModelTitleLabel);
                // read viewModel.titleLabel.get()
                viewModelTitleLabelGet = ((viewModelTitleLabel != null) ? viewModelTitleLabel.get() : null);
            } else {
                viewModelTitleLabelGet = null;
            }

            if ((dirtyFlags & 0x3004L) != 0) {
                // read viewModel != null ? viewModel.vehicleIsHidden : null
                ObservableField<Boolean> viewModelVehicleIsHidden = ((viewModel != null) ? viewModel.getVehicleIsHidden() : null);
                // True maps to GONE below; false or a null value maps to VISIBLE for paymentIcon.
                updateRegistration(2, viewModelVehicleIsHidden);
                // ViewDataBinding.safeUnbox(viewModel.vehicleIsHidden.get())
                boolean viewModelVehicleIsHiddenGet = ViewDataBinding.safeUnbox(viewModelVehicleIsHidden != null ? viewModelVehicleIsHidden.get() : null);

                // Records the chosen branch in the local flag copy only. These upper bits, 0x4000
                // and above, are never stored back into mDirtyFlags, and nothing later in this
                // method reads them; the same holds for the similar blocks below.
                if ((dirtyFlags & 0x3004L) != 0) {
                    if (viewModelVehicleIsHiddenGet) {
                        dirtyFlags |= 0x800000L;
                    } else {
                        dirtyFlags |= 0x400000L;
                    }
                }
                viewModelVehicleIsHiddenViewGONEViewVISIBLE = (viewModelVehicleIsHiddenGet ? View.GONE : View.VISIBLE);
            } else {
                viewModelVehicleIsHiddenViewGONEViewVISIBLE = 0;
            }

            if ((dirtyFlags & 0x3008L) != 0) {
                // read viewModel != null ? viewModel.subtitleLabel : null
                ObservableField<String> viewModelSubtitleLabel = ((viewModel != null) ? viewModel.getSubtitleLabel() : null);
                // Registers local field id 3. This label feeds titleText, while titleLabel above
                // feeds subtitleText.
                updateRegistration(3, viewModelSubtitleLabel);
                // read viewModel.subtitleLabel.get()
                viewModelSubtitleLabelGet = ((viewModelSubtitleLabel != null) ? viewModelSubtitleLabel.get() : null);
                // read viewModel.subtitleLabel.get().isEmpty()
                boolean viewModelSubtitleLabelGetIsEmpty = (viewModelSubtitleLabelGet != null) ? viewModelSubtitleLabelGet.isEmpty() : false;
                if ((dirtyFlags & 0x3008L) != 0) {
                    if (viewModelSubtitleLabelGetIsEmpty) {
                        dirtyFlags |= 0x80000L;
                    } else {
                        dirtyFlags |= 0x40000L;
                    }
                }
                // A null label counts as not empty, so titleText stays VISIBLE with no text. Only
                // a string of length zero hides it.
                viewModelSubtitleLabelGetIsEmptyViewGONEViewVISIBLE = (viewModelSubtitleLabelGetIsEmpty ? View.GONE : View.VISIBLE);
            } else {
                viewModelSubtitleLabelGet = null;
                viewModelSubtitleLabelGetIsEmptyViewGONEViewVISIBLE = 0;
            }

            if ((dirtyFlags & 0x3010L) != 0) {
                // read viewModel != null ? viewModel.vehicleSubtitleLabel : null
                ObservableField<String> viewModelVehicleSubtitleLabel = ((viewModel != null) ? viewModel.getVehicleSubtitleLabel() : null);
                // Registers local field id 4. Its value feeds amountText, with the same null and
                // empty rules as titleText.
                updateRegistration(4, viewModelVehicleSubtitleLabel);
                // read viewModel.vehicleSubtitleLabel.get()
                viewModelVehicleSubtitleLabelGet = ((viewModelVehicleSubtitleLabel != null) ? viewModelVehicleSubtitleLabel.get() : null);
                // read viewModel.vehicleSubtitleLabel.get().isEmpty()
                boolean viewModelVehicleSubtitleLabelGetIsEmpty = (viewModelVehicleSubtitleLabelGet != null) ? viewModelVehicleSubtitleLabelGet.isEmpty() : false;
                if ((dirtyFlags & 0x3010L) != 0) {
                    if (viewModelVehicleSubtitleLabelGetIsEmpty) {
                        dirtyFlags |= 0x200000L;
                    } else {
                        dirtyFlags |= 0x100000L;
                    }
                }
                // Example: a zero-length label gives GONE; a null label gives VISIBLE with null
                // text.
                viewModelVehicleSubtitleLabelGetIsEmptyViewGONEViewVISIBLE = (viewModelVehicleSubtitleLabelGetIsEmpty ? View.GONE : View.VISIBLE);
            } else {
                viewModelVehicleSubtitleLabelGetIsEmptyViewGONEViewVISIBLE = 0;
                viewModelVehicleSubtitleLabelGet = null;
            }

            if ((dirtyFlags & 0x3020L) != 0) {
                // read viewModel != null ? viewModel.sideImageView : null
                ObservableField<Integer> viewModelSideImageView = ((viewModel != null) ? viewModel.getSideImageView() : null);
                // Registers local field id 5. The boxed value is kept so that both the zero test
                // and the unboxing below use one read.
                updateRegistration(5, viewModelSideImageView);
                // read viewModel.sideImageView.get()
                Integer viewModelSideImageViewValue = ((viewModelSideImageView != null) ? viewModelSideImageView.get() : null);
                // read viewModel.sideImageView.get().equals(0)
                boolean viewModelSideImageViewGetEquals0 = (viewModelSideImageViewValue != null) ? viewModelSideImageViewValue.equals(0) : false;
                if ((dirtyFlags & 0x3020L) != 0) {
                    if (viewModelSideImageViewGetEquals0) {
                        dirtyFlags |= 0x2000000L;
                    } else {
                        dirtyFlags |= 0x1000000L;
                    }
                }
                // read ViewDataBinding.safeUnbox(viewModel.sideImageView.get())
                viewModelSideImageViewGet = ViewDataBinding.safeUnbox(viewModelSideImageViewValue);
                // Example: a value of 0 makes equals(0) true, so rightIcon becomes GONE and is
                // given resource 0. A null value gives false, so rightIcon stays VISIBLE, and
                // safeUnbox still passes 0 to setImageResource.
                viewModelSideImageViewGetEquals0ViewGONEViewVISIBLE = (viewModelSideImageViewGetEquals0 ? View.GONE : View.VISIBLE);
            } else {
                viewModelSideImageViewGet = 0;
                viewModelSideImageViewGetEquals0ViewGONEViewVISIBLE = 0;
            }

            if ((dirtyFlags & 0x3040L) != 0) {
                // read viewModel != null ? viewModel.isHidden : null
                ObservableField<Boolean> viewModelIsHidden = ((viewModel != null) ? viewModel.isHidden() : null);
                // Registers local field id 6. True hides leftIcon; false or null shows it.
                updateRegistration(6, viewModelIsHidden);
                // ViewDataBinding.safeUnbox(viewModel.isHidden.get())
                boolean viewModelIsHiddenGet = ViewDataBinding.safeUnbox(viewModelIsHidden != null ? viewModelIsHidden.get() : null);

                if ((dirtyFlags & 0x3040L) != 0) {
                    if (viewModelIsHiddenGet) {
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                    }
                }
                viewModelIsHiddenViewGONEViewVISIBLE = (viewModelIsHiddenGet ? View.GONE : View.VISIBLE);
            } else {
                viewModelIsHiddenViewGONEViewVISIBLE = 0;
            }

            if ((dirtyFlags & 0x3080L) != 0) {
                // read viewModel != null ? viewModel.vehicleSideImageView : null
                ObservableField<Integer> viewModelVehicleSideImageView = ((viewModel != null) ? viewModel.getVehicleSideImageView() : null);
                // Registers local field id 7. There is no visibility test for this image, so a
                // null value unboxes to 0 and imageView is given resource 0.
                updateRegistration(7, viewModelVehicleSideImageView);
                // ViewDataBinding.safeUnbox(viewModel.vehicleSideImageView.get())
                viewModelVehicleSideImageViewGet = ViewDataBinding.safeUnbox(viewModelVehicleSideImageView != null ? viewModelVehicleSideImageView.get() : null);
            } else {
                viewModelVehicleSideImageViewGet = 0;
            }

            if ((dirtyFlags & 0x3100L) != 0) {
                // read viewModel != null ? viewModel.vehicleTitleLabel : null
                ObservableField<String> viewModelVehicleTitleLabel = ((viewModel != null) ? viewModel.getVehicleTitleLabel() : null);
                // Registers local field id 8; null yields null text in noteText.
                updateRegistration(8, viewModelVehicleTitleLabel);
                // read viewModel.vehicleTitleLabel.get()
                viewModelVehicleTitleLabelGet = ((viewModelVehicleTitleLabel != null) ? viewModelVehicleTitleLabel.get() : null);
            } else {
                viewModelVehicleTitleLabelGet = null;
            }

            if ((dirtyFlags & 0x3200L) != 0) {
                // read viewModel != null ? viewModel.isUserInteractionEnabled : null
                ObservableField<Boolean> viewModelIsUserInteractionEnabled = ((viewModel != null) ? viewModel.isUserInteractionEnabled() : null);
                // Registers local field id 9; null unboxes to false.
                updateRegistration(9, viewModelIsUserInteractionEnabled);
                // ViewDataBinding.safeUnbox(viewModel.isUserInteractionEnabled.get())
                viewModelIsUserInteractionEnabledGet = ViewDataBinding.safeUnbox(viewModelIsUserInteractionEnabled != null ? viewModelIsUserInteractionEnabled.get() : null);
            } else {
                viewModelIsUserInteractionEnabledGet = false;
            }

            if ((dirtyFlags & 0x3400L) != 0) {
                // read viewModel != null ? viewModel.isVehicleSelectionVisible : null
                ObservableBoolean viewModelIsVehicleSelectionVisible = ((viewModel != null) ? viewModel.isVehicleSelectionVisible() : null);
                // Registers local field id 10. A null observable reads as false.
                updateRegistration(10, viewModelIsVehicleSelectionVisible);
                // read viewModel.isVehicleSelectionVisible.get()
                boolean viewModelIsVehicleSelectionVisibleGet = (viewModelIsVehicleSelectionVisible != null) ? viewModelIsVehicleSelectionVisible.get() : false;
                if ((dirtyFlags & 0x3400L) != 0) {
                    if (viewModelIsVehicleSelectionVisibleGet) {
                        dirtyFlags |= 0x20000L;
                    } else {
                        dirtyFlags |= 0x10000L;
                    }
                }
                // Inverted compared with the other flags: true shows paymentCard, and false or a
                // null view model hides it.
                viewModelIsVehicleSelectionVisibleViewVISIBLEViewGONE = (viewModelIsVehicleSelectionVisibleGet ? View.VISIBLE : View.GONE);
            } else {
                viewModelIsVehicleSelectionVisibleViewVISIBLEViewGONE = 0;
            }

            if ((dirtyFlags & 0x3800L) != 0) {
                // read viewModel != null ? viewModel.vehicleIsUserInteractionEnabled : null
                ObservableField<Boolean> viewModelVehicleIsUserInteractionEnabled = ((viewModel != null) ? viewModel.getVehicleIsUserInteractionEnabled() : null);
                // Registers local field id 11; null unboxes to false.
                updateRegistration(11, viewModelVehicleIsUserInteractionEnabled);
                // ViewDataBinding.safeUnbox(viewModel.vehicleIsUserInteractionEnabled.get())
                viewModelVehicleIsUserInteractionEnabledGet = ViewDataBinding.safeUnbox(viewModelVehicleIsUserInteractionEnabled != null ? viewModelVehicleIsUserInteractionEnabled.get() : null);
            } else {
                viewModelVehicleIsUserInteractionEnabledGet = false;
            }
        } else {
            // Nothing was dirty. The defaults only satisfy definite assignment; no view write
            // below runs, because every write mask lies within 0x3fff.
            viewModelVehicleSideImageViewGet = 0;
            viewModelIsHiddenViewGONEViewVISIBLE = 0;
            viewModelSideImageViewGetEquals0ViewGONEViewVISIBLE = 0;
            viewModelSideImageViewGet = 0;
            viewModelIsUserInteractionEnabledGet = false;
            viewModelIsViewEnabledGet = false;
            viewModelIsVehicleSelectionVisibleViewVISIBLEViewGONE = 0;
            viewModelVehicleIsHiddenViewGONEViewVISIBLE = 0;
            viewModelSubtitleLabelGetIsEmptyViewGONEViewVISIBLE = 0;
            viewModelTitleLabelGet = null;
            viewModelSubtitleLabelGet = null;
            viewModelHandlePaymentMethodTapAndroidViewViewOnClickListener = null;
            viewModelHandleVehicleTapAndroidViewViewOnClickListener = null;
            viewModelVehicleSubtitleLabelGetIsEmptyViewGONEViewVISIBLE = 0;
            viewModelVehicleIsUserInteractionEnabledGet = false;
            viewModelVehicleSubtitleLabelGet = null;
            viewModelVehicleTitleLabelGet = null;
        }
        if ((dirtyFlags & 0x3001L) != 0) {
            // Each write below is gated by the same mask as the block that computed its value, so
            // an unchanged field never touches its view.
            CardViewBindings.setChildrenEnabled(this.rootLayout, viewModelIsViewEnabledGet);
        }
        if ((dirtyFlags & 0x3080L) != 0) {
            // Runs for bit 0x80, a new view model or a full invalidation.
            this.imageView.setImageResource(viewModelVehicleSideImageViewGet);
        }
        if ((dirtyFlags & 0x3040L) != 0) {
            this.leftIcon.setVisibility(viewModelIsHiddenViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x3020L) != 0) {
            // Visibility and image are written together, both from the single read of
            // sideImageView.
            this.rightIcon.setVisibility(viewModelSideImageViewGetEquals0ViewGONEViewVISIBLE);
            this.rightIcon.setImageResource(viewModelSideImageViewGet);
        }
        // Set only when the view model itself changes or everything is invalidated. With a null
        // view model, both layouts get a null listener.
        if ((dirtyFlags & 0x3000L) != 0) {
            // Taps on contentLayout go to handlePaymentMethodTap, and taps on footerLayout go to
            // handleVehicleTap.
            this.contentLayout.setOnClickListener(viewModelHandlePaymentMethodTapAndroidViewViewOnClickListener);
            this.footerLayout.setOnClickListener(viewModelHandleVehicleTapAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x3200L) != 0) {
            // Runs for bit 0x200 together with the two top bits.
            CardViewBindings.setChildrenEnabled(this.contentLayout, viewModelIsUserInteractionEnabledGet);
        }
        if ((dirtyFlags & 0x3008L) != 0) {
            // The subtitleLabel value is written to titleText here, and the titleLabel value is
            // written to subtitleText in the next block.
            TextViewBindingAdapter.setText(this.titleText, viewModelSubtitleLabelGet);
            this.titleText.setVisibility(viewModelSubtitleLabelGetIsEmptyViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x3002L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, viewModelTitleLabelGet);
        }
        if ((dirtyFlags & 0x3004L) != 0) {
            // Driven by vehicleIsHidden, not by any payment field.
            this.paymentIcon.setVisibility(viewModelVehicleIsHiddenViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x3400L) != 0) {
            // Driven by isVehicleSelectionVisible.
            this.paymentCard.setVisibility(viewModelIsVehicleSelectionVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x3800L) != 0) {
            // Runs for bit 0x800 together with the two top bits.
            CardViewBindings.setChildrenEnabled(this.footerLayout, viewModelVehicleIsUserInteractionEnabledGet);
        }
        if ((dirtyFlags & 0x3010L) != 0) {
            // The vehicleSubtitleLabel value goes to amountText, together with its visibility.
            TextViewBindingAdapter.setText(this.amountText, viewModelVehicleSubtitleLabelGet);
            this.amountText.setVisibility(viewModelVehicleSubtitleLabelGetIsEmptyViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x3100L) != 0) {
            // The vehicleTitleLabel value goes to noteText.
            TextViewBindingAdapter.setText(this.noteText, viewModelVehicleTitleLabelGet);
        }
        // Runs the divider's pending bindings after this layout's own views are written, even when
        // none of this binding's bits were set.
        ViewDataBinding.executeBindingsOn(dividerBinding);
    }
    // Listener Stub Implementations
    public static class PaymentMethodTapListener implements View.OnClickListener {
        /**
         * Set in executeBindings before the listener is attached to a view; onClick forwards to
         * it.
         */
        public PaymentAndVehicleViewModel value;

        @Override
        public void onClick(View view) {
            // Calls handlePaymentMethodTap on the view model stored at the last rebind that had a
            // non-null view model.
            this.value.handlePaymentMethodTap(view);
        }
    }
    /**
     * Same pattern as the payment listener, reused across rebinds and attached to footerLayout.
     */
    public static class VehicleTapListener implements View.OnClickListener {
        public PaymentAndVehicleViewModel value;

        @Override
        public void onClick(View view) {
            // Forwards the tapped view to handleVehicleTap on the stored view model.
            this.value.handleVehicleTap(view);
        }
    }
    /**
     * Binding of the included divider layout, taken from slot 12 in the constructor.
     */
    @Nullable
    public final PlainLayoutBinding dividerBinding;
    /* flag mapping
        flag 0 (0x1L): viewModel.isViewEnabled
        flag 1 (0x2L): viewModel.titleLabel
        flag 2 (0x4L): viewModel.vehicleIsHidden
        flag 3 (0x8L): viewModel.subtitleLabel
        flag 4 (0x10L): viewModel.vehicleSubtitleLabel
        flag 5 (0x20L): viewModel.sideImageView
        flag 6 (0x40L): viewModel.isHidden
        flag 7 (0x80L): viewModel.vehicleSideImageView
        flag 8 (0x100L): viewModel.vehicleTitleLabel
        flag 9 (0x200L): viewModel.isUserInteractionEnabled
        flag 10 (0x400L): viewModel.isVehicleSelectionVisible
        flag 11 (0x800L): viewModel.vehicleIsUserInteractionEnabled
        flag 12 (0x1000L): viewModel
        flag 13 (0x2000L): null
        flag 14 (0x4000L): viewModel.isHidden.get()? View.GONE : View.VISIBLE
        flag 15 (0x8000L): viewModel.isHidden.get()?View.GONE: View.VISIBLE
        flag 16 (0x10000L): viewModel.isVehicleSelectionVisible.get()?View.VISIBLE: View.GONE
        flag 17 (0x20000L): viewModel.isVehicleSelectionVisible.get()?View.VISIBLE: View.GONE
        flag 18 (0x40000L): viewModel.subtitleLabel.get().isEmpty()?View.GONE: View.VISIBLE
        flag 19 (0x80000L): viewModel.subtitleLabel.get().isEmpty()?View.GONE: View.VISIBLE
        flag 20 (0x100000L): viewModel.vehicleSubtitleLabel.get().isEmpty()?View.GONE: View.VISIBLE
        flag 21 (0x200000L): viewModel.vehicleSubtitleLabel.get().isEmpty()?View.GONE: View.VISIBLE
        flag 22 (0x400000L): viewModel.vehicleIsHidden.get()?View.GONE: View.VISIBLE
        flag 23 (0x800000L): viewModel.vehicleIsHidden.get()?View.GONE: View.VISIBLE
        flag 24 (0x1000000L): viewModel.sideImageView.get().equals(0)?View.GONE: View.VISIBLE
        flag 25 (0x2000000L): viewModel.sideImageView.get().equals(0)?View.GONE: View.VISIBLE
    flag mapping end*/
}
