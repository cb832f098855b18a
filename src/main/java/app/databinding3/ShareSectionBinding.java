/*
 * Concrete binding that shows or hides a receipt's share section and sends taps on the receipt
 * card to the share view model. Setting the view model, or a change in its showShareSection
 * ObservableBoolean, raises bits in mDirtyFlags and requests a rebind. executeBindings then copies
 * and clears those flags under a lock, reads the model and applies the visibility and the click
 * listener. Field slot 0 is registered to showShareSection, so changes to it arrive through
 * onFieldChange.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import dk.ok.android.findtank.business.BR;
import dk.ok.android.findtank.business.R;

public class ShareSectionBinding extends ReceiptShareBinding2  {

    /**
     * Maps the shareText view id to index 2 of the array built by mapBindings, so the constructor
     * can pick that view up by position.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        android.util.SparseIntArray _sViewsWithIds = new android.util.SparseIntArray();
        _sViewsWithIds.put(R.id.shareText, 2);
        sViewsWithIds = _sViewsWithIds;
    }
    /**
     * One listener instance is reused across rebinds; only the view model it points at is
     * replaced.
     */
    public app.databinding3.ShareSectionBinding.ShareClickHandler mShareableViewModelShareButtonPressedAndroidViewViewOnClickListener;
    // 0x1: showShareSection changed, 0x2: view model set, 0x4: full rebind
    public long mDirtyFlags = -1L;

    /**
     * mapBindings collects 3 views from the root: index 0 is a ConstraintLayout, 1 is a CardView
     * and 2 is the shareText TextView.
     */
    public ShareSectionBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private ShareSectionBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 tells the base class that one observable field slot is used, matching the single
        // registration in executeBindings.
        super(bindingComponent, root, 1
            , (androidx.cardview.widget.CardView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            );
        // The layout tags used to find these views are cleared once the views are found, and
        // setRootTag then marks the root with this binding.
        this.receiptCard.setTag(null);
        this.receiptContainer.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass binds every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing replaces any pending bits with the full-rebind bit
                // 0x4, and every mask in executeBindings includes that bit.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any flag not yet processed, whether it came from a variable, a field change or
            // invalidateAll, counts as a pending binding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 3 is the shareable view model, the same id passed to notifyPropertyChanged;
        // any other id returns false to show the variable does not belong to this layout.
        if (3 == variableId) {
            setShareableViewModel((shape.dk.okbil.pages.user.receipts.IShareableViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShareableViewModel(@Nullable shape.dk.okbil.pages.user.receipts.IShareableViewModel shareableViewModel) {
        this.mShareableViewModel = shareableViewModel;
        synchronized(this) {
            // Bit 0x2 selects both the visibility update and the click-listener update in
            // executeBindings, because a new model can change both.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the showShareSection observable registered in executeBindings; no
                // other slot exists here, so any other slot reports no change.
                return onChangeShareableViewModelShowShareSection((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeShareableViewModelShowShareSection(androidx.databinding.ObservableBoolean ShareableViewModelShowShareSection, int fieldId) {
        // Only a whole-object notification with BR._all marks the visibility dirty, and returning
        // true lets the base class schedule a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared in one locked step, so changes that arrive while
            // binding runs are kept for the next pass and not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int shareableViewModelShowShareSectionViewGONEViewVISIBLE = 0;
        androidx.databinding.ObservableBoolean shareableViewModelShowShareSection = null;
        shape.dk.okbil.pages.user.receipts.IShareableViewModel shareableViewModel = mShareableViewModel;
        boolean shareableViewModelShowShareSectionGet = false;
        app.databinding3.ShareSectionBinding.ShareClickHandler shareableViewModelShareButtonPressedAndroidViewViewOnClickListener = null;

        // Example: after only setShareableViewModel, dirtyFlags is 0x2, so 0x2 & 0x7 is non-zero
        // and this block runs. A showShareSection change on its own (0x1) skips the listener
        // block, because 0x1 & 0x6 is 0.
        if ((dirtyFlags & 0x7L) != 0) {



                if (shareableViewModel != null) {
                    // read shareableViewModel.showShareSection
                    shareableViewModelShowShareSection = shareableViewModel.getShowShareSection();
                }
                // Moves slot 0 onto the current observable, so a replaced model stops delivering
                // changes from its old field; passing null just clears the slot.
                updateRegistration(0, shareableViewModelShowShareSection);


                if (shareableViewModelShowShareSection != null) {
                    // read shareableViewModel.showShareSection.get()
                    shareableViewModelShowShareSectionGet = shareableViewModelShowShareSection.get();
                }
                // Bits 0x8 and 0x10 record which branch of the visibility choice was taken.
                if((dirtyFlags & 0x7L) != 0) {
                    if(shareableViewModelShowShareSectionGet) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
            // read shareableViewModel.showShareSection.get() ? View.VISIBLE : View.GONE
            shareableViewModelShowShareSectionViewGONEViewVISIBLE = ((shareableViewModelShowShareSectionGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // With a null model the listener local stays null, so the card's click listener is
        // removed.
        if ((dirtyFlags & 0x6L) != 0) {



                if (shareableViewModel != null) {
                    if (mShareableViewModelShareButtonPressedAndroidViewViewOnClickListener == null) {
                        mShareableViewModelShareButtonPressedAndroidViewViewOnClickListener = new app.databinding3.ShareSectionBinding.ShareClickHandler();
                    }
                    // Updating the target of the existing handler keeps the listener instance the
                    // same across model changes.
                    mShareableViewModelShareButtonPressedAndroidViewViewOnClickListener.value = shareableViewModel;
                    shareableViewModelShareButtonPressedAndroidViewViewOnClickListener = mShareableViewModelShareButtonPressedAndroidViewViewOnClickListener;
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.receiptCard.setOnClickListener(shareableViewModelShareButtonPressedAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Becomes View.GONE when the model or its flag is null, because the boolean defaults
            // to false.
            this.receiptContainer.setVisibility(shareableViewModelShowShareSectionViewGONEViewVISIBLE);
        }
    }
    /**
     * Forwards clicks to value.shareButtonPressed; executeBindings attaches the handler only after
     * setting value to a non-null model.
     */
    public static class ShareClickHandler implements android.view.View.OnClickListener{
        public shape.dk.okbil.pages.user.receipts.IShareableViewModel value;
        @Override
        public void onClick(android.view.View view) {
            this.value.shareButtonPressed(view); 
        }
    }
}
