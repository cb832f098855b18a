/*
 * Binds a MessageDialog view model to a dialog layout. The constructor collects twelve views, and
 * each observable property of the view model gets its own listener slot. A property change, a new
 * view model or invalidateAll sets bits in mDirtyFlags and requests a rebind. executeBindings then
 * takes and clears those bits under the object lock, re-reads only the affected properties,
 * re-registers their listeners and writes the values into the views. The description text comes
 * from one of two sources chosen by isDescriptionSpanned, and each pass reads only the chosen
 * source.
 */
package app.databinding;

import android.text.SpannableString;
import android.text.method.MovementMethod;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.google.android.material.card.MaterialCardView;

import app.adapters.CardAnimations;
import app.dialog.MessageDialog;
import dk.brarono.okarrivalkit.R;
import dk.brarono.sharedapplication.ui.widgets.MessageDialogButtonsContainerView;
import dk.brarono.sharedapplication.ui.widgets.ViewSwitcher;

import java.util.List;

public class MessageDialogBinding2 extends DialogBinding  {

    /**
     * Views that carry an id but no binding tag: mapBindings places dialog_content in slot 10 and
     * dialog_loading in slot 11 of the bindings array, and the constructor hands those two to the
     * superclass.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dialog_content, 10);
        sViewsWithIds.put(R.id.dialog_loading, 11);
    }
    /**
     * The ten view fields below come from tagged slots 0 to 9 of the bindings array. The
     * constructor casts each slot to its field type, so the layout's views must match these casts
     * or construction fails with ClassCastException.
     */
    @NonNull
    public final CardView cardView;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final ViewSwitcher viewSwitcher;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView descriptionView;
    @NonNull
    public final View buttonsDivider;
    @NonNull
    public final MessageDialogButtonsContainerView buttonsContainer;
    @NonNull
    public final ProgressBar loadingIndicator;
    @NonNull
    public final MaterialCardView materialCard;
    @NonNull
    public final ImageView dialogIcon;
    /* dirty flag mapping
        flag 0 (0x1L): viewModel.animateDown
        flag 1 (0x2L): viewModel.hasButtons
        flag 2 (0x4L): viewModel.descriptionSpannableString
        flag 3 (0x8L): viewModel.descriptionMovementMethod
        flag 4 (0x10L): viewModel.dialogDrawable
        flag 5 (0x20L): viewModel.loadingColor
        flag 6 (0x40L): viewModel.descriptionString
        flag 7 (0x80L): viewModel.descriptionTextColor
        flag 8 (0x100L): viewModel.viewState
        flag 9 (0x200L): viewModel.borderColor
        flag 10 (0x400L): viewModel.isDescriptionSpanned
        flag 11 (0x800L): viewModel.titleString
        flag 12 (0x1000L): viewModel.titleTextColor
        flag 13 (0x2000L): viewModel.cardBackgroundColor
        flag 14 (0x4000L): viewModel
        flag 15 (0x8000L): invalidateAll
        flag 16 (0x10000L): viewModel.isDescriptionSpanned.get() is false
        flag 17 (0x20000L): viewModel.isDescriptionSpanned.get() is true
        flag 18 (0x40000L): viewModel.hasButtons.get() is false
        flag 19 (0x80000L): viewModel.hasButtons.get() is true
    */
    public long mDirtyFlags = -1L;

