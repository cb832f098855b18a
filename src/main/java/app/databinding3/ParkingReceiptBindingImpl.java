/*
 * Binds a parking receipt screen to a ParkingReceiptViewModel. The constructor maps 36 views and
 * included layouts into one array and hands them to the base class, and setVariable stores the
 * view model and marks it dirty. Each observable field of the view model is registered under a
 * local field id, and when one notifies, onFieldChange sets that id's bit in mDirtyFlags so a
 * rebind follows. executeBindings takes and clears those bits under a lock, reads only the fields
 * whose own bit, the view-model bit or the invalidate-all bit is set, and pushes text, visibility,
 * images and click listeners to the views. The included layouts (dividers, parking area, gift card
 * dialog, restart and share views) receive their models here and are bound right after; lifecycle
 * owner, invalidation and pending-work checks are forwarded to each of them.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import dk.ok.android.findtank.business.BR;
import dk.ok.android.findtank.business.R;
import shape.dk.okbil.pages.find.parking.area.ParkingAreaNameAndCodeViewModel;
import shape.dk.okbil.pages.find.parking.popover.ParkingReceiptViewModel;
import shape.dk.okbil.pages.giftcard_campaign.GiftCardCampaignDialogViewModel;

/**
 * Holds the binding logic for the receipt screen. Most view fields live in
 * ParkingReceiptBindingBase and are filled through its constructor; parkingArea is the one view
 * field declared in this class.
 */
public class ParkingReceiptBindingImpl extends ParkingReceiptBindingBase  {

    /**
     * Tells mapBindings which layouts are included inside which parent. The first argument of
     * setIncludes is the parent's slot, the string array holds the include tags, the first int
     * array gives the slots the included bindings take, and the last array gives their layout
     * resources.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views found by their resource id instead of a binding tag; each id maps to the slot it fills
     * in the mapped array.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Sized to 36, the total number of slots (indices 0 to 35), which is the same count passed
        // to mapBindings in the public constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(36);
        // Ten layouts are included inside slot 1, the ConstraintLayout, and take slots 22 to 31.
        // The divider layout alone is used seven times, at 22, 23, 24, 25, 28, 29 and 31, so each
        // use gets its own binding instance.
        sIncludes.setIncludes(1, 
            new String[] {"divider", "divider", "divider", "divider", "dialog_giftcard_campaign", "view_restart_parking", "divider", "divider", "view_share_receipt", "divider"},
            new int[] {22, 23, 24, 25, 26, 27, 28, 29, 30, 31},
            new int[] {R.layout.divider, R.layout.divider, R.layout.divider, R.layout.divider, R.layout.dialog_giftcard_campaign, R.layout.view_restart_parking, R.layout.divider, R.layout.divider, R.layout.view_share_receipt, R.layout.divider});
        // The parking_area layout sits inside slot 2, the LinearLayout passed on as the parking
        // area container. Its binding lands in slot 21, which the constructor later assigns to
        // parkingArea.
        sIncludes.setIncludes(2, 
            new String[] {"parking_area"},
            new int[] {21},
            new int[] {R.layout.parking_area});
        sViewsWithIds = new SparseIntArray();
        // txtDate, txtTime, txtFee and txtTotalPrice fill slots 32 to 35. Because they are found
        // by id, the constructor does not clear tags on them, and executeBindings sets no values
        // on them.
        sViewsWithIds.put(R.id.txtDate, 32);
        sViewsWithIds.put(R.id.txtTime, 33);
        sViewsWithIds.put(R.id.txtFee, 34);
        sViewsWithIds.put(R.id.txtTotalPrice, 35);
    }
    /**
     * Cached click listener for the add-note action. It is created on the first bind that has a
     * non-null view model and then reused; later binds only replace its value.
     */
    public AddNoteClickListener mViewModelOnAddNoteClickedAndroidViewViewOnClickListener;
    /**
     * Cached click listener for the payment method image. It follows the same create-once,
     * reuse-later pattern as the add-note listener.
     */
    public ReceiptClickListener mViewModelOnClickAndroidViewViewOnClickListener;
    /**
     * Binding of the included parking_area layout from slot 21. executeBindings gives it the
     * receipt model's parking popover view model.
     */
    @Nullable
    public final ParkingAreaNameAndCodeBinding2 parkingArea;

