/*
 * Binds a payment method details screen to a DetailsPaymentViewModel: it shows and hides the card,
 * name, email, VelteTec, pin code and fingerprint sections, fills their texts, and writes text
 * edits and switch toggles back into the view model. The constructor locates 38 views, wires the
 * switch listeners and calls invalidateAll, which sets the full-rebind bit and schedules
 * executeBindings. An observable change or a setVariable call only sets a bit in dirtyFlags.
 * executeBindings later takes and clears those bits under the instance lock, re-reads the affected
 * observables, re-registers them in slots 0 to 20, and updates the matching views. User input
 * flows back through four inverse listeners and the check-changed callback, which read the view
 * and write into the view model.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import dk.ok.android.findtank.business.BR;
import dk.ok.android.findtank.business.R;

import app.map.overlay.BindingAdapters;
import callback.BindingCheckListener;

import shape.dk.okbil.pages.user.payment.payment_method_details.DetailsPaymentViewModel;

public class PaymentDetailsBinding extends DetailsPaymentBinding implements BindingCheckListener.CheckedChangeHandler {

    /**
     * Created on the first pass that has a non-null view model, then reused; each later pass only
     * repoints its value at the current view model, so deleteCard keeps one click listener object
     * across view model swaps.
     */
    public DeleteClickListener deleteClickListener;
    /**
     * Maps layout view ids to their slot in the array filled by mapBindings; these views have no
     * binding expressions and are only located by id so they can be handed to the base
     * constructor.
     */
    @Nullable
    public static final SparseIntArray viewIndexMap = new SparseIntArray();

    static {
        // Slots 22 to 37 are the id-only views; slots 0 to 21 are found through their binding tags
        // instead, which is why those views have their tags cleared in the constructor.
        viewIndexMap.put(R.id.txtCardNumber, 22);
        viewIndexMap.put(R.id.divider, 23);
        viewIndexMap.put(R.id.txtCardName, 24);
        viewIndexMap.put(R.id.edit_name, 25);
        viewIndexMap.put(R.id.divider2, 26);
        viewIndexMap.put(R.id.divider69, 27);
        viewIndexMap.put(R.id.divider59, 28);
        viewIndexMap.put(R.id.txtEmail, 29);
        viewIndexMap.put(R.id.edit_email, 30);
        viewIndexMap.put(R.id.divider3, 31);
        viewIndexMap.put(R.id.txtVelteTec, 32);
        viewIndexMap.put(R.id.divider29, 33);
        viewIndexMap.put(R.id.divider49, 34);
        viewIndexMap.put(R.id.switch_layout, 35);
        viewIndexMap.put(R.id.txttouchid, 36);
        viewIndexMap.put(R.id.txtBlockCard, 37);
    }
    /**
     * The fields below hold views with binding expressions that are declared here rather than
     * passed to the base constructor; each is cast from a fixed slot in the bindings array, so
     * moving a view in the layout means moving its index as well.
     */
    @NonNull
    public final ImageView editEmailIcon;
    @NonNull
    public final LinearLayout velteTecLayout;
    @NonNull
    public final LinearLayout pinCodeLayout;
    @NonNull
    public final Switch pinCodeSwitch;
    @NonNull
    public final ProgressBar pinCodeProgressBar;
    @NonNull
    public final LinearLayout fingerPrintLayout;
    @NonNull
    public final Switch initialSwitch;
    @NonNull
    public final ProgressBar fingerPrintProgressBar;
    @NonNull
    public final LinearLayout cardNumberLayout;
    @NonNull
    public final LinearLayout deleteLayout;
    @NonNull
    public final CardView deleteCard;
    @NonNull
    public final LinearLayout nameLayout;
    @NonNull
    public final LinearLayout paymentCardInfoLayout;
    @NonNull
    public final TextView expiryMonthText;
    @NonNull
    public final TextView expiryYearText;
    @NonNull
    public final LinearLayout emailLayout;
    /**
     * Both check listeners forward to _internalCallbackOnCheckedChanged with a source id; they are
     * installed only on the full rebind, paired with an inverse listener, so a single toggle both
     * notifies the view model and updates its observable.
     */
    @Nullable
    public final CompoundButton.OnCheckedChangeListener initialCheckListener;
    @Nullable
    public final CompoundButton.OnCheckedChangeListener pinCodeCheckListener;

    /**
     * mapBindings walks the root view and fills a 38-element array, 22 tagged views plus the 16
     * id-mapped views in viewIndexMap, which the private constructor then takes apart.
     */
    public PaymentDetailsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 38, null, viewIndexMap));
    }

    /**
     * Every field set below is a typed view taken from this array; a wrong index shows up as a
     * ClassCastException when the binding is built.
     */
    private PaymentDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 21 is the number of observable slots the base keeps, matching localFieldId 0 to 20
        // in onFieldChange and the updateRegistration calls; adding an observable needs a larger
        // count, a new case and a new dirty bit.
        super(bindingComponent, root, 21
            , (NestedScrollView) bindings[0]
            , (LinearLayout) bindings[23]
            , (LinearLayout) bindings[26]
            , (LinearLayout) bindings[33]
            , (LinearLayout) bindings[31]
            , (LinearLayout) bindings[34]
            , (LinearLayout) bindings[28]
            , (LinearLayout) bindings[27]
            , (EditText) bindings[5]
            , (TextView) bindings[3]
            , (EditText) bindings[11]
            , (FrameLayout) bindings[30]
            , (FrameLayout) bindings[25]
            , (LinearLayout) bindings[35]
            , (TextView) bindings[37]
            , (TextView) bindings[24]
            , (TextView) bindings[22]
            , (TextView) bindings[1]
            , (TextView) bindings[29]
            , (TextView) bindings[32]
            , (TextView) bindings[13]
            , (TextView) bindings[36]
            );
        // The tags only served mapBindings to find these views; once located, the views' tags are
        // cleared back to null.
        this.scrollView.setTag(null);
        this.firstInput.setTag(null);
        this.firstLabel.setTag(null);
        this.secondInput.setTag(null);
        this.editEmailIcon = (ImageView) bindings[10];
        this.editEmailIcon.setTag(null);
        this.velteTecLayout = (LinearLayout) bindings[12];
        this.velteTecLayout.setTag(null);
        this.pinCodeLayout = (LinearLayout) bindings[14];
        this.pinCodeLayout.setTag(null);
        this.pinCodeSwitch = (Switch) bindings[15];
        this.pinCodeSwitch.setTag(null);
        this.pinCodeProgressBar = (ProgressBar) bindings[16];
        this.pinCodeProgressBar.setTag(null);
        this.fingerPrintLayout = (LinearLayout) bindings[17];
        this.fingerPrintLayout.setTag(null);
        // initialSwitch is bound to switchCheckedInitial for its checked state and to
        // progressBarFingerPrintVisibility for its visibility; its check listener carries source
        // id 2.
        this.initialSwitch = (Switch) bindings[18];
        this.initialSwitch.setTag(null);
        this.fingerPrintProgressBar = (ProgressBar) bindings[19];
        this.fingerPrintProgressBar.setTag(null);
        this.cardNumberLayout = (LinearLayout) bindings[2];
        this.cardNumberLayout.setTag(null);
        this.deleteLayout = (LinearLayout) bindings[20];
        this.deleteLayout.setTag(null);
        this.deleteCard = (CardView) bindings[21];
        this.deleteCard.setTag(null);
        this.nameLayout = (LinearLayout) bindings[4];
        this.nameLayout.setTag(null);
        this.paymentCardInfoLayout = (LinearLayout) bindings[6];
        this.paymentCardInfoLayout.setTag(null);
        this.expiryMonthText = (TextView) bindings[7];
        this.expiryMonthText.setTag(null);
        this.expiryYearText = (TextView) bindings[8];
        this.expiryYearText.setTag(null);
        this.emailLayout = (LinearLayout) bindings[9];
        this.emailLayout.setTag(null);
        this.errorText.setTag(null);
        this.secondLabel.setTag(null);
        // Links the root view back to this binding so the binding can later be looked up from the
        // view.
        setRootTag(root);
        // listeners
        this.initialCheckListener = new BindingCheckListener(this, 2);
        this.pinCodeCheckListener = new BindingCheckListener(this, 1);
        // Runs last, so the first pass starts with only the full-rebind bit set, replacing the
        // all-ones start value of dirtyFlags. The inverse listener fields it needs already exist
        // here, since field initializers run right after the base constructor returns.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Checked under the same lock the writers use; any set bit, whether from an observable,
        // the view model or a full rebind, means executeBindings still has work to do.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 3 is the only variable this layout accepts; for any other id nothing changes and
        // false tells the caller the variable was not used here.
        if (3 == variableId) {
            // Passing another type fails the cast with a ClassCastException; null is accepted and
            // makes the next pass treat every observable as absent.
            this.mViewModel = (DetailsPaymentViewModel) variable;
            synchronized (this) {
                // Bit 21 is in every block's mask in executeBindings, so a new view model makes
                // the next pass re-read and re-register all 21 observables; for example 0x200000 &
                // 0x600004 is non-zero, so email is fetched again.
                dirtyFlags |= 0x200000L;
            }
            // Observers of this binding are told first; requestRebind then schedules
            // executeBindings rather than running it at once.
            notifyPropertyChanged(3);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing: bit 22 is in every mask in executeBindings, so it alone
            // covers all other bits, plus the watcher and switch listener setup, which tests for
            // bit 22 only.
            dirtyFlags = 0x400000L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings, so case n is
        // always the observable registered in slot n and its handler marks bit 1<<n. Returning
        // true lets the base schedule a rebind; an id outside 0 to 20 falls through and returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowFingerPrintSwitch((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelShowPaymentCardInfo((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelEmail((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeViewModelShowEditName((ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelSwitchCheckedInitial((ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeViewModelShowName((ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeViewModelCardNumber((ObservableField<String>) object, fieldId);
            case 7 :
                return onChangeViewModelVelteTecLicencePlate((ObservableField<String>) object, fieldId);
            case 8 :
                return onChangeViewModelCardName((ObservableField<String>) object, fieldId);
            case 9 :
                return onChangeViewModelShowEmail((ObservableBoolean) object, fieldId);
            case 10 :
                return onChangeViewModelShowVelteTec((ObservableBoolean) object, fieldId);
            case 11 :
                return onChangeViewModelShowPinCodeSwitch((ObservableBoolean) object, fieldId);
            case 12 :
                return onChangeViewModelExpiryYear((ObservableField<String>) object, fieldId);
            case 13 :
                return onChangeViewModelShowCardNumber((ObservableBoolean) object, fieldId);
            case 14 :
                return onChangeViewModelExpiryMonth((ObservableField<String>) object, fieldId);
            case 15 :
                return onChangeViewModelShowEditEmail((ObservableBoolean) object, fieldId);
            case 16 :
                return onChangeViewModelProgressBarPinCodeVisibility((ObservableBoolean) object, fieldId);
            case 17 :
                return onChangeViewModelSwitchCheckedPincode((ObservableBoolean) object, fieldId);
            case 18 :
                return onChangeViewModelCanBeDeleted((ObservableBoolean) object, fieldId);
            case 19 :
                return onChangeViewModelProgressBarFingerPrintVisibility((ObservableBoolean) object, fieldId);
            case 20 :
                return onChangeViewModelCardType((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShowFingerPrintSwitch(ObservableBoolean ViewModelShowFingerPrintSwitch, int fieldId) {
        // ObservableBoolean and ObservableField report value changes with BR._all, so only that id
        // marks bit 0 (0x1); other field ids are ignored. Each handler below follows this pattern,
        // differing only in its slot and bit.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowPaymentCardInfo(ObservableBoolean ViewModelShowPaymentCardInfo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEmail(ObservableField<String> ViewModelEmail, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowEditName(ObservableBoolean ViewModelShowEditName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSwitchCheckedInitial(ObservableBoolean ViewModelSwitchCheckedInitial, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowName(ObservableBoolean ViewModelShowName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCardNumber(ObservableField<String> ViewModelCardNumber, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVelteTecLicencePlate(ObservableField<String> ViewModelVelteTecLicencePlate, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCardName(ObservableField<String> ViewModelCardName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowEmail(ObservableBoolean ViewModelShowEmail, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowVelteTec(ObservableBoolean ViewModelShowVelteTec, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowPinCodeSwitch(ObservableBoolean ViewModelShowPinCodeSwitch, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelExpiryYear(ObservableField<String> ViewModelExpiryYear, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowCardNumber(ObservableBoolean ViewModelShowCardNumber, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelExpiryMonth(ObservableField<String> ViewModelExpiryMonth, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowEditEmail(ObservableBoolean ViewModelShowEditEmail, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProgressBarPinCodeVisibility(ObservableBoolean ViewModelProgressBarPinCodeVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSwitchCheckedPincode(ObservableBoolean ViewModelSwitchCheckedPincode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCanBeDeleted(ObservableBoolean ViewModelCanBeDeleted, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProgressBarFingerPrintVisibility(ObservableBoolean ViewModelProgressBarFingerPrintVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 20 is the last observable and sets 0x100000; the next bit, 0x200000, belongs to the
     * view model, so a new slot cannot reuse it.
     */
    private boolean onChangeViewModelCardType(ObservableField<String> ViewModelCardType, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }

    /**
     * The view model is read at call time, so a toggle made before setVariable, or while the view
     * model is null, reaches neither method.
     */
    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId, CompoundButton buttonView, boolean isChecked) {
        // 1: pin code switch, 2: biometric switch
        if (sourceId != 1) {
            if (sourceId == 2) {
                DetailsPaymentViewModel viewModel = this.mViewModel;
                if (viewModel != null) {
                    viewModel.biometricAuthenticationValueChanged(isChecked);
                }
            }
        } else {
            DetailsPaymentViewModel viewModel = this.mViewModel;
            if (viewModel != null) {
                viewModel.storePinValueChanged(isChecked);
            }
        }
    }

    @Override
    public void executeBindings() {
        // Copying and zeroing under the lock means a change that arrives while views are being
        // updated sets a fresh bit and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read once for the whole pass. With a null view model every observable stays null,
        // strings bind as null, booleans as false, so each visibility becomes GONE and both inputs
        // become non-focusable.
        DetailsPaymentViewModel viewModel = this.mViewModel;
        // Defaults for every computed value; a value is only overwritten when its block runs, and
        // the view update that uses it is guarded by the same mask, so a default never reaches a
        // view on a pass that skipped its block.
        int viewModelShowFingerPrintSwitchViewVISIBLEViewGONE = 0;
        int viewModelShowPaymentCardInfoViewVISIBLEViewGONE = 0;
        DeleteClickListener viewModelDeleteButtonPressedListener = null;
        String viewModelEmailGet = null;
        boolean viewModelShowEditNameGet = false;
        boolean viewModelSwitchCheckedInitialGet = false;
        int viewModelShowNameViewVISIBLEViewGONE = 0;
        String viewModelCardNumberGet = null;
        String viewModelVelteTecLicencePlateGet = null;
        String viewModelCardNameGet = null;
        int viewModelShowEmailViewVISIBLEViewGONE = 0;
        int viewModelShowVelteTecViewVISIBLEViewGONE = 0;
        int viewModelShowPinCodeSwitchViewVISIBLEViewGONE = 0;
        String viewModelExpiryYearGet = null;
        int viewModelShowCardNumberViewVISIBLEViewGONE = 0;
        String viewModelExpiryMonthGet = null;
        boolean viewModelShowEditEmailGet = false;
        int viewModelShowEditEmailViewVISIBLEViewGONE = 0;
        int viewModelProgressBarPinCodeVisibilityViewGONEViewVISIBLE = 0;
        int viewModelProgressBarPinCodeVisibilityViewVISIBLEViewGONE = 0;
        boolean viewModelSwitchCheckedPincodeGet = false;
        int viewModelCanBeDeletedViewVISIBLEViewGONE = 0;
        int viewModelProgressBarFingerPrintVisibilityViewGONEViewVISIBLE = 0;
        int viewModelProgressBarFingerPrintVisibilityViewVISIBLEViewGONE = 0;
        String viewModelCardTypeGet = null;
        ObservableBoolean showFingerPrintSwitch = null;
        ObservableBoolean showPaymentCardInfo = null;
        ObservableField<String> email = null;
        ObservableBoolean showEditName = null;
        ObservableBoolean switchCheckedInitial = null;
        ObservableBoolean showName = null;
        ObservableField<String> cardNumber = null;
        ObservableField<String> velteTecLicencePlate = null;
        ObservableField<String> cardName = null;
        ObservableBoolean showEmail = null;
        ObservableBoolean showVelteTec = null;
        ObservableBoolean showPinCodeSwitch = null;
        ObservableField<String> expiryYear = null;
        ObservableBoolean showCardNumber = null;
        ObservableField<String> expiryMonth = null;
        ObservableBoolean showEditEmail = null;
        ObservableBoolean progressBarPinCodeVisibility = null;
        ObservableBoolean switchCheckedPincode = null;
        ObservableBoolean canBeDeleted = null;
        ObservableBoolean progressBarFingerPrintVisibility = null;
        ObservableField<String> cardType = null;

        // 0x7fffff covers bits 0 to 22. Each block tests its own observable bit together with
        // 0x600000, the view model and full-rebind bits. Example: an email change alone leaves
        // 0x4, so only the 0x600004 block runs and only secondInput's text is set.
        if ((dirtyFlags & 0x7fffffL) != 0) {

            // Pattern repeated for each slot: fetch the observable from the view model,
            // updateRegistration to move the listener to that instance, read it with false or null
            // as fallback, then derive the view state.
            if ((dirtyFlags & 0x600001L) != 0) {
                if (viewModel != null) {
                    // read viewModel.ShowFingerPrintSwitch
                    showFingerPrintSwitch = viewModel.getShowFingerPrintSwitch();
                }
                // Registering again on every pass keeps the listener on whichever
                // ObservableBoolean the view model returns now; passing null unregisters the slot,
                // so replacing the view model detaches the old observable.
                updateRegistration(0, showFingerPrintSwitch);

                boolean viewModelShowFingerPrintSwitchGet = false;
                if (showFingerPrintSwitch != null) {
                    viewModelShowFingerPrintSwitchGet = showFingerPrintSwitch.get();
                }
                // The inner test repeats the outer one, and the bits set here only change the
                // local copy; this.dirtyFlags was already zeroed, so they schedule no further
                // pass.
                if((dirtyFlags & 0x600001L) != 0) {
                    if(viewModelShowFingerPrintSwitchGet) {
                        dirtyFlags |= 0x4000000000L;
                    }
                    else {
                        dirtyFlags |= 0x2000000000L;
                    }
                }

                // read viewModel.ShowFingerPrintSwitch.get() ? View.VISIBLE : View.GONE
                viewModelShowFingerPrintSwitchViewVISIBLEViewGONE = ((viewModelShowFingerPrintSwitchGet) ? (View.VISIBLE) : (View.GONE));
            }
            // Slot 1 drives paymentCardInfoLayout; false gives View.GONE, so the layout also stops
            // taking up space rather than just turning invisible.
            if ((dirtyFlags & 0x600002L) != 0) {
                if (viewModel != null) {
                    // read viewModel.ShowPaymentCardInfo
                    showPaymentCardInfo = viewModel.getShowPaymentCardInfo();
                }
                updateRegistration(1, showPaymentCardInfo);

                boolean viewModelShowPaymentCardInfoGet = false;
                if (showPaymentCardInfo != null) {
                    viewModelShowPaymentCardInfoGet = showPaymentCardInfo.get();
                }
                if((dirtyFlags & 0x600002L) != 0) {
                    if(viewModelShowPaymentCardInfoGet) {
                        dirtyFlags |= 0x400000000L;
                    }
                    else {
                        dirtyFlags |= 0x200000000L;
                    }
                }

                // read viewModel.ShowPaymentCardInfo.get() ? View.VISIBLE : View.GONE
                viewModelShowPaymentCardInfoViewVISIBLEViewGONE = ((viewModelShowPaymentCardInfoGet) ? (View.VISIBLE) : (View.GONE));
            }
            // Only bits 21 and 22 matter here, since the delete target depends on the view model
            // itself and not on any of its observables.
            if ((dirtyFlags & 0x600000L) != 0) {
                if (viewModel != null) {
                    // read viewModel::deleteButtonPressed
                    viewModelDeleteButtonPressedListener = ((deleteClickListener == null) ? (deleteClickListener = new DeleteClickListener()) : deleteClickListener);
                    // Repointing the shared listener sends clicks to whichever view model was
                    // bound most recently.
                    viewModelDeleteButtonPressedListener.value = viewModel;
                }
            }
            if ((dirtyFlags & 0x600004L) != 0) {
                if (viewModel != null) {
                    // read viewModel.Email
                    email = viewModel.getEmail();
                }
                // String slots like this one derive nothing further; the value goes straight to
                // setText.
                updateRegistration(2, email);

                if (email != null) {
                    viewModelEmailGet = email.get();
                }
            }
            // Slot 3 is only read as a boolean for firstInput's focusability, so no visibility is
            // derived from it.
            if ((dirtyFlags & 0x600008L) != 0) {
                if (viewModel != null) {
                    // read viewModel.ShowEditName
                    showEditName = viewModel.getShowEditName();
                }
                updateRegistration(3, showEditName);

                if (showEditName != null) {
                    viewModelShowEditNameGet = showEditName.get();
                }
            }
            // Only initialSwitch's checked state comes from slot 4; its visibility is driven by
            // slot 19.
            if ((dirtyFlags & 0x600010L) != 0) {
                if (viewModel != null) {
                    // read viewModel.SwitchCheckedInitial
                    switchCheckedInitial = viewModel.getSwitchCheckedInitial();
                }
                updateRegistration(4, switchCheckedInitial);

                if (switchCheckedInitial != null) {
                    viewModelSwitchCheckedInitialGet = switchCheckedInitial.get();
                }
            }
            // Slot 5 sets nameLayout's visibility; slots 9, 10, 11 and 13 below do the same for
            // emailLayout, velteTecLayout, pinCodeLayout and cardNumberLayout.
            if ((dirtyFlags & 0x600020L) != 0) {
                if (viewModel != null) {
                    // read viewModel.ShowName
                    showName = viewModel.getShowName();
                }
                updateRegistration(5, showName);

                boolean viewModelShowNameGet = false;
                if (showName != null) {
                    viewModelShowNameGet = showName.get();
                }
                if((dirtyFlags & 0x600020L) != 0) {
                    if(viewModelShowNameGet) {
                        dirtyFlags |= 0x40000000000L;
                    }
                    else {
                        dirtyFlags |= 0x20000000000L;
                    }
                }

                // read viewModel.ShowName.get() ? View.VISIBLE : View.GONE
                viewModelShowNameViewVISIBLEViewGONE = ((viewModelShowNameGet) ? (View.VISIBLE) : (View.GONE));
            }
            // The card number string from slot 6 goes to firstLabel, a label, not to an input.
            if ((dirtyFlags & 0x600040L) != 0) {
                if (viewModel != null) {
                    // read viewModel.CardNumber
                    cardNumber = viewModel.getCardNumber();
                }
                updateRegistration(6, cardNumber);

                if (cardNumber != null) {
                    viewModelCardNumberGet = cardNumber.get();
                }
            }
            if ((dirtyFlags & 0x600080L) != 0) {
                if (viewModel != null) {
                    // read viewModel.VelteTecLicencePlate
                    velteTecLicencePlate = viewModel.getVelteTecLicencePlate();
                }
                updateRegistration(7, velteTecLicencePlate);

                if (velteTecLicencePlate != null) {
                    viewModelVelteTecLicencePlateGet = velteTecLicencePlate.get();
                }
            }
            // Slot 8 is two-way: it fills firstInput, and firstInputandroidTextAttrChanged writes
            // edits back into it.
            if ((dirtyFlags & 0x600100L) != 0) {
                if (viewModel != null) {
                    // read viewModel.CardName
                    cardName = viewModel.getCardName();
                }
                updateRegistration(8, cardName);

                if (cardName != null) {
                    viewModelCardNameGet = cardName.get();
                }
            }
            if ((dirtyFlags & 0x600200L) != 0) {
                if (viewModel != null) {
                    // read viewModel.ShowEmail
                    showEmail = viewModel.getShowEmail();
                }
                updateRegistration(9, showEmail);

                boolean viewModelShowEmailGet = false;
                if (showEmail != null) {
                    viewModelShowEmailGet = showEmail.get();
                }
                if((dirtyFlags & 0x600200L) != 0) {
                    if(viewModelShowEmailGet) {
                        dirtyFlags |= 0x100000000000L;
                    }
                    else {
                        dirtyFlags |= 0x80000000000L;
                    }
                }

                // read viewModel.ShowEmail.get() ? View.VISIBLE : View.GONE
                viewModelShowEmailViewVISIBLEViewGONE = ((viewModelShowEmailGet) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0x600400L) != 0) {
                if (viewModel != null) {
                    // read viewModel.ShowVelteTec
                    showVelteTec = viewModel.getShowVelteTec();
                }
                updateRegistration(10, showVelteTec);

                boolean viewModelShowVelteTecGet = false;
                if (showVelteTec != null) {
                    viewModelShowVelteTecGet = showVelteTec.get();
                }
                if((dirtyFlags & 0x600400L) != 0) {
                    if(viewModelShowVelteTecGet) {
                        dirtyFlags |= 0x10000000000L;
                    }
                    else {
                        dirtyFlags |= 0x8000000000L;
                    }
                }

                // read viewModel.ShowVelteTec.get() ? View.VISIBLE : View.GONE
                viewModelShowVelteTecViewVISIBLEViewGONE = ((viewModelShowVelteTecGet) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0x600800L) != 0) {
                if (viewModel != null) {
                    // read viewModel.ShowPinCodeSwitch
                    showPinCodeSwitch = viewModel.getShowPinCodeSwitch();
                }
                updateRegistration(11, showPinCodeSwitch);

                boolean viewModelShowPinCodeSwitchGet = false;
                if (showPinCodeSwitch != null) {
                    viewModelShowPinCodeSwitchGet = showPinCodeSwitch.get();
                }
                if((dirtyFlags & 0x600800L) != 0) {
                    if(viewModelShowPinCodeSwitchGet) {
                        dirtyFlags |= 0x40000000L;
                    }
                    else {
                        dirtyFlags |= 0x20000000L;
                    }
                }

                // read viewModel.ShowPinCodeSwitch.get() ? View.VISIBLE : View.GONE
                viewModelShowPinCodeSwitchViewVISIBLEViewGONE = ((viewModelShowPinCodeSwitchGet) ? (View.VISIBLE) : (View.GONE));
            }
            // Expiry year and, in slot 14, expiry month are passed through as strings without any
            // formatting.
            if ((dirtyFlags & 0x601000L) != 0) {
                if (viewModel != null) {
                    // read viewModel.ExpiryYear
                    expiryYear = viewModel.getExpiryYear();
                }
                updateRegistration(12, expiryYear);

                if (expiryYear != null) {
                    viewModelExpiryYearGet = expiryYear.get();
                }
            }
            if ((dirtyFlags & 0x602000L) != 0) {
                if (viewModel != null) {
                    // read viewModel.ShowCardNumber
                    showCardNumber = viewModel.getShowCardNumber();
                }
                updateRegistration(13, showCardNumber);

                boolean viewModelShowCardNumberGet = false;
                if (showCardNumber != null) {
                    viewModelShowCardNumberGet = showCardNumber.get();
                }
                if((dirtyFlags & 0x602000L) != 0) {
                    if(viewModelShowCardNumberGet) {
                        dirtyFlags |= 0x10000000L;
                    }
                    else {
                        dirtyFlags |= 0x8000000L;
                    }
                }

                // read viewModel.ShowCardNumber.get() ? View.VISIBLE : View.GONE
                viewModelShowCardNumberViewVISIBLEViewGONE = ((viewModelShowCardNumberGet) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0x604000L) != 0) {
                if (viewModel != null) {
                    // read viewModel.ExpiryMonth
                    expiryMonth = viewModel.getExpiryMonth();
                }
                updateRegistration(14, expiryMonth);

                if (expiryMonth != null) {
                    viewModelExpiryMonthGet = expiryMonth.get();
                }
            }
            // One observable drives two views: secondInput's focusability and editEmailIcon's
            // visibility, both updated under mask 0x608000.
            if ((dirtyFlags & 0x608000L) != 0) {
                if (viewModel != null) {
                    // read viewModel.ShowEditEmail
                    showEditEmail = viewModel.getShowEditEmail();
                }
                updateRegistration(15, showEditEmail);

                if (showEditEmail != null) {
                    viewModelShowEditEmailGet = showEditEmail.get();
                }
                if((dirtyFlags & 0x608000L) != 0) {
                    if(viewModelShowEditEmailGet) {
                        dirtyFlags |= 0x1000000000000L;
                    }
                    else {
                        dirtyFlags |= 0x800000000000L;
                    }
                }

                // read viewModel.ShowEditEmail.get() ? View.VISIBLE : View.GONE
                viewModelShowEditEmailViewVISIBLEViewGONE = ((viewModelShowEditEmailGet) ? (View.VISIBLE) : (View.GONE));
            }
            // One flag yields two opposite visibilities so the pin code switch and its progress
            // bar swap places: true gives the switch GONE and the bar VISIBLE, false the reverse.
            if ((dirtyFlags & 0x610000L) != 0) {
                if (viewModel != null) {
                    // read viewModel.ProgressBarPinCodeVisibility
                    progressBarPinCodeVisibility = viewModel.getProgressBarPinCodeVisibility();
                }
                updateRegistration(16, progressBarPinCodeVisibility);

                boolean viewModelProgressBarPinCodeVisibilityGet = false;
                if (progressBarPinCodeVisibility != null) {
                    viewModelProgressBarPinCodeVisibilityGet = progressBarPinCodeVisibility.get();
                }
                if((dirtyFlags & 0x610000L) != 0) {
                    if(viewModelProgressBarPinCodeVisibilityGet) {
                        dirtyFlags |= 0x4000000L;
                        dirtyFlags |= 0x400000000000L;
                    }
                    else {
                        dirtyFlags |= 0x2000000L;
                        dirtyFlags |= 0x200000000000L;
                    }
                }

                // read viewModel.ProgressBarPinCodeVisibility.get() ? View.VISIBLE : View.GONE
                viewModelProgressBarPinCodeVisibilityViewVISIBLEViewGONE = ((viewModelProgressBarPinCodeVisibilityGet) ? (View.VISIBLE) : (View.GONE));
                // read viewModel.ProgressBarPinCodeVisibility.get() ? View.GONE : View.VISIBLE
                viewModelProgressBarPinCodeVisibilityViewGONEViewVISIBLE = ((viewModelProgressBarPinCodeVisibilityGet) ? (View.GONE) : (View.VISIBLE));
            }
            // Slot 17 feeds pinCodeSwitch's checked state; pinCodeAttrChanged writes the user's
            // toggles back into this same observable.
            if ((dirtyFlags & 0x620000L) != 0) {
                if (viewModel != null) {
                    // read viewModel.SwitchCheckedPincode
                    switchCheckedPincode = viewModel.getSwitchCheckedPincode();
                }
                updateRegistration(17, switchCheckedPincode);

                if (switchCheckedPincode != null) {
                    viewModelSwitchCheckedPincodeGet = switchCheckedPincode.get();
                }
            }
            // canBeDeleted controls deleteLayout only; the click listener on deleteCard is set
            // whatever this flag holds.
            if ((dirtyFlags & 0x640000L) != 0) {
                if (viewModel != null) {
                    // read viewModel.CanBeDeleted
                    canBeDeleted = viewModel.getCanBeDeleted();
                }
                updateRegistration(18, canBeDeleted);

                boolean viewModelCanBeDeletedGet = false;
                if (canBeDeleted != null) {
                    viewModelCanBeDeletedGet = canBeDeleted.get();
                }
                if((dirtyFlags & 0x640000L) != 0) {
                    if(viewModelCanBeDeletedGet) {
                        dirtyFlags |= 0x100000000L;
                    }
                    else {
                        dirtyFlags |= 0x80000000L;
                    }
                }

                // read viewModel.CanBeDeleted.get() ? View.VISIBLE : View.GONE
                viewModelCanBeDeletedViewVISIBLEViewGONE = ((viewModelCanBeDeletedGet) ? (View.VISIBLE) : (View.GONE));
            }
            // Same paired pattern as slot 16, for initialSwitch and fingerPrintProgressBar: true
            // shows the bar and hides the switch.
            if ((dirtyFlags & 0x680000L) != 0) {
                if (viewModel != null) {
                    // read viewModel.ProgressBarFingerPrintVisibility
                    progressBarFingerPrintVisibility = viewModel.getProgressBarFingerPrintVisibility();
                }
                updateRegistration(19, progressBarFingerPrintVisibility);

                boolean viewModelProgressBarFingerPrintVisibilityGet = false;
                if (progressBarFingerPrintVisibility != null) {
                    viewModelProgressBarFingerPrintVisibilityGet = progressBarFingerPrintVisibility.get();
                }
                if((dirtyFlags & 0x680000L) != 0) {
                    if(viewModelProgressBarFingerPrintVisibilityGet) {
                        dirtyFlags |= 0x1000000L;
                        dirtyFlags |= 0x1000000000L;
                    }
                    else {
                        dirtyFlags |= 0x800000L;
                        dirtyFlags |= 0x800000000L;
                    }
                }

                // read viewModel.ProgressBarFingerPrintVisibility.get() ? View.GONE : View.VISIBLE
                viewModelProgressBarFingerPrintVisibilityViewGONEViewVISIBLE = ((viewModelProgressBarFingerPrintVisibilityGet) ? (View.GONE) : (View.VISIBLE));
                // read viewModel.ProgressBarFingerPrintVisibility.get() ? View.VISIBLE : View.GONE
                viewModelProgressBarFingerPrintVisibilityViewVISIBLEViewGONE = ((viewModelProgressBarFingerPrintVisibilityGet) ? (View.VISIBLE) : (View.GONE));
            }
            // Slot 20's string is written into errorText further down.
            if ((dirtyFlags & 0x700000L) != 0) {
                if (viewModel != null) {
                    // read viewModel.CardType
                    cardType = viewModel.getCardType();
                }
                updateRegistration(20, cardType);

                if (cardType != null) {
                    viewModelCardTypeGet = cardType.get();
                }
            }
        }
        // Each update below is guarded by the same mask as the block that computed its value, so a
        // view only receives a value read in this pass.
        if ((dirtyFlags & 0x600008L) != 0) {
            this.firstInput.setFocusable(viewModelShowEditNameGet);
        }
        if ((dirtyFlags & 0x600100L) != 0) {
            // Writing text into firstInput fires its text watcher, which sets cardName to the same
            // string; TextViewBindingAdapter.setText skips text equal to what the view already
            // shows, so that round trip stops after one step.
            TextViewBindingAdapter.setText(this.firstInput, viewModelCardNameGet);
        }
        // Both inputs get the editor action (done clears focus, hides the keyboard) again on every
        // view model change or full rebind. The delete click target is refreshed at the same time.
        if ((dirtyFlags & 0x600000L) != 0) {
            BindingAdapters.setNextFieldOnAction(this.firstInput);
            BindingAdapters.setNextFieldOnAction(this.secondInput);
            // With a null view model the listener variable stays null, so deleteCard's click
            // listener is cleared.
            this.deleteCard.setOnClickListener(viewModelDeleteButtonPressedListener);
        }
        // Bit 22 only: watchers and switch listeners are installed on a full rebind, not on a view
        // model change. setListeners makes each toggle run the check listener first and then the
        // inverse listener.
        if ((dirtyFlags & 0x400000L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.firstInput, (null), (null), (null), firstInputandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.secondInput, (null), (null), (null), secondInputandroidTextAttrChanged);
            CompoundButtonBindingAdapter.setListeners(this.pinCodeSwitch, pinCodeCheckListener, pinCodeAttrChanged);
            CompoundButtonBindingAdapter.setListeners(this.initialSwitch, initialCheckListener, initialAttrChanged);
        }
        if ((dirtyFlags & 0x600040L) != 0) {
            TextViewBindingAdapter.setText(this.firstLabel, viewModelCardNumberGet);
        }
        if ((dirtyFlags & 0x608000L) != 0) {
            this.secondInput.setFocusable(viewModelShowEditEmailGet);
            this.editEmailIcon.setVisibility(viewModelShowEditEmailViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x600004L) != 0) {
            TextViewBindingAdapter.setText(this.secondInput, viewModelEmailGet);
        }
        if ((dirtyFlags & 0x600400L) != 0) {
            this.velteTecLayout.setVisibility(viewModelShowVelteTecViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x600800L) != 0) {
            this.pinCodeLayout.setVisibility(viewModelShowPinCodeSwitchViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x620000L) != 0) {
            // The adapter's setChecked leaves the switch alone when it already matches, so
            // rebinding a value that came from the user does not fire the check listener again; a
            // change coming from the view model does toggle the switch and so reaches
            // storePinValueChanged.
            CompoundButtonBindingAdapter.setChecked(this.pinCodeSwitch, viewModelSwitchCheckedPincodeGet);
        }
        if ((dirtyFlags & 0x610000L) != 0) {
            this.pinCodeSwitch.setVisibility(viewModelProgressBarPinCodeVisibilityViewGONEViewVISIBLE);
            this.pinCodeProgressBar.setVisibility(viewModelProgressBarPinCodeVisibilityViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x600001L) != 0) {
            this.fingerPrintLayout.setVisibility(viewModelShowFingerPrintSwitchViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x600010L) != 0) {
            // Same as pinCodeSwitch: a view model change to switchCheckedInitial toggles
            // initialSwitch and so reaches biometricAuthenticationValueChanged.
            CompoundButtonBindingAdapter.setChecked(this.initialSwitch, viewModelSwitchCheckedInitialGet);
        }
        if ((dirtyFlags & 0x680000L) != 0) {
            this.initialSwitch.setVisibility(viewModelProgressBarFingerPrintVisibilityViewGONEViewVISIBLE);
            this.fingerPrintProgressBar.setVisibility(viewModelProgressBarFingerPrintVisibilityViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x602000L) != 0) {
            this.cardNumberLayout.setVisibility(viewModelShowCardNumberViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x640000L) != 0) {
            this.deleteLayout.setVisibility(viewModelCanBeDeletedViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x600020L) != 0) {
            this.nameLayout.setVisibility(viewModelShowNameViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x600002L) != 0) {
            this.paymentCardInfoLayout.setVisibility(viewModelShowPaymentCardInfoViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x604000L) != 0) {
            TextViewBindingAdapter.setText(this.expiryMonthText, viewModelExpiryMonthGet);
        }
        if ((dirtyFlags & 0x601000L) != 0) {
            TextViewBindingAdapter.setText(this.expiryYearText, viewModelExpiryYearGet);
        }
        if ((dirtyFlags & 0x600200L) != 0) {
            this.emailLayout.setVisibility(viewModelShowEmailViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x700000L) != 0) {
            TextViewBindingAdapter.setText(this.errorText, viewModelCardTypeGet);
        }
        // secondLabel shows VelteTecLicencePlate (bit 7).
        if ((dirtyFlags & 0x600080L) != 0) {
            TextViewBindingAdapter.setText(this.secondLabel, viewModelVelteTecLicencePlateGet);
        }
    }

    /**
     * Click target for deleteCard; value is set in executeBindings before the listener is
     * attached, and the clicked view is handed to deleteButtonPressed.
     */
    public static class DeleteClickListener implements View.OnClickListener {
        public DetailsPaymentViewModel value;

        @Override
        public void onClick(View view) {
            this.value.deleteButtonPressed(view);
        }
    }
    /**
     * Text watcher target for firstInput, installed on the full rebind: each edit copies the
     * current text into cardName, which then marks slot 8 dirty and rebinds firstInput with the
     * text it already shows.
     */
    public InverseBindingListener firstInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.CardName.get()
            String text = TextViewBindingAdapter.getTextString(firstInput);
            // The view model is read when the edit happens, not when the watcher was installed, so
            // a later setVariable takes effect without reinstalling it.
            DetailsPaymentViewModel viewModel = PaymentDetailsBinding.this.mViewModel;
            if (viewModel != null) {
                ObservableField<String> viewModelCardName = viewModel.getCardName();
                if (viewModelCardName != null) {
                    viewModelCardName.set(text);
                }
            }
        }
    };
    /**
     * Same pattern for secondInput and email, slot 2; nothing is written while there is no view
     * model or no email observable.
     */
    public InverseBindingListener secondInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.Email.get()
            String text = TextViewBindingAdapter.getTextString(secondInput);
            DetailsPaymentViewModel viewModel = PaymentDetailsBinding.this.mViewModel;
            if (viewModel != null) {
                ObservableField<String> viewModelEmail = viewModel.getEmail();
                if (viewModelEmail != null) {
                    viewModelEmail.set(text);
                }
            }
        }
    };
    /**
     * Runs after pinCodeCheckListener on each toggle of pinCodeSwitch and stores the checked state
     * in switchCheckedPincode, slot 17, which schedules a rebind that finds the switch already
     * matching.
     */
    public InverseBindingListener pinCodeAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.SwitchCheckedPincode.get()
            boolean checked = pinCodeSwitch.isChecked();
            DetailsPaymentViewModel viewModel = PaymentDetailsBinding.this.mViewModel;
            if (viewModel != null) {
                ObservableBoolean viewModelSwitchCheckedPincode = viewModel.getSwitchCheckedPincode();
                if (viewModelSwitchCheckedPincode != null) {
                    viewModelSwitchCheckedPincode.set(checked);
                }
            }
        }
    };
    /**
     * Mirror of the pin code case for initialSwitch and switchCheckedInitial, slot 4; on each
     * toggle this switch's check listener reaches biometricAuthenticationValueChanged first.
     */
    public InverseBindingListener initialAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.SwitchCheckedInitial.get()
            boolean checked = initialSwitch.isChecked();
            DetailsPaymentViewModel viewModel = PaymentDetailsBinding.this.mViewModel;
            if (viewModel != null) {
                ObservableBoolean viewModelSwitchCheckedInitial = viewModel.getSwitchCheckedInitial();
                if (viewModelSwitchCheckedInitial != null) {
                    viewModelSwitchCheckedInitial.set(checked);
                }
            }
        }
    };
    // dirty flags: bits 0-20 track the view model's observables, bit 21 the view model, bit 22 a full rebind
    public long dirtyFlags = 0xffffffffffffffffL;
}
