/*
 * Binds a receipt view model to a details screen that embeds seven other bindings: six included
 * sections and a share footer inside mboundView4. The model's own observables set the error view's
 * title, icon and button text, the ViewSwitcher state and two visibilities. A new model (0x80) or
 * a full refresh (0x100) hands the model to every included binding. Change handlers and
 * setViewModel only set bits in mDirtyFlags under lock; executeBindings takes the bits, updates
 * the matching views, then runs each included binding's pending work in the same pass.
 * invalidateAll, hasPendingBindings and setLifecycleOwner also reach all seven included bindings.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import dk.ok.android.findtank.business.BR;

public class ReceiptDetailsBinding3 extends ReceiptBinding6 {

    /**
     * Declares 15 binding slots. The view at slot 3 holds six included layouts bound into slots 7
     * to 12, and mboundView4 (slot 4) holds one more, bound into slot 13. content_frame has no
     * expression and is collected through sViewsWithIds into slot 14.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        // Each include name is paired by position with its target slot and its layout resource.
        sIncludes.setIncludes(3, 
            new String[] {"activity_receipts_details_station_info", "activity_receipts_details_transaction", "activity_receipts_details_sponsor_club", "activity_receipts_details_payment", "activity_receipts_details_coopcard", "activity_receipts_details_note"},
            new int[] {7, 8, 9, 10, 11, 12},
            new int[] {dk.ok.android.findtank.business.R.layout.activity_receipts_details_station_info, dk.ok.android.findtank.business.R.layout.activity_receipts_details_transaction, dk.ok.android.findtank.business.R.layout.activity_receipts_details_sponsor_club, dk.ok.android.findtank.business.R.layout.activity_receipts_details_payment, dk.ok.android.findtank.business.R.layout.activity_receipts_details_coopcard, dk.ok.android.findtank.business.R.layout.activity_receipts_details_note});
        sIncludes.setIncludes(4, 
            new String[] {"view_share_receipt"},
            new int[] {13},
            new int[] {dk.ok.android.findtank.business.R.layout.view_share_receipt});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(dk.ok.android.findtank.business.R.id.content_frame, 14);
    }
    // click listener, created once and reused
    public ReceiptDetailsBinding3.RestartStationClickListenerImpl mViewModelOnRestartStationPopoverPressedAndroidViewViewOnClickListener;
    // views
    @NonNull
    public final dk.brarono.sharedapplication.ui.widgets.ViewSwitcher mboundView1;
    /**
     * mboundView10 to mboundView15 hold the included bindings from slots 7 to 12 in order, so the
     * number in each name does not match its slot.
     */
    @Nullable
    public final AbstractReceiptBinding mboundView10;
    @Nullable
    public final ReceiptBinding4 mboundView11;
    @Nullable
    public final ReceiptBinding mboundView12;
    @Nullable
    public final ReceiptItemBinding2 mboundView13;
    @Nullable
    public final ReceiptBinding7 mboundView14;
    @Nullable
    public final ReceiptItemBindingBase mboundView15;
    @NonNull
    public final android.widget.LinearLayout mboundView4;

    /**
     * Allocates 15 slots, and mapBindings creates bindings for the included layouts listed in
     * sIncludes as well as collecting the plain views.
     */
    public ReceiptDetailsBinding3(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 7 as the count of local observable ids, matching cases 0 to 6 of onFieldChange, and
     * hands the base class slot 13's ReceiptShareBinding2 together with the views from slots 2, 3,
     * 5, 6 and 14.
     */
    private ReceiptDetailsBinding3(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 7
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.cardview.widget.CardView) bindings[6]
            , (android.widget.RelativeLayout) bindings[14]
            , (shape.dk.okbil.widgets.ErrorView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (ReceiptShareBinding2) bindings[13]
            );
        this.rootLayout.setTag(null);
        this.headerCard.setTag(null);
        this.errorView.setTag(null);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        // mboundView1 is the ViewSwitcher at slot 1, whose state follows viewModel.viewState.
        this.mboundView1 = (dk.brarono.sharedapplication.ui.widgets.ViewSwitcher) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (AbstractReceiptBinding) bindings[7];
        // setContainedBinding links each included binding to this one, so a child's rebind request
        // goes through this binding, whose pass ends by running executeBindingsOn for each child.
        setContainedBinding(this.mboundView10);
        this.mboundView11 = (ReceiptBinding4) bindings[8];
        setContainedBinding(this.mboundView11);
        this.mboundView12 = (ReceiptBinding) bindings[9];
        setContainedBinding(this.mboundView12);
        this.mboundView13 = (ReceiptItemBinding2) bindings[10];
        setContainedBinding(this.mboundView13);
        this.mboundView14 = (ReceiptBinding7) bindings[11];
        setContainedBinding(this.mboundView14);
        this.mboundView15 = (ReceiptItemBindingBase) bindings[12];
        setContainedBinding(this.mboundView15);
        // mboundView4 contains the share footer include and takes the showShareSection visibility.
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.contentLayout.setTag(null);
        // The footer from slot 13 was already passed to the base constructor, so only its
        // container link is set here.
        setContainedBinding(this.footerBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 lies in every mask of executeBindings (0x180, 0x181 through 0x1c0), so the
                // next pass rewrites every view and hands the model to each child again.
                mDirtyFlags = 0x100L;
        }
        // Each child is invalidated as well, so the executeBindingsOn calls at the end of the next
        // pass find work in all seven.
        mboundView10.invalidateAll();
        mboundView11.invalidateAll();
        mboundView12.invalidateAll();
        mboundView13.invalidateAll();
        mboundView14.invalidateAll();
        mboundView15.invalidateAll();
        footerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if this binding or any child has some; it checks this binding's
        // flags under lock first and stops at the first child that answers true.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView10.hasPendingBindings()) {
            return true;
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        if (mboundView12.hasPendingBindings()) {
            return true;
        }
        if (mboundView13.hasPendingBindings()) {
            return true;
        }
        if (mboundView14.hasPendingBindings()) {
            return true;
        }
        if (mboundView15.hasPendingBindings()) {
            return true;
        }
        if (footerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.viewModel is accepted; any other id returns false and leaves the state
        // unchanged.
        boolean variableSet = true;
        // 3 is the id of the viewModel variable
        if (BR.viewModel == variableId) {
            // A non-null value of another type under this id throws ClassCastException at the
            // cast.
            setViewModel((shape.dk.okbil.pages.user.receipts.ReceiptUIProtocol) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable shape.dk.okbil.pages.user.receipts.ReceiptUIProtocol viewModel) {
        // Stores the model before setting 0x80 under lock. 0x80 is in every read mask, so all
        // observables are re-read from the new model, and the click listener and children are
        // rebound to it.
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the owner on to all seven included bindings, so they all use the same owner as
        // this binding.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView10.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
        mboundView12.setLifecycleOwner(lifecycleOwner);
        mboundView13.setLifecycleOwner(lifecycleOwner);
        mboundView14.setLifecycleOwner(lifecycleOwner);
        mboundView15.setLifecycleOwner(lifecycleOwner);
        footerBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 1 is the share footer binding rather than a view-model field; the other ids are
        // the model's observables registered in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelErrorTitle((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeShareReceiptView((ReceiptShareBinding2) object, fieldId);
            case 2 :
                return onChangeViewModelShowBottomButton((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelErrorIcon((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeViewModelViewState((androidx.databinding.ObservableField<shape.dk.okbil.pages.user.receipts.State>) object, fieldId);
            case 5 :
                return onChangeViewModelShowShareSection((androidx.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeViewModelErrorButtonText((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * Bit 0x1 drives the 0x181 masks, which re-read errorTitle and pass its unboxed value to
     * setErrorTitle; field ids other than BR._all are ignored.
     */
    private boolean onChangeViewModelErrorTitle(androidx.databinding.ObservableField<java.lang.Integer> ViewModelErrorTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 appears in no read or write mask below. It only makes hasPendingBindings() true and
     * asks for a pass, in which executeBindingsOn(footerBinding) runs.
     */
    private boolean onChangeShareReceiptView(ReceiptShareBinding2 ShareReceiptView, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 drives the 0x184 masks, which set rootLayout's visibility from showBottomButton.
     */
    private boolean onChangeViewModelShowBottomButton(androidx.databinding.ObservableBoolean ViewModelShowBottomButton, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 drives the 0x188 masks, which re-read errorIcon for setErrorIcon.
     */
    private boolean onChangeViewModelErrorIcon(androidx.databinding.ObservableField<java.lang.Integer> ViewModelErrorIcon, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 drives the 0x190 masks, which pass the new state to the ViewSwitcher.
     */
    private boolean onChangeViewModelViewState(androidx.databinding.ObservableField<shape.dk.okbil.pages.user.receipts.State> ViewModelViewState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 drives the 0x1a0 masks, which set mboundView4's visibility.
     */
    private boolean onChangeViewModelShowShareSection(androidx.databinding.ObservableBoolean ViewModelShowShareSection, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 drives the 0x1c0 masks, which re-read errorButtonText for setErrorButtonText.
     */
    private boolean onChangeViewModelErrorButtonText(androidx.databinding.ObservableField<java.lang.Integer> ViewModelErrorButtonText, int fieldId) {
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
        // Snapshots and clears the flags in one locked step; bits set while this pass runs
        // schedule another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults cover a null model: the integers reach the error view as 0, the booleans
        // make their views GONE, and a null state skips the ViewSwitcher.
        androidx.databinding.ObservableField<java.lang.Integer> viewModelErrorTitle = null;
        java.lang.Integer viewModelErrorTitleGet = null;
        int androidDatabindingViewDataBindingSafeUnboxViewModelErrorTitleGet = 0;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelErrorIcon = null;
        java.lang.Integer viewModelErrorIconGet = null;
        int androidDatabindingViewDataBindingSafeUnboxViewModelErrorIconGet = 0;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelErrorButtonText = null;
        java.lang.Integer viewModelErrorButtonTextGet = null;
        int androidDatabindingViewDataBindingSafeUnboxViewModelErrorButtonTextGet = 0;
        androidx.databinding.ObservableField<shape.dk.okbil.pages.user.receipts.State> viewModelViewState = null;
        shape.dk.okbil.pages.user.receipts.State viewModelViewStateGet = null;
        androidx.databinding.ObservableBoolean viewModelShowBottomButton = null;
        boolean viewModelShowBottomButtonGet = false;
        androidx.databinding.ObservableBoolean viewModelShowShareSection = null;
        boolean viewModelShowShareSectionGet = false;
        shape.dk.okbil.pages.user.receipts.ReceiptUIProtocol viewModel = this.mViewModel;
        ReceiptDetailsBinding3.RestartStationClickListenerImpl viewModelOnRestartStationPopoverPressedAndroidViewViewOnClickListener = null;
        int viewModelShowShareSectionBooleanViewVISIBLEViewGONE = 0;
        int viewModelShowBottomButtonBooleanViewVISIBLEViewGONE = 0;

        // the share receipt binding flag (0x2L) alone needs no rebinding here
        if ((dirtyFlags & 0x1fdL) != 0) {


            // Example: if only errorTitle changed, dirtyFlags is 0x1. Then 0x1 & 0x181 is non-zero
            // and this block runs, while 0x1 & 0x184 is zero, so showBottomButton is neither read
            // nor written.
            if ((dirtyFlags & 0x181L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.errorTitle
                        viewModelErrorTitle = viewModel.getErrorTitle();
                    }
                    // Registers under local id 0 and replaces the previous field; a null field
                    // unregisters it, so a dropped model stops triggering rebinds.
                    updateRegistration(0, viewModelErrorTitle);


                    if (viewModelErrorTitle != null) {
                        // read viewModel.errorTitle.get()
                        viewModelErrorTitleGet = viewModelErrorTitle.get();
                    }
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.errorTitle.get())
                androidDatabindingViewDataBindingSafeUnboxViewModelErrorTitleGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelErrorTitleGet);
            }
            // With a null model the listener stays null, and headerCard loses its click listener
            // below.
            if ((dirtyFlags & 0x180L) != 0 && viewModel != null) {
                // read viewModel::onRestartStationPopoverPressed
                viewModelOnRestartStationPopoverPressedAndroidViewViewOnClickListener = mViewModelOnRestartStationPopoverPressedAndroidViewViewOnClickListener;
                if (viewModelOnRestartStationPopoverPressedAndroidViewViewOnClickListener == null) {
                    viewModelOnRestartStationPopoverPressedAndroidViewViewOnClickListener = new RestartStationClickListenerImpl();
                    mViewModelOnRestartStationPopoverPressedAndroidViewViewOnClickListener = viewModelOnRestartStationPopoverPressedAndroidViewViewOnClickListener;
                }
                // The cached listener is reused and only pointed at the current model.
                viewModelOnRestartStationPopoverPressedAndroidViewViewOnClickListener.value = viewModel;
            }
            if ((dirtyFlags & 0x184L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showBottomButton
                        viewModelShowBottomButton = viewModel.getShowBottomButton();
                    }
                    updateRegistration(2, viewModelShowBottomButton);


                    // ObservableBoolean.get() returns a primitive, so no unboxing is needed; a
                    // missing field leaves false, which hides rootLayout.
                    if (viewModelShowBottomButton != null) {
                        // read viewModel.showBottomButton.get()
                        viewModelShowBottomButtonGet = viewModelShowBottomButton.get();
                    }

                if((dirtyFlags & 0x184L) != 0) {
                    if(viewModelShowBottomButtonGet) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }


                    // read viewModel.showBottomButton.get() ? View.VISIBLE : View.GONE
                    viewModelShowBottomButtonBooleanViewVISIBLEViewGONE = ((viewModelShowBottomButtonGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x188L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.errorIcon
                        viewModelErrorIcon = viewModel.getErrorIcon();
                    }
                    updateRegistration(3, viewModelErrorIcon);


                    // A null Integer here becomes 0 through safeUnbox before it reaches
                    // setErrorIcon.
                    if (viewModelErrorIcon != null) {
                        // read viewModel.errorIcon.get()
                        viewModelErrorIconGet = viewModelErrorIcon.get();
                    }
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.errorIcon.get())
                androidDatabindingViewDataBindingSafeUnboxViewModelErrorIconGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelErrorIconGet);
            }
            if ((dirtyFlags & 0x190L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.viewState
                        viewModelViewState = viewModel.getViewState();
                    }
                    updateRegistration(4, viewModelViewState);


                    // The State is kept as read, possibly null; the write block skips the
                    // ViewSwitcher when it is null.
                    if (viewModelViewState != null) {
                        // read viewModel.viewState.get()
                        viewModelViewStateGet = viewModelViewState.get();
                    }
            }
            if ((dirtyFlags & 0x1a0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showShareSection
                        viewModelShowShareSection = viewModel.getShowShareSection();
                    }
                    // Registered under local id 5; a null ObservableBoolean leaves the value
                    // false, so the share section is GONE.
                    updateRegistration(5, viewModelShowShareSection);


                    if (viewModelShowShareSection != null) {
                        // read viewModel.showShareSection.get()
                        viewModelShowShareSectionGet = viewModelShowShareSection.get();
                    }

                if((dirtyFlags & 0x1a0L) != 0) {
                    if(viewModelShowShareSectionGet) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                    // read viewModel.showShareSection.get() ? View.VISIBLE : View.GONE
                    viewModelShowShareSectionBooleanViewVISIBLEViewGONE = ((viewModelShowShareSectionGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x1c0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.errorButtonText
                        viewModelErrorButtonText = viewModel.getErrorButtonText();
                    }
                    // Registered under local id 6, the last of the seven ids passed to the base
                    // constructor.
                    updateRegistration(6, viewModelErrorButtonText);


                    if (viewModelErrorButtonText != null) {
                        // read viewModel.errorButtonText.get()
                        viewModelErrorButtonTextGet = viewModelErrorButtonText.get();
                    }
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.errorButtonText.get())
                androidDatabindingViewDataBindingSafeUnboxViewModelErrorButtonTextGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelErrorButtonTextGet);
            }
        }
        // rootLayout is VISIBLE when showBottomButton is true, and GONE when it is false or the
        // model is null.
        if ((dirtyFlags & 0x184L) != 0) {

            this.rootLayout.setVisibility(viewModelShowBottomButtonBooleanViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x180L) != 0) {

            // Hands the same model object to each included binding through the setter each one
            // has: setReceipt, setViewModel or setShareableViewModel.
            this.headerCard.setOnClickListener(viewModelOnRestartStationPopoverPressedAndroidViewViewOnClickListener);
            this.mboundView10.setReceipt(viewModel);
            this.mboundView11.setViewModel(viewModel);
            this.mboundView12.setReceipt(viewModel);
            this.mboundView13.setReceipt(viewModel);
            this.mboundView14.setViewModel(viewModel);
            this.mboundView15.setViewModel(viewModel);
            this.footerBinding.setShareableViewModel(viewModel);
        }
        // The three error setters run under separate masks, so a change to one field does not
        // rewrite the other two.
        if ((dirtyFlags & 0x1c0L) != 0) {

            app.map.overlay.ErrorViewBindingAdapters.setErrorButtonText(this.errorView, androidDatabindingViewDataBindingSafeUnboxViewModelErrorButtonTextGet);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            app.map.overlay.ErrorViewBindingAdapters.setErrorIcon(this.errorView, androidDatabindingViewDataBindingSafeUnboxViewModelErrorIconGet);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            app.map.overlay.ErrorViewBindingAdapters.setErrorTitle(this.errorView, androidDatabindingViewDataBindingSafeUnboxViewModelErrorTitleGet);
        }
        if ((dirtyFlags & 0x190L) != 0) {

            // A null state leaves the ViewSwitcher showing whatever it showed before.
            if (viewModelViewStateGet != null) {
                this.mboundView1.setViewState(viewModelViewStateGet);
            }
        }
        // mboundView4 holds the share footer, so a false showShareSection removes the whole share
        // section from the layout.
        if ((dirtyFlags & 0x1a0L) != 0) {

            this.mboundView4.setVisibility(viewModelShowShareSectionBooleanViewVISIBLEViewGONE);
        }
        // Runs each child's pending bindings at the end of this pass, after the model was handed
        // to them above, so their views reflect the new model when this method returns.
        executeBindingsOn(mboundView10);
        executeBindingsOn(mboundView11);
        executeBindingsOn(mboundView12);
        executeBindingsOn(mboundView13);
        executeBindingsOn(mboundView14);
        executeBindingsOn(mboundView15);
        executeBindingsOn(footerBinding);
    }
    // Listener Stub Implementations
    public static class RestartStationClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Set by executeBindings before the listener is attached to headerCard; onClick forwards
         * the clicked view to the model's onRestartStationPopoverPressed.
         */
        public shape.dk.okbil.pages.user.receipts.ReceiptUIProtocol value;
        @Override
        public void onClick(android.view.View view) {
            this.value.onRestartStationPopoverPressed(view);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.errorTitle
        flag 1 (0x2L): footerBinding
        flag 2 (0x4L): viewModel.showBottomButton
        flag 3 (0x8L): viewModel.errorIcon
        flag 4 (0x10L): viewModel.viewState
        flag 5 (0x20L): viewModel.showShareSection
        flag 6 (0x40L): viewModel.errorButtonText
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): invalidate all
        flag 9 (0x200L): showShareSection false
        flag 10 (0x400L): showShareSection true
        flag 11 (0x800L): showBottomButton false
        flag 12 (0x1000L): showBottomButton true
    flag mapping end*/
}