    /**
     * mapBindings walks the view tree under root and fills an array of 12 views. Slots 0 to 9 are
     * indexed by binding tag, and slots 10 and 11 by sViewsWithIds.
     */
    public MessageDialogBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }

    private MessageDialogBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 14 is the number of observable slots, matching localFieldId 0 to 13 in
        // updateRegistration and onFieldChange; slots 10 and 11 go to the superclass as its
        // LinearLayout and FrameLayout.
        super(bindingComponent, root, 14
            , (LinearLayout) bindings[10]
            , (FrameLayout) bindings[11]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        // Each setTag(null) clears the binding tag that mapBindings used to locate the view, so
        // the view no longer carries that marker.
        this.rootLayout.setTag(null);
        this.cardView = (CardView) bindings[1];
        this.cardView.setTag(null);
        this.viewSwitcher = (ViewSwitcher) bindings[2];
        this.viewSwitcher.setTag(null);
        this.titleView = (TextView) bindings[3];
        this.titleView.setTag(null);
        this.descriptionView = (TextView) bindings[4];
        this.descriptionView.setTag(null);
        this.buttonsDivider = (View) bindings[5];
        this.buttonsDivider.setTag(null);
        this.buttonsContainer = (MessageDialogButtonsContainerView) bindings[6];
        this.buttonsContainer.setTag(null);
        this.loadingIndicator = (ProgressBar) bindings[7];
        this.loadingIndicator.setTag(null);
        this.materialCard = (MaterialCardView) bindings[8];
        this.materialCard.setTag(null);
        this.dialogIcon = (ImageView) bindings[9];
        this.dialogIcon.setTag(null);
        // setRootTag links the root view to this binding. invalidateAll then replaces the initial
        // -1 in mDirtyFlags with the single invalidate bit 0x8000 and requests the first full
        // binding pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag word, whether from a property change, setViewModel or
            // invalidateAll, means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the variable id for the view model, the same id passed to notifyPropertyChanged.
        // Any other id returns false, so the caller learns this layout has no such variable. A
        // value of another type fails at the cast.
        if (3 == variableId) {
            setViewModel((MessageDialog) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MessageDialog viewModel) {
        // Bit 0x4000 is part of every mask in executeBindings, so a new view model refreshes every
        // view and moves every listener slot onto the new model's observables.
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4000L;
        }
        // notifyPropertyChanged(3) reports the view model variable change to listeners on this
        // binding. requestRebind schedules executeBindings rather than running it here.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR. Earlier bits can be dropped because 0x8000
                // alone is in every mask and already forces a full pass.
                mDirtyFlags = 0x8000L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings, so case 0 is
        // animateDown and case 13 is cardBackgroundColor. An unknown slot returns false and
        // requests no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAnimateDown((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelHasButtons((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelDescriptionSpannableString((androidx.databinding.ObservableField<android.text.SpannableString>) object, fieldId);
            case 3 :
                return onChangeViewModelDescriptionMovementMethod((androidx.databinding.ObservableField<android.text.method.MovementMethod>) object, fieldId);
            case 4 :
                return onChangeViewModelDialogDrawable((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangeViewModelLoadingColor((androidx.databinding.ObservableInt) object, fieldId);
            case 6 :
                return onChangeViewModelDescriptionString((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelDescriptionTextColor((androidx.databinding.ObservableInt) object, fieldId);
            case 8 :
                return onChangeViewModelViewState((androidx.databinding.ObservableField<MessageDialog.ViewState>) object, fieldId);
            case 9 :
                return onChangeViewModelBorderColor((androidx.databinding.ObservableInt) object, fieldId);
            case 10 :
                return onChangeViewModelIsDescriptionSpanned((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 11 :
                return onChangeViewModelTitleString((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 12 :
                return onChangeViewModelTitleTextColor((androidx.databinding.ObservableInt) object, fieldId);
            case 13 :
                return onChangeViewModelCardBackgroundColor((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 is the whole-value change that ObservableField, ObservableInt and
     * ObservableBoolean report on set, and other ids are ignored. Returning true makes the base
     * class request a rebind. Every handler below follows this pattern with its own bit from the
     * dirty flag mapping.
     */
    private boolean onChangeViewModelAnimateDown(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelAnimateDown, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHasButtons(androidx.databinding.ObservableBoolean ViewModelHasButtons, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 lies inside mask 0xc444, so a new spannable text re-evaluates the description
     * branch, not just this one source.
     */
    private boolean onChangeViewModelDescriptionSpannableString(androidx.databinding.ObservableField<android.text.SpannableString> ViewModelDescriptionSpannableString, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDescriptionMovementMethod(androidx.databinding.ObservableField<android.text.method.MovementMethod> ViewModelDescriptionMovementMethod, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDialogDrawable(androidx.databinding.ObservableField<java.lang.Integer> ViewModelDialogDrawable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoadingColor(androidx.databinding.ObservableInt ViewModelLoadingColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 also lies inside 0xc444. Changing the plain string re-reads isDescriptionSpanned
     * before the source is chosen.
     */
    private boolean onChangeViewModelDescriptionString(androidx.databinding.ObservableField<java.lang.String> ViewModelDescriptionString, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDescriptionTextColor(androidx.databinding.ObservableInt ViewModelDescriptionTextColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelViewState(androidx.databinding.ObservableField<MessageDialog.ViewState> ViewModelViewState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBorderColor(androidx.databinding.ObservableInt ViewModelBorderColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x400 is the third part of mask 0xc444. Flipping the flag switches the description
     * between the spannable and the plain string on the next pass.
     */
    private boolean onChangeViewModelIsDescriptionSpanned(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsDescriptionSpanned, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitleString(androidx.databinding.ObservableField<java.lang.String> ViewModelTitleString, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x1000 gives the title color mask 0xd000 (0xc000 | 0x1000) in executeBindings.
     */
    private boolean onChangeViewModelTitleTextColor(androidx.databinding.ObservableInt ViewModelTitleTextColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2000 gives the card background mask 0xe000 (0xc000 | 0x2000).
     */
    private boolean onChangeViewModelCardBackgroundColor(androidx.databinding.ObservableInt ViewModelCardBackgroundColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and cleared under the lock. A change that arrives while views are
        // being updated sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each local starts at null, 0 or false. Those defaults are what reach the views when the
        // view model or one of its observables is null.
        Boolean ViewModelAnimateDownGet = null;
        Boolean ViewModelIsDescriptionSpannedGet = null;
        int ViewModelBorderColorGet = 0;
        Integer ViewModelDialogDrawableGet = null;
        int ViewModelDialogDrawableCompare0 = 0;
        MessageDialog.ViewState ViewModelViewStateGet = null;
        MessageDialog viewModel = mViewModel;
        SpannableString ViewModelDescriptionSpannableStringGet = null;
        List<MessageDialog.ButtonViewModel> ViewModelButtonsGet = null;
        ObservableField<String> ViewModelTitleString = null;
        String ViewModelDescriptionStringGet = null;
        ObservableField<Boolean> ViewModelIsDescriptionSpanned = null;
        int ViewModelTitleTextColorGet = 0;
        MovementMethod ViewModelDescriptionMovementMethodGet = null;
        ObservableBoolean ViewModelHasButtons = null;
        boolean ViewModelHasButtonsGet = false;
        ObservableInt ViewModelDescriptionTextColor = null;
        String ViewModelTitleStringGet = null;
        int ViewModelCardBackgroundColorGet = 0;
        int ViewModelDescriptionTextColorGet = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsDescriptionSpannedGet = false;
        int ViewModelLoadingColorGet = 0;
        ObservableField<SpannableString> ViewModelDescriptionSpannableString = null;
        ObservableField<String> ViewModelDescriptionString1 = null;
        ObservableInt ViewModelLoadingColor1 = null;
        CharSequence viewModelIsDescriptionSpannedViewModelDescriptionStringViewModelDescriptionSpannableStringGet = null;
        ObservableInt ViewModelTitleTextColor = null;
        ObservableInt ViewModelBorderColor1 = null;
        ObservableField<MessageDialog.ViewState> ViewModelViewState = null;
        ObservableField<Integer> ViewModelDialogDrawable = null;
        ObservableInt ViewModelCardBackgroundColor1 = null;
        int viewModelHasButtonsViewVISIBLEViewGONE = 0;
        ObservableField<MovementMethod> ViewModelDescriptionMovementMethod = null;
        ObservableField<Boolean> ViewModelAnimateDown = null;

        // 0xffff covers bits 0 to 15: the property, viewModel and invalidateAll bits. Branch bits
        // 16 to 19 are only set inside this block. Each inner mask is one property bit ORed with
        // 0xc000, so a new view model or invalidateAll reads everything.
        if ((dirtyFlags & 0xffffL) != 0) {


            // Example: after only animateDown changes, dirtyFlags is 0x1. 0x1 & 0xc001 is nonzero,
            // while 0x1 & 0xc002 is 0, so hasButtons is not re-read.
            if ((dirtyFlags & 0xc001L) != 0) {

                    // read viewModel.animateDown
                    ViewModelAnimateDown = viewModel != null ? viewModel.getAnimateDown() : null;
                    // updateRegistration moves listener slot 0 onto the current observable and
                    // drops any listener on a previous one, so later set calls reach
                    // onFieldChange. A null observable clears the slot.
                    updateRegistration(0, ViewModelAnimateDown);


                    if (ViewModelAnimateDown != null) {
                        // read viewModel.animateDown.get()
                        ViewModelAnimateDownGet = ViewModelAnimateDown.get();
                    }
                }
            if ((dirtyFlags & 0xc002L) != 0) {

                    // read viewModel.hasButtons
                    ViewModelHasButtons = viewModel != null ? viewModel.getHasButtons() : null;
                    updateRegistration(1, ViewModelHasButtons);

                // A null hasButtons observable leaves ViewModelHasButtonsGet false, which hides
                // the divider.
                if (ViewModelHasButtons != null) {
                    // read viewModel.hasButtons.get()
                    ViewModelHasButtonsGet = ViewModelHasButtons.get();
                }
            if((dirtyFlags & 0xc002L) != 0) {
                if(ViewModelHasButtonsGet) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }
                    // read viewModel.hasButtons.get() ? View.VISIBLE : View.GONE
                    viewModelHasButtonsViewVISIBLEViewGONE = ((ViewModelHasButtonsGet) ? (View.VISIBLE) : (View.GONE));
                }
            // The movement method is read as is; a null observable or value leaves null for
            // setMovementMethod.
            if ((dirtyFlags & 0xc008L) != 0) {

                    // read viewModel.descriptionMovementMethod
                    ViewModelDescriptionMovementMethod = viewModel != null ? viewModel.getDescriptionMovementMethod() : null;
                    updateRegistration(3, ViewModelDescriptionMovementMethod);


                    if (ViewModelDescriptionMovementMethod != null) {
                        // read viewModel.descriptionMovementMethod.get()
                        ViewModelDescriptionMovementMethodGet = ViewModelDescriptionMovementMethod.get();
                    }
                }
            // safeUnbox turns a null resource id, from a null observable or a null value, into 0
            // before it reaches setImageResource.
            if ((dirtyFlags & 0xc010L) != 0) {

                    // read viewModel.dialogDrawable
                    ViewModelDialogDrawable = viewModel != null ? viewModel.getDialogDrawable() : null;
                    updateRegistration(4, ViewModelDialogDrawable);


                    if (ViewModelDialogDrawable != null) {
                        // read viewModel.dialogDrawable.get()
                        ViewModelDialogDrawableGet = ViewModelDialogDrawable.get();
                    }


                    // read safeUnbox(viewModel.dialogDrawable.get())
                    ViewModelDialogDrawableCompare0 = ViewDataBinding.safeUnbox(ViewModelDialogDrawableGet);
                }
            // ObservableInt values need no unboxing; a null observable leaves 0 as the color.
            if ((dirtyFlags & 0xc020L) != 0) {

                    // read viewModel.loadingColor
                    ViewModelLoadingColor1 = viewModel != null ? viewModel.getLoadingColor() : null;
                    updateRegistration(5, ViewModelLoadingColor1);


                    if (ViewModelLoadingColor1 != null) {
                        // read viewModel.loadingColor.get()
                        ViewModelLoadingColorGet = ViewModelLoadingColor1.get();
                    }
                }
            if ((dirtyFlags & 0xc080L) != 0) {

                    // read viewModel.descriptionTextColor
                    ViewModelDescriptionTextColor = viewModel != null ? viewModel.getDescriptionTextColor() : null;
                    updateRegistration(7, ViewModelDescriptionTextColor);


                    if (ViewModelDescriptionTextColor != null) {
                        // read viewModel.descriptionTextColor.get()
                        ViewModelDescriptionTextColorGet = ViewModelDescriptionTextColor.get();
                    }
                }
            // A null state stays null here and is skipped when applied, so the switcher keeps its
            // previous state.
            if ((dirtyFlags & 0xc100L) != 0) {

                    // read viewModel.viewState
                    ViewModelViewState = viewModel != null ? viewModel.getViewState() : null;
                    updateRegistration(8, ViewModelViewState);


                    if (ViewModelViewState != null) {
                        // read viewModel.viewState.get()
                        ViewModelViewStateGet = ViewModelViewState.get();
                    }
                }
            // The border color is read only when bit 0x200 or a full-refresh bit is set, and it
            // feeds the divider background.
            if ((dirtyFlags & 0xc200L) != 0) {

                    // read viewModel.borderColor
                    ViewModelBorderColor1 = viewModel != null ? viewModel.getBorderColor() : null;
                    updateRegistration(9, ViewModelBorderColor1);


                    if (ViewModelBorderColor1 != null) {
                        // read viewModel.borderColor.get()
                        ViewModelBorderColorGet = ViewModelBorderColor1.get();
                    }
                }
            // Mask 0xc444 joins isDescriptionSpanned (0x400), descriptionString (0x40) and
            // descriptionSpannableString (0x4), so a change to any of them re-reads the flag and
            // re-chooses the source. safeUnbox maps a null flag to false, which selects the plain
            // string.
            if ((dirtyFlags & 0xc444L) != 0) {

                    // read viewModel.isDescriptionSpanned
                    ViewModelIsDescriptionSpanned = viewModel != null ? viewModel.isDescriptionSpanned() : null;
                    updateRegistration(10, ViewModelIsDescriptionSpanned);


                    if (ViewModelIsDescriptionSpanned != null) {
                        // read viewModel.isDescriptionSpanned.get()
                        ViewModelIsDescriptionSpannedGet = ViewModelIsDescriptionSpanned.get();
                    }


                    // read safeUnbox(viewModel.isDescriptionSpanned.get())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsDescriptionSpannedGet = ViewDataBinding.safeUnbox(ViewModelIsDescriptionSpannedGet);
            // A branch bit picks one source: true sets 0x20000, which reads the spannable string
            // below, and false sets 0x10000, which reads the plain string. Example: dirtyFlags
            // 0x40 with the flag false becomes 0x10040, so only descriptionString is read and
            // registered.
            if((dirtyFlags & 0xc444L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsDescriptionSpannedGet) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
                }
            // buttonViewModels comes from a plain getter, and no listener is registered for it.
            // Only a new view model or invalidateAll re-reads it.
            if ((dirtyFlags & 0xc000L) != 0) {

                    // read viewModel.buttonViewModels
                    ViewModelButtonsGet = viewModel != null ? viewModel.getButtonViewModels() : null;
                }
            // Bit 0x800 or a full refresh re-reads the title string and re-registers slot 11.
            if ((dirtyFlags & 0xc800L) != 0) {

                    // read viewModel.titleString
                    ViewModelTitleString = viewModel != null ? viewModel.getTitleString() : null;
                    updateRegistration(11, ViewModelTitleString);


                    if (ViewModelTitleString != null) {
                        // read viewModel.titleString.get()
                        ViewModelTitleStringGet = ViewModelTitleString.get();
                    }
                }
            if ((dirtyFlags & 0xd000L) != 0) {

                    // read viewModel.titleTextColor
                    ViewModelTitleTextColor = viewModel != null ? viewModel.getTitleTextColor() : null;
                    updateRegistration(12, ViewModelTitleTextColor);


                    if (ViewModelTitleTextColor != null) {
                        // read viewModel.titleTextColor.get()
                        ViewModelTitleTextColorGet = ViewModelTitleTextColor.get();
                    }
                }
            if ((dirtyFlags & 0xe000L) != 0) {

                    // read viewModel.cardBackgroundColor
                    ViewModelCardBackgroundColor1 = viewModel != null ? viewModel.getCardBackgroundColor() : null;
                    updateRegistration(13, ViewModelCardBackgroundColor1);


                    if (ViewModelCardBackgroundColor1 != null) {
                        // read viewModel.cardBackgroundColor.get()
                        ViewModelCardBackgroundColorGet = ViewModelCardBackgroundColor1.get();
                    }
                }
        }
        // This sits outside the 0xffff block because it is keyed on the branch bit, not on a
        // property bit. Slot 2 is re-registered only when the spanned branch is taken.
        if ((dirtyFlags & 0x20000L) != 0) {

                // read viewModel.descriptionSpannableString
                ViewModelDescriptionSpannableString = viewModel != null ? viewModel.getDescriptionSpannableString() : null;
                updateRegistration(2, ViewModelDescriptionSpannableString);


                if (ViewModelDescriptionSpannableString != null) {
                    // read viewModel.descriptionSpannableString.get()
                    ViewModelDescriptionSpannableStringGet = ViewModelDescriptionSpannableString.get();
                }
            }
        // The counterpart of the block above: only the false branch reads descriptionString and
        // re-registers slot 6.
        if ((dirtyFlags & 0x10000L) != 0) {

                // read viewModel.descriptionString
                ViewModelDescriptionString1 = viewModel != null ? viewModel.getDescriptionString() : null;
                updateRegistration(6, ViewModelDescriptionString1);


                if (ViewModelDescriptionString1 != null) {
                    // read viewModel.descriptionString.get()
                    ViewModelDescriptionStringGet = ViewModelDescriptionString1.get();
                }
            }
        // The chosen text is copied here. The source not chosen was never read and is still null.
        if ((dirtyFlags & 0xc444L) != 0) {

                // read viewModel.isDescriptionSpanned.get() ? viewModel.descriptionSpannableString.get() : viewModel.descriptionString.get()
                if (androidxDatabindingViewDataBindingSafeUnboxViewModelIsDescriptionSpannedGet) {
                    viewModelIsDescriptionSpannedViewModelDescriptionStringViewModelDescriptionSpannableStringGet = ViewModelDescriptionSpannableStringGet;
                }
                else {
                    viewModelIsDescriptionSpannedViewModelDescriptionStringViewModelDescriptionSpannableStringGet = ViewModelDescriptionStringGet;
                }
        }
        // The possibly null Boolean is passed to CardAnimations.setAnimateDown without safeUnbox.
        if ((dirtyFlags & 0xc001L) != 0) {

            CardAnimations.setAnimateDown(this.rootLayout, ViewModelAnimateDownGet);
        }
        // The same background color goes to both the CardView and the MaterialCardView.
        if ((dirtyFlags & 0xe000L) != 0) {

            this.cardView.setCardBackgroundColor(ViewModelCardBackgroundColorGet);
            this.materialCard.setCardBackgroundColor(ViewModelCardBackgroundColorGet);
        }
        if ((dirtyFlags & 0xc100L) != 0) {

            // Skipping null leaves the switcher in its last state instead of passing null to
            // setViewState.
            if (ViewModelViewStateGet != null) {
                this.viewSwitcher.setViewState(ViewModelViewStateGet);
            }
        }
        if ((dirtyFlags & 0xc800L) != 0) {

            // TextViewBindingAdapter.setText skips the update when the new text equals what the
            // view already shows.
            TextViewBindingAdapter.setText(this.titleView, ViewModelTitleStringGet);
        }
        if ((dirtyFlags & 0xd000L) != 0) {

            this.titleView.setTextColor(ViewModelTitleTextColorGet);
        }
        // Description color uses mask 0xc080, independent of which description source is shown.
        if ((dirtyFlags & 0xc080L) != 0) {

            this.descriptionView.setTextColor(ViewModelDescriptionTextColorGet);
        }
        // This uses the same mask that chose the text, so the description is rewritten whenever
        // its flag or either source changes.
        if ((dirtyFlags & 0xc444L) != 0) {

            TextViewBindingAdapter.setText(this.descriptionView, viewModelIsDescriptionSpannedViewModelDescriptionStringViewModelDescriptionSpannableStringGet);
        }
        if ((dirtyFlags & 0xc008L) != 0) {

            this.descriptionView.setMovementMethod(ViewModelDescriptionMovementMethodGet);
        }
        if ((dirtyFlags & 0xc200L) != 0) {

            // Converters.convertColorToDrawable wraps the int color in a ColorDrawable for the
            // divider background.
            ViewBindingAdapter.setBackground(this.buttonsDivider, Converters.convertColorToDrawable(ViewModelBorderColorGet));
        }
        if ((dirtyFlags & 0xc002L) != 0) {

            // The value was computed above: VISIBLE when hasButtons is true, GONE otherwise,
            // including when the observable is null.
            this.buttonsDivider.setVisibility(viewModelHasButtonsViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc000L) != 0) {

            // This runs only on a new view model or invalidateAll; a null view model passes a null
            // list.
            this.buttonsContainer.setButtons(ViewModelButtonsGet);
        }
        // setIndeterminateTintList needs API 21
        if ((dirtyFlags & 0xc020L) != 0 && ViewDataBinding.getBuildSdkInt() >= 21) {

                // On builds below 21 the bit is already cleared, so the color is not applied and
                // the indicator keeps its existing tint. convertColorToColorStateList wraps the
                // int in a single-color ColorStateList.
                this.loadingIndicator.setIndeterminateTintList(Converters.convertColorToColorStateList(ViewModelLoadingColorGet));
        }
        if ((dirtyFlags & 0xc010L) != 0) {

            // A 0 id here comes from a null drawable value through safeUnbox above.
            this.dialogIcon.setImageResource(ViewModelDialogDrawableCompare0);
        }
    }
}