    /**
     * mapBindings walks the root view tree once, guided by sIncludes and sViewsWithIds, and fills
     * a 36-slot array with views and included bindings. The private constructor then unpacks that
     * array.
     */
    public ParkingReceiptBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }
    private ParkingReceiptBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 26 passed to the base class is the number of local field ids this binding can
        // observe, which matches cases 0 to 25 in onFieldChange. The remaining arguments are
        // mapped slots cast to the types the base class expects, so each slot number must agree
        // with sIncludes and sViewsWithIds.
        super(bindingComponent, root, 26
            , (PlainLayoutBinding) bindings[25]
            , (PlainLayoutBinding) bindings[29]
            , (PlainLayoutBinding) bindings[28]
            , (PlainLayoutBinding) bindings[31]
            , (PlainLayoutBinding) bindings[24]
            , (PlainLayoutBinding) bindings[22]
            , (PlainLayoutBinding) bindings[23]
            , (GiftCardCampaignDialogBinding) bindings[26]
            , (Group) bindings[20]
            , (ImageView) bindings[13]
            , (ImageView) bindings[19]
            , (CardView) bindings[18]
            , (TextView) bindings[17]
            , (TextView) bindings[16]
            , (LinearLayout) bindings[2]
            , (ReceiptShareBinding2) bindings[30]
            , (TextView) bindings[3]
            , (TextView) bindings[11]
            , (TextView) bindings[12]
            , (TextView) bindings[15]
            , (TextView) bindings[14]
            , (TextView) bindings[32]
            , (TextView) bindings[5]
            , (TextView) bindings[34]
            , (TextView) bindings[9]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[33]
            , (TextView) bindings[4]
            , (TextView) bindings[6]
            , (TextView) bindings[35]
            , (TextView) bindings[10]
            , (ParkingReceiptBinding2) bindings[27]
            );
        // Registers this binding as the container of each included binding, so a rebind requested
        // by a child is routed through this binding instead of running on its own.
        setContainedBinding(this.fourthDivider);
        setContainedBinding(this.sixthDivider);
        setContainedBinding(this.fifthDivider);
        setContainedBinding(this.seventhDivider);
        setContainedBinding(this.thirdDivider);
        setContainedBinding(this.firstDivider);
        setContainedBinding(this.secondDivider);
        setContainedBinding(this.giftCardCampaignBinding);
        // Binding tags are needed only while mapBindings locates views, so they are cleared
        // afterwards. The root NestedScrollView in slot 0 and the ConstraintLayout in slot 1 are
        // cleared too, even though no field keeps them.
        this.noteGroup.setTag(null);
        this.imgPaymentMethod.setTag(null);
        ((NestedScrollView) bindings[0]).setTag(null);
        ((ConstraintLayout) bindings[1]).setTag(null);
        // parkingArea is final and declared here, so it must be assigned in this constructor. It
        // also has to be set before invalidateAll below, which calls parkingArea.invalidateAll.
        this.parkingArea = (ParkingAreaNameAndCodeBinding2) bindings[21];
        setContainedBinding(this.parkingArea);
        this.editNoteIcon.setTag(null);
        this.noteView.setTag(null);
        this.noteText.setTag(null);
        this.noteTitle.setTag(null);
        this.parkingAreaContainer.setTag(null);
        setContainedBinding(this.receiptShare);
        this.receiptSubtitle.setTag(null);
        this.transactionIdTitle.setTag(null);
        this.transactionIdValue.setTag(null);
        this.txtPaymentDetail.setTag(null);
        this.txtPaymentName.setTag(null);
        this.txtReceiptDate.setTag(null);
        this.txtReceiptFee.setTag(null);
        this.txtReceiptPriceTitle.setTag(null);
        this.txtReceiptPrice.setTag(null);
        this.txtReceiptTime.setTag(null);
        this.txtReceiptTimeTitle.setTag(null);
        this.txtReceiptTotalPrice.setTag(null);
        setContainedBinding(this.viewRestartParking);
        // Stores this binding on the root view, so a later lookup from that view can find it.
        setRootTag(root);
        // mDirtyFlags starts with every bit set. This call replaces that value with only flag 28
        // and asks for the first full bind.
        invalidateAll();
    }

    /**
     * Sets the dirty bits to exactly 0x10000000 (flag 28) instead of OR-ing it in. Every condition
     * in executeBindings includes that bit, so every view is rebound on the next pass. Each
     * included binding is invalidated as well, and then one rebind is requested for the whole
     * tree.
     */
    @Override
    public void invalidateAll() {
        // Every read and write of mDirtyFlags in this class happens under this same lock.
        synchronized(this) {
                mDirtyFlags = 0x10000000L;
        }
        parkingArea.invalidateAll();
        firstDivider.invalidateAll();
        secondDivider.invalidateAll();
        thirdDivider.invalidateAll();
        fourthDivider.invalidateAll();
        giftCardCampaignBinding.invalidateAll();
        viewRestartParking.invalidateAll();
        fifthDivider.invalidateAll();
        sixthDivider.invalidateAll();
        receiptShare.invalidateAll();
        seventhDivider.invalidateAll();
        requestRebind();
    }

    /**
     * Reports outstanding work when this binding has any dirty bit, including bits set only for
     * included layouts, or when any included binding reports its own. It returns at the first
     * true, so the order of checks only decides how many children are queried.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (parkingArea.hasPendingBindings()) {
            return true;
        }
        if (firstDivider.hasPendingBindings()) {
            return true;
        }
        if (secondDivider.hasPendingBindings()) {
            return true;
        }
        if (thirdDivider.hasPendingBindings()) {
            return true;
        }
        if (fourthDivider.hasPendingBindings()) {
            return true;
        }
        if (giftCardCampaignBinding.hasPendingBindings()) {
            return true;
        }
        if (viewRestartParking.hasPendingBindings()) {
            return true;
        }
        if (fifthDivider.hasPendingBindings()) {
            return true;
        }
        if (sixthDivider.hasPendingBindings()) {
            return true;
        }
        if (receiptShare.hasPendingBindings()) {
            return true;
        }
        if (seventhDivider.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Accepts layout variables by id and returns whether the id is one this layout handles. Any id
     * other than 2 or 3 returns false and changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            if (2 == variableId) {
                // the parking area is bound from the receipt view model instead
                ParkingAreaNameAndCodeViewModel parkingPopoverViewModel = (ParkingAreaNameAndCodeViewModel) variable;
            }
            else if (3 == variableId) {
                // Storing the model and setting flag 27 (0x8000000) makes every view-model block
                // in executeBindings run on the next pass, because every mask includes that bit.
                // For example, a new model whose price is null hides the price row even though its
                // price field never notified.
                this.mViewModel = (ParkingReceiptViewModel) variable;
                synchronized(this) {
                    mDirtyFlags |= 0x8000000L;
                }
                // Tells observers of this binding that property 3 changed, then schedules the
                // rebind that applies the new model.
                notifyPropertyChanged(3);
                super.requestRebind();
            }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Passes the same owner to every included binding, so all of them observe with this screen's
     * lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        parkingArea.setLifecycleOwner(lifecycleOwner);
        firstDivider.setLifecycleOwner(lifecycleOwner);
        secondDivider.setLifecycleOwner(lifecycleOwner);
        thirdDivider.setLifecycleOwner(lifecycleOwner);
        fourthDivider.setLifecycleOwner(lifecycleOwner);
        giftCardCampaignBinding.setLifecycleOwner(lifecycleOwner);
        viewRestartParking.setLifecycleOwner(lifecycleOwner);
        fifthDivider.setLifecycleOwner(lifecycleOwner);
        sixthDivider.setLifecycleOwner(lifecycleOwner);
        receiptShare.setLifecycleOwner(lifecycleOwner);
        seventhDivider.setLifecycleOwner(lifecycleOwner);
    }

    // Listener Stub Implementations
    public static class AddNoteClickListener implements View.OnClickListener{
        /**
         * The view model whose onAddNoteClicked receives clicks. onClick reads it at click time,
         * so when a rebind sets a replaced model, clicks go to the new one without creating a new
         * listener.
         */
        public ParkingReceiptViewModel value;
        @Override
        public void onClick(View view) {
            this.value.onAddNoteClicked(view);
        }
    }
    /**
     * Same pattern as AddNoteClickListener, but it forwards to the view model's onClick.
     * executeBindings attaches it to the payment method image.
     */
    public static class ReceiptClickListener implements View.OnClickListener{
        public ParkingReceiptViewModel value;
        @Override
        public void onClick(View view) {
            this.value.onClick(view);
        }
    }

    /**
     * Called with the local field id that was given to updateRegistration. It maps the id to the
     * handler that sets the matching dirty bit and returns true only when a bit was set, which
     * signals that a rebind is needed. For example, a set on the price field arrives as id 7 and
     * sets 0x80. Ids outside 0 to 25 return false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsShowingEdit((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewRestartParking((ParkingReceiptBinding2) object, fieldId);
            case 2 :
                return onChangeThirdDivider((PlainLayoutBinding) object, fieldId);
            case 3 :
                return onChangeViewModelGetHasWrittenNote((ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeGiftCardCampaignBinding((GiftCardCampaignDialogBinding) object, fieldId);
            case 5 :
                return onChangeViewModelGetSubTitle((ObservableField<String>) object, fieldId);
            case 6 :
                return onChangeFirstDivider((PlainLayoutBinding) object, fieldId);
            case 7 :
                return onChangeViewModelGetPrice((ObservableField<String>) object, fieldId);
            case 8 :
                return onChangeViewModelGetTimePassed((ObservableField<String>) object, fieldId);
            case 9 :
                return onChangeSixthDivider((PlainLayoutBinding) object, fieldId);
            case 10 :
                return onChangeFifthDivider((PlainLayoutBinding) object, fieldId);
            case 11 :
                return onChangeViewModelGetTransactionId((ObservableField<String>) object, fieldId);
            case 12 :
                return onChangeViewModelGetReceiptPaymentMethodSubtitle((ObservableField<String>) object, fieldId);
            case 13 :
                return onChangeViewModelGetDateString((ObservableField<String>) object, fieldId);
            case 14 :
                return onChangeReceiptShare((ReceiptShareBinding2) object, fieldId);
            case 15 :
                return onChangeViewModelGetEndTimeString((ObservableField<String>) object, fieldId);
            case 16 :
                return onChangeViewModelGetFee((ObservableField<String>) object, fieldId);
            case 17 :
                return onChangeViewModelGetPaymentMethodName((ObservableField<String>) object, fieldId);
            case 18 :
                return onChangeViewModelGetReceiptPaymentMethodSideImage((ObservableField<Integer>) object, fieldId);
            case 19 :
                return onChangeViewModelGetNote((ObservableField<String>) object, fieldId);
            case 20 :
                return onChangeSeventhDivider((PlainLayoutBinding) object, fieldId);
            case 21 :
                return onChangeViewModelGetTotal((ObservableField<String>) object, fieldId);
            case 22 :
                return onChangeViewModelGetShowNoteSection((ObservableField<Boolean>) object, fieldId);
            case 23 :
                return onChangeSecondDivider((PlainLayoutBinding) object, fieldId);
            case 24 :
                return onChangeFourthDivider((PlainLayoutBinding) object, fieldId);
            case 25 :
                return onChangeViewModelGetGiftCardCampaignDialogViewModel((ObservableField<GiftCardCampaignDialogViewModel>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler reacts only to BR._all, the property id an ObservableBoolean or ObservableField
     * uses when its value is set. Notifications for any other property id are ignored and return
     * false.
     */
    private boolean onChangeViewModelIsShowingEdit(ObservableBoolean ViewModelIsShowingEdit, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bits set by handlers for included bindings, such as this one, are not tested by any block in
     * executeBindings. They keep hasPendingBindings true until the next pass clears them.
     */
    private boolean onChangeViewRestartParking(ParkingReceiptBinding2 ViewRestartParking, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeThirdDivider(PlainLayoutBinding ThirdDivider, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 drives the visibility of both noteView and noteTitle in executeBindings.
     */
    private boolean onChangeViewModelGetHasWrittenNote(ObservableBoolean ViewModelGetHasWrittenNote, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeGiftCardCampaignBinding(GiftCardCampaignDialogBinding GiftCardCampaignBinding, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGetSubTitle(ObservableField<String> ViewModelGetSubTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFirstDivider(PlainLayoutBinding FirstDivider, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 refreshes the price text and the visibility of both the price title and the price
     * value.
     */
    private boolean onChangeViewModelGetPrice(ObservableField<String> ViewModelGetPrice, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGetTimePassed(ObservableField<String> ViewModelGetTimePassed, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSixthDivider(PlainLayoutBinding SixthDivider, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFifthDivider(PlainLayoutBinding FifthDivider, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x800 refreshes the transaction id text and the shared visibility of its title and
     * value.
     */
    private boolean onChangeViewModelGetTransactionId(ObservableField<String> ViewModelGetTransactionId, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGetReceiptPaymentMethodSubtitle(ObservableField<String> ViewModelGetReceiptPaymentMethodSubtitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGetDateString(ObservableField<String> ViewModelGetDateString, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeReceiptShare(ReceiptShareBinding2 ReceiptShare, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGetEndTimeString(ObservableField<String> ViewModelGetEndTimeString, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGetFee(ObservableField<String> ViewModelGetFee, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGetPaymentMethodName(ObservableField<String> ViewModelGetPaymentMethodName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40000 re-reads the drawable resource id shown on the payment method image.
     */
    private boolean onChangeViewModelGetReceiptPaymentMethodSideImage(ObservableField<Integer> ViewModelGetReceiptPaymentMethodSideImage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGetNote(ObservableField<String> ViewModelGetNote, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSeventhDivider(PlainLayoutBinding SeventhDivider, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGetTotal(ObservableField<String> ViewModelGetTotal, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x400000 controls only the visibility of noteGroup.
     */
    private boolean onChangeViewModelGetShowNoteSection(ObservableField<Boolean> ViewModelGetShowNoteSection, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSecondDivider(PlainLayoutBinding SecondDivider, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFourthDivider(PlainLayoutBinding FourthDivider, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2000000 makes executeBindings hand the current dialog view model to the included gift
     * card binding.
     */
    private boolean onChangeViewModelGetGiftCardCampaignDialogViewModel(ObservableField<GiftCardCampaignDialogViewModel> ViewModelGetGiftCardCampaignDialogViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000000L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The dirty bits are copied and cleared in one locked step. A field that notifies while
        // this method runs then sets a fresh bit and is picked up by the next pass instead of
        // being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local, so every block in this pass sees the same model even if
        // setVariable replaces it meanwhile.
        ParkingReceiptViewModel viewModel = mViewModel;
        // Locals default to null, 0 or false. When viewModel is null, the blocks still run with
        // these defaults: texts become null, and editNoteIcon, the price views, the transaction
        // views and noteGroup go GONE, while noteView becomes VISIBLE.
        int viewModelEditNoteVisibility = 0;
        String viewModelSubTitleGet = null;
        int viewModelHasWrittenNoteViewVISIBLEViewGONE = 0;
        int viewModelHasWrittenNoteViewINVISIBLEViewVISIBLE = 0;
        String viewModelNoteGet = null;
        String viewModelTotalGet = null;
        GiftCardCampaignDialogViewModel viewModelGiftCardCampaignDialogViewModelGet = null;
        String viewModelPriceGet = null;
        int viewModelPrice20VISIBLEViewGONE = 0;
        String viewModelTimePassedGet = null;
        String viewModelTransactionIdGet = null;
        AddNoteClickListener viewModelOnAddNoteClickedAndroidViewViewOnClickListener = null;
        ReceiptClickListener viewModelOnClickAndroidViewViewOnClickListener = null;
        ParkingAreaNameAndCodeViewModel viewModelParkingPopoverViewModel = null;
        String viewModelGetReceiptPaymentMethodSubtitle = null;
        String viewModelDateStringGet = null;
        String viewModelEndTimeStringGet = null;
        String viewModelFeeGet = null;
        String viewModelPaymentMethodNameGet = null;
        int viewModelGetReceiptPaymentMethodSideImageGet = 0;
        int viewModelTransactionIdLength0VISIBLEViewGONE = 0;
        int viewModelReceiptPaymentMethodSubtitleNotNullViewVISIBLEViewGONE = 0;
        int viewModelPaymentMethodNameNotNullViewVISIBLEViewGONE = 0;
        int viewModelGetShowNoteSection0VISIBLEViewGONE = 0;

        // 0x1a6fb9a9 is the union of all view-model field bits (0, 3, 5, 7, 8, 11 to 13, 15 to 19,
        // 21, 22 and 25) plus bits 27 and 28. When only included-layout bits are dirty, nothing is
        // read here, and every view update below is skipped as well.
        if ((dirtyFlags & 0x1a6fb9a9L) != 0) {


            // Each block's mask is its own field bit plus 0x18000000 (flag 27, model replaced;
            // flag 28, invalidate all). Here 0x18000001 re-reads isShowingEdit when it notified,
            // when a new model arrives, or on a full invalidate.
            if((dirtyFlags & 0x18000001L) != 0) {

                    // read viewModel.isShowingEdit().get()
                    ObservableBoolean viewModelIsShowingEdit = (viewModel != null) ? viewModel.isShowingEdit() : null;
                    // updateRegistration points local field 0 at the observable the model
                    // currently returns, so a new model's field is the one observed. When the
                    // value is null, observation for that id stops.
                    updateRegistration(0, viewModelIsShowingEdit);
                    boolean viewModelIsShowingEditGet = (viewModelIsShowingEdit != null) ? viewModelIsShowingEdit.get() : false;
                // Branch bits above bit 28 are set only on the local copy. They record which side
                // of each condition was taken and are not written back to mDirtyFlags.
                if((dirtyFlags & 0x18000001L) != 0) {
                        if(viewModelIsShowingEditGet) {
                                dirtyFlags |= 0x4000000000L;
                        }
                        else {
                                dirtyFlags |= 0x2000000000L;
                        }
                }
                // A true value shows the edit icon; false, or a missing observable, makes it GONE.
                viewModelEditNoteVisibility = ((viewModelIsShowingEditGet) ? (View.VISIBLE) : (View.GONE));
            }
            if((dirtyFlags & 0x18000008L) != 0) {

                    // read viewModel.getHasWrittenNote().get()
                    ObservableBoolean viewModelHasWrittenNote = (viewModel != null) ? viewModel.getHasWrittenNote() : null;
                    updateRegistration(3, viewModelHasWrittenNote);
                    boolean viewModelHasWrittenNoteGet = (viewModelHasWrittenNote != null) ? viewModelHasWrittenNote.get() : false;
                if((dirtyFlags & 0x18000008L) != 0) {
                        if(viewModelHasWrittenNoteGet) {
                                dirtyFlags |= 0x40000000L;
                                dirtyFlags |= 0x400000000L;
                        }
                        else {
                                dirtyFlags |= 0x20000000L;
                                dirtyFlags |= 0x200000000L;
                        }
                }
                // With a written note, noteTitle is VISIBLE and noteView turns INVISIBLE, keeping
                // its space in the layout. With no note, noteView is VISIBLE and the title is
                // GONE.
                viewModelHasWrittenNoteViewVISIBLEViewGONE = ((viewModelHasWrittenNoteGet) ? (View.VISIBLE) : (View.GONE));
                viewModelHasWrittenNoteViewINVISIBLEViewVISIBLE = ((viewModelHasWrittenNoteGet) ? (View.INVISIBLE) : (View.VISIBLE));
            }
            if((dirtyFlags & 0x18000020L) != 0) {

                    // read viewModel.subTitle.get()
                    ObservableField<String> viewModelSubTitle = (viewModel != null) ? viewModel.getSubTitle() : null;
                    updateRegistration(5, viewModelSubTitle);
                    viewModelSubTitleGet = (viewModelSubTitle != null) ? viewModelSubTitle.get() : null;
            }
            if((dirtyFlags & 0x18000080L) != 0) {

                    // read viewModel.price.get()
                    ObservableField<String> viewModelPrice = (viewModel != null) ? viewModel.getPrice() : null;
                    updateRegistration(7, viewModelPrice);
                    viewModelPriceGet = (viewModelPrice != null) ? viewModelPrice.get() : null;
                    // Only null hides the price. An empty string still counts as present and
                    // leaves both price views VISIBLE.
                    boolean viewModelPriceNotNull = viewModelPriceGet != null;
                if((dirtyFlags & 0x18000080L) != 0) {
                        if(viewModelPriceNotNull) {
                                dirtyFlags |= 0x100000000L;
                        }
                        else {
                                dirtyFlags |= 0x80000000L;
                        }
                }
                // read viewModel.price.get() != null ? View.VISIBLE : View.GONE
                viewModelPrice20VISIBLEViewGONE = ((viewModelPriceNotNull) ? (View.VISIBLE) : (View.GONE));
            }
            if((dirtyFlags & 0x18000100L) != 0) {

                    // read viewModel.timePassed.get()
                    ObservableField<String> viewModelTimePassed = (viewModel != null) ? viewModel.getTimePassed() : null;
                    updateRegistration(8, viewModelTimePassed);
                    viewModelTimePassedGet = (viewModelTimePassed != null) ? viewModelTimePassed.get() : null;
            }
            if((dirtyFlags & 0x18000800L) != 0) {

                    // read viewModel.transactionId.get()
                    ObservableField<String> viewModelTransactionId = (viewModel != null) ? viewModel.getTransactionId() : null;
                    updateRegistration(11, viewModelTransactionId);
                    viewModelTransactionIdGet = (viewModelTransactionId != null) ? viewModelTransactionId.get() : null;
                    // read (viewModel.transactionId.get() != null ? viewModel.transactionId.get().length() : 0) > 0
                    boolean viewModelTransactionIdLength0 = ((viewModelTransactionIdGet != null) ? viewModelTransactionIdGet.length() : 0) > 0;
                if((dirtyFlags & 0x18000800L) != 0) {
                        if(viewModelTransactionIdLength0) {
                                dirtyFlags |= 0x40000000000L;
                        }
                        else {
                                dirtyFlags |= 0x20000000000L;
                        }
                }
                viewModelTransactionIdLength0VISIBLEViewGONE = ((viewModelTransactionIdLength0) ? (View.VISIBLE) : (View.GONE));
            }
            if((dirtyFlags & 0x18001000L) != 0) {

                    // read viewModel.receiptPaymentMethodSubtitle.get()
                    ObservableField<String> viewModelReceiptPaymentMethodSubtitle = (viewModel != null) ? viewModel.getReceiptPaymentMethodSubtitle() : null;
                    updateRegistration(12, viewModelReceiptPaymentMethodSubtitle);
                    viewModelGetReceiptPaymentMethodSubtitle = (viewModelReceiptPaymentMethodSubtitle != null) ? viewModelReceiptPaymentMethodSubtitle.get() : null;
                    // A null test only, as for price, so an empty subtitle stays VISIBLE.
                    boolean viewModelReceiptPaymentMethodSubtitleNotNull = viewModelGetReceiptPaymentMethodSubtitle != null;
                if((dirtyFlags & 0x18001000L) != 0) {
                        if(viewModelReceiptPaymentMethodSubtitleNotNull) {
                                dirtyFlags |= 0x100000000000L;
                        }
                        else {
                                dirtyFlags |= 0x80000000000L;
                        }
                }
                viewModelReceiptPaymentMethodSubtitleNotNullViewVISIBLEViewGONE = ((viewModelReceiptPaymentMethodSubtitleNotNull) ? (View.VISIBLE) : (View.GONE));
            }
            if((dirtyFlags & 0x18002000L) != 0) {

                    // read viewModel.dateString.get()
                    ObservableField<String> viewModelDateString = (viewModel != null) ? viewModel.getDateString() : null;
                    updateRegistration(13, viewModelDateString);
                    viewModelDateStringGet = (viewModelDateString != null) ? viewModelDateString.get() : null;
            }
            // Runs only when the model was replaced or everything was invalidated, and only for a
            // non-null model. The parking popover view model is read here without observation, so
            // a change to what that getter returns reaches the view only after one of those two
            // events.
            if((dirtyFlags & 0x18000000L) != 0 && viewModel != null) {


                    // read viewModel::onAddNoteClicked
                    if (mViewModelOnAddNoteClickedAndroidViewViewOnClickListener == null) {
                        // Created only on the first pass that reaches this point. Later passes
                        // reuse the same object and just point its value at the current model.
                        mViewModelOnAddNoteClickedAndroidViewViewOnClickListener = new AddNoteClickListener();
                    }
                    viewModelOnAddNoteClickedAndroidViewViewOnClickListener = mViewModelOnAddNoteClickedAndroidViewViewOnClickListener;
                    viewModelOnAddNoteClickedAndroidViewViewOnClickListener.value = viewModel;
                    // read viewModel::onClick
                    if (mViewModelOnClickAndroidViewViewOnClickListener == null) {
                        // Same reuse as above, for the listener that goes on the payment method
                        // image.
                        mViewModelOnClickAndroidViewViewOnClickListener = new ReceiptClickListener();
                    }
                    viewModelOnClickAndroidViewViewOnClickListener = mViewModelOnClickAndroidViewViewOnClickListener;
                    viewModelOnClickAndroidViewViewOnClickListener.value = viewModel;
                    // read viewModel.parkingPopoverViewModel
                    viewModelParkingPopoverViewModel = viewModel.getParkingPopoverViewModel();
            }
            if((dirtyFlags & 0x18008000L) != 0) {

                    // read viewModel.endTimeString.get()
                    ObservableField<String> viewModelEndTimeString = (viewModel != null) ? viewModel.getEndTimeString() : null;
                    updateRegistration(15, viewModelEndTimeString);
                    viewModelEndTimeStringGet = (viewModelEndTimeString != null) ? viewModelEndTimeString.get() : null;
            }
            if((dirtyFlags & 0x18010000L) != 0) {

                    // read viewModel.fee.get()
                    ObservableField<String> viewModelFee = (viewModel != null) ? viewModel.getFee() : null;
                    updateRegistration(16, viewModelFee);
                    viewModelFeeGet = (viewModelFee != null) ? viewModelFee.get() : null;
            }
            if((dirtyFlags & 0x18020000L) != 0) {

                    // read viewModel.paymentMethodName.get()
                    ObservableField<String> viewModelPaymentMethodName = (viewModel != null) ? viewModel.getPaymentMethodName() : null;
                    updateRegistration(17, viewModelPaymentMethodName);
                    viewModelPaymentMethodNameGet = (viewModelPaymentMethodName != null) ? viewModelPaymentMethodName.get() : null;
                    boolean viewModelPaymentMethodNameNotNull = viewModelPaymentMethodNameGet != null;
                if((dirtyFlags & 0x18020000L) != 0) {
                        if(viewModelPaymentMethodNameNotNull) {
                                dirtyFlags |= 0x1000000000L;
                        }
                        else {
                                dirtyFlags |= 0x800000000L;
                        }
                }
                viewModelPaymentMethodNameNotNullViewVISIBLEViewGONE = ((viewModelPaymentMethodNameNotNull) ? (View.VISIBLE) : (View.GONE));
            }
            if((dirtyFlags & 0x18040000L) != 0) {


                    // read safeUnbox(viewModel.receiptPaymentMethodSideImage.get())
                    ObservableField<Integer> viewModelReceiptPaymentMethodSideImage = (viewModel != null) ? viewModel.getReceiptPaymentMethodSideImage() : null;
                    updateRegistration(18, viewModelReceiptPaymentMethodSideImage);
                    // safeUnbox turns a null Integer, or a missing observable, into 0, and that 0
                    // is what setImageResource receives below.
                    viewModelGetReceiptPaymentMethodSideImageGet = ViewDataBinding.safeUnbox((viewModelReceiptPaymentMethodSideImage != null) ? viewModelReceiptPaymentMethodSideImage.get() : null);
            }
            if((dirtyFlags & 0x18080000L) != 0) {

                    // read viewModel.note.get()
                    ObservableField<String> viewModelNote = (viewModel != null) ? viewModel.getNote() : null;
                    updateRegistration(19, viewModelNote);
                    viewModelNoteGet = (viewModelNote != null) ? viewModelNote.get() : null;
            }
            if((dirtyFlags & 0x18200000L) != 0) {

                    // read viewModel.total.get()
                    ObservableField<String> viewModelTotal = (viewModel != null) ? viewModel.getTotal() : null;
                    updateRegistration(21, viewModelTotal);
                    viewModelTotalGet = (viewModelTotal != null) ? viewModelTotal.get() : null;
            }
            if((dirtyFlags & 0x18400000L) != 0) {


                    // read safeUnbox(viewModel.showNoteSection.get())
                    ObservableField<Boolean> viewModelShowNoteSection = (viewModel != null) ? viewModel.getShowNoteSection() : null;
                    updateRegistration(22, viewModelShowNoteSection);
                    // A null Boolean unboxes to false, so the note group stays hidden until
                    // showNoteSection holds true.
                    boolean viewModelShowNoteSectionGet = ViewDataBinding.safeUnbox((viewModelShowNoteSection != null) ? viewModelShowNoteSection.get() : null);
                if((dirtyFlags & 0x18400000L) != 0) {
                        if(viewModelShowNoteSectionGet) {
                                dirtyFlags |= 0x10000000000L;
                        }
                        else {
                                dirtyFlags |= 0x8000000000L;
                        }
                }
                // read viewModel.showNoteSection.get() ? View.VISIBLE : View.GONE
                viewModelGetShowNoteSection0VISIBLEViewGONE = ((viewModelShowNoteSectionGet) ? (View.VISIBLE) : (View.GONE));
            }
            // Mask 0x1a000000 covers bit 25, the observable holding the dialog view model, plus
            // bits 27 and 28.
            if ((dirtyFlags & 0x1a000000L) != 0) {

                    // read viewModel.getGiftCardCampaignDialogViewModel().get()
                    ObservableField<GiftCardCampaignDialogViewModel> viewModelGiftCardCampaignDialogViewModel = (viewModel != null) ? viewModel.getGiftCardCampaignDialogViewModel() : null;
                    updateRegistration(25, viewModelGiftCardCampaignDialogViewModel);
                    viewModelGiftCardCampaignDialogViewModelGet = (viewModelGiftCardCampaignDialogViewModel != null) ? viewModelGiftCardCampaignDialogViewModel.get() : null;
            }
        }

        // Each view update uses the same mask as the block that computed its value, so a view is
        // touched only when a value feeding it may have changed.
        if ((dirtyFlags & 0x1a000000L) != 0) {

            this.giftCardCampaignBinding.setViewModel(viewModelGiftCardCampaignDialogViewModelGet);
        }
        if ((dirtyFlags & 0x18400000L) != 0) {

            this.noteGroup.setVisibility(viewModelGetShowNoteSection0VISIBLEViewGONE);
        }
        // When viewModel is null, these calls receive null. That clears the click listeners and
        // the included bindings' models instead of leaving the previous model attached.
        if ((dirtyFlags & 0x18000000L) != 0) {

            this.imgPaymentMethod.setOnClickListener(viewModelOnClickAndroidViewViewOnClickListener);
            this.parkingArea.setViewModel(viewModelParkingPopoverViewModel);
            this.editNoteIcon.setOnClickListener(viewModelOnAddNoteClickedAndroidViewViewOnClickListener);
            this.noteView.setOnClickListener(viewModelOnAddNoteClickedAndroidViewViewOnClickListener);
            // The share and restart-parking includes both receive the whole receipt view model
            // rather than a sub-model.
            this.receiptShare.setShareableViewModel(viewModel);
            this.viewRestartParking.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x18040000L) != 0) {

            this.imgPaymentMethod.setImageResource(viewModelGetReceiptPaymentMethodSideImageGet);
        }
        if ((dirtyFlags & 0x18000001L) != 0) {

            this.editNoteIcon.setVisibility(viewModelEditNoteVisibility);
        }
        if ((dirtyFlags & 0x18000008L) != 0) {

            // noteView and noteTitle take opposite visibilities computed from the same
            // hasWrittenNote value.
            this.noteView.setVisibility(viewModelHasWrittenNoteViewINVISIBLEViewVISIBLE);
            this.noteTitle.setVisibility(viewModelHasWrittenNoteViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x18080000L) != 0) {

            TextViewBindingAdapter.setText(this.noteText, viewModelNoteGet);
        }
        if ((dirtyFlags & 0x18000020L) != 0) {

            TextViewBindingAdapter.setText(this.receiptSubtitle, viewModelSubTitleGet);
        }
        if ((dirtyFlags & 0x18000800L) != 0) {

            // The title and the value share one visibility, so the label never shows without the
            // id.
            this.transactionIdTitle.setVisibility(viewModelTransactionIdLength0VISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.transactionIdValue, viewModelTransactionIdGet);
            this.transactionIdValue.setVisibility(viewModelTransactionIdLength0VISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x18001000L) != 0) {

            // Text and visibility come from the same subtitle value, so a null subtitle is both
            // empty and GONE.
            TextViewBindingAdapter.setText(this.txtPaymentDetail, viewModelGetReceiptPaymentMethodSubtitle);
            this.txtPaymentDetail.setVisibility(viewModelReceiptPaymentMethodSubtitleNotNullViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x18020000L) != 0) {

            TextViewBindingAdapter.setText(this.txtPaymentName, viewModelPaymentMethodNameGet);
            this.txtPaymentName.setVisibility(viewModelPaymentMethodNameNotNullViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x18002000L) != 0) {

            TextViewBindingAdapter.setText(this.txtReceiptDate, viewModelDateStringGet);
        }
        if ((dirtyFlags & 0x18010000L) != 0) {

            TextViewBindingAdapter.setText(this.txtReceiptFee, viewModelFeeGet);
        }
        if ((dirtyFlags & 0x18000080L) != 0) {

            // The price title and price value share the visibility computed from the price being
            // non-null.
            this.txtReceiptPriceTitle.setVisibility(viewModelPrice20VISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.txtReceiptPrice, viewModelPriceGet);
            this.txtReceiptPrice.setVisibility(viewModelPrice20VISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x18000100L) != 0) {

            TextViewBindingAdapter.setText(this.txtReceiptTime, viewModelTimePassedGet);
        }
        if ((dirtyFlags & 0x18008000L) != 0) {

            // The end time string goes into txtReceiptTimeTitle, while timePassed above goes into
            // txtReceiptTime.
            TextViewBindingAdapter.setText(this.txtReceiptTimeTitle, viewModelEndTimeStringGet);
        }
        if ((dirtyFlags & 0x18200000L) != 0) {

            TextViewBindingAdapter.setText(this.txtReceiptTotalPrice, viewModelTotalGet);
        }
        // Included bindings run their own pending work after this layout's views are set, so
        // models handed to them above take effect in this same pass.
        executeBindingsOn(parkingArea);
        executeBindingsOn(firstDivider);
        executeBindingsOn(secondDivider);
        executeBindingsOn(thirdDivider);
        executeBindingsOn(fourthDivider);
        executeBindingsOn(giftCardCampaignBinding);
        executeBindingsOn(viewRestartParking);
        executeBindingsOn(fifthDivider);
        executeBindingsOn(sixthDivider);
        executeBindingsOn(receiptShare);
        executeBindingsOn(seventhDivider);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isShowingEdit()
        flag 1 (0x2L): viewRestartParking
        flag 2 (0x4L): thirdDivider
        flag 3 (0x8L): viewModel.getHasWrittenNote()
        flag 4 (0x10L): giftCardCampaignBinding
        flag 5 (0x20L): viewModel.subTitle
        flag 6 (0x40L): firstDivider
        flag 7 (0x80L): viewModel.price
        flag 8 (0x100L): viewModel.timePassed
        flag 9 (0x200L): sixthDivider
        flag 10 (0x400L): fifthDivider
        flag 11 (0x800L): viewModel.transactionId
        flag 12 (0x1000L): viewModel.receiptPaymentMethodSubtitle
        flag 13 (0x2000L): viewModel.dateString
        flag 14 (0x4000L): receiptShare
        flag 15 (0x8000L): viewModel.endTimeString
        flag 16 (0x10000L): viewModel.fee
        flag 17 (0x20000L): viewModel.paymentMethodName
        flag 18 (0x40000L): viewModel.receiptPaymentMethodSideImage
        flag 19 (0x80000L): viewModel.note
        flag 20 (0x100000L): seventhDivider
        flag 21 (0x200000L): viewModel.total
        flag 22 (0x400000L): viewModel.showNoteSection
        flag 23 (0x800000L): secondDivider
        flag 24 (0x1000000L): fourthDivider
        flag 25 (0x2000000L): viewModel.giftCardCampaignDialogViewModel
        flag 26 (0x4000000L): null
        flag 27 (0x8000000L): viewModel
        flag 28 (0x10000000L): invalidate all
        flags 29 to 44: which branch of each conditional binding was taken
    flag mapping end*/
}
