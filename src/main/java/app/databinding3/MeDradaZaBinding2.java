/*
 * Keeps two EditTexts in two-way sync with the number and confirmNumber ObservableFields of the
 * bound view model. Model changes travel as bits in mDirtyFlags. onFieldChange and setVariable set
 * bits under the object lock, and requestRebind schedules executeBindings. executeBindings
 * snapshots and clears the bits, then pushes only the affected values into the views. User edits
 * flow back through the two InverseBindingListeners, which the TextWatchers installed on a full
 * rebind call after each change. The constructor ends with invalidateAll, so the first pass reads
 * both fields and installs the watchers.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;

import dk.ok.android.findtank.business.BR;
import dk.ok.android.findtank.business.R;

import shape.dk.okbil.pages.user.coop.MeDradaZaViewModel;

/**
 * Binds the two number inputs to the number and confirmNumber fields of MeDradaZaViewModel.
 * The dirty bits are listed at the end of the class.
 */
@SuppressWarnings("unchecked")
public class MeDradaZaBinding2 extends MeDradaZaBinding  {

    /**
     * Holds ids of views that carry no binding expression. mapBindings puts them in slots 3 to 7
     * of the bindings array, after the bound views in slots 0 to 2.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cardDetailScrollView, 3);
        sViewsWithIds.put(R.id.txtCardNumber, 4);
        sViewsWithIds.put(R.id.txtCardNumber3, 5);
        sViewsWithIds.put(R.id.txtCardNumber2, 6);
        sViewsWithIds.put(R.id.txtCardName, 7);
    }
    // Inverse Binding Event Handlers
    public InverseBindingListener numberListener = new InverseBindingListener() {
        // Runs after each text change in firstInput and copies the current text into
        // viewModel.number. When no view model is bound, or its number field is null, the edit is
        // not stored anywhere.
        @Override
        public void onChange() {
            // Inverse of viewModel.number.get()
            //         is viewModel.number.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(firstInput);
            // localize variables for thread safety
            // viewModel
            MeDradaZaViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.number != null
            boolean viewModelNumberJavaLangObjectNull = false;
            // viewModel.number
            ObservableField<String> viewModelNumber = null;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelNumber = viewModel.getNumber();

                viewModelNumberJavaLangObjectNull = (viewModelNumber) != (null);
                if (viewModelNumberJavaLangObjectNull) {




                    // ObservableField.set notifies with BR._all, so onChangeViewModelNumber marks
                    // bit 0x1 and the next pass writes the same string back.
                    // TextViewBindingAdapter.setText returns early on unchanged text, which keeps
                    // the cursor in place and stops the round trip from looping.
                    viewModelNumber.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * Follows the same path for secondInput and viewModel.confirmNumber; a stored edit comes back
     * as bit 0x2.
     */
    public InverseBindingListener confirmNumberListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.confirmNumber.get()
            //         is viewModel.confirmNumber.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(secondInput);
            // localize variables for thread safety
            // viewModel
            MeDradaZaViewModel viewModel = mViewModel;
            // viewModel.confirmNumber != null
            boolean viewModelConfirmNumberJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.confirmNumber
            ObservableField<String> viewModelConfirmNumber = null;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelConfirmNumber = viewModel.getConfirmNumber();

                viewModelConfirmNumberJavaLangObjectNull = (viewModelConfirmNumber) != (null);
                if (viewModelConfirmNumberJavaLangObjectNull) {




                    viewModelConfirmNumber.set(callbackArg_0);
                }
            }
        }
    };

    /**
     * mapBindings walks root and fills an 8-slot array. Slot 0 holds the RelativeLayout, slots 1
     * and 2 the two EditTexts, and slots 3 to 7 the views listed in sViewsWithIds.
     */
    public MeDradaZaBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private MeDradaZaBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 matches the two observable slots, 0 and 1, that executeBindings passes to
        // updateRegistration.
        super(bindingComponent, root, 2
            , (NestedScrollView) bindings[3]
            , (EditText) bindings[1]
            , (EditText) bindings[2]
            , (TextView) bindings[7]
            , (TextView) bindings[4]
            , (TextView) bindings[6]
            , (TextView) bindings[5] );
        // These views were located through their layout tags by mapBindings; the tags are cleared
        // once the references are held.
        this.firstInput.setTag(null);
        this.secondInput.setTag(null);
        ((RelativeLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any pending bits are replaced by 0x8 alone. Every
                // mask in executeBindings contains 0x8, so this one bit re-reads both fields and
                // reinstalls the watchers.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work to do. The field starts at -1, but
            // the constructor's invalidateAll replaces it with 0x8.
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet;
        // 3 is the id of the viewModel variable
        if (3 == variableId) {
            // Only bit 0x4 is set. It is part of both masks 0xd and 0xe, so a new view model makes
            // the next pass re-read and re-register both of its fields.
            this.mViewModel = (MeDradaZaViewModel) variable;
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            // notifyPropertyChanged tells observers of this binding that the variable changed;
            // requestRebind then schedules executeBindings.
            notifyPropertyChanged(3);
            super.requestRebind();
            variableSet = true;
        }
        else {
            // Any other id is not handled by this binding, and returning false tells the caller
            // so.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration: 0 for number and 1 for
        // confirmNumber. An unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelNumber((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelConfirmNumber((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelNumber(androidx.databinding.ObservableField<java.lang.String> ViewModelNumber, int fieldId) {
        // ObservableField.set notifies with BR._all, so only that id marks the field dirty. Any
        // other id leaves the flags alone and returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelConfirmNumber(androidx.databinding.ObservableField<java.lang.String> ViewModelConfirmNumber, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock. A change arriving while this pass runs sets fresh
            // bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelNumberGet = null;
        shape.dk.okbil.pages.user.coop.MeDradaZaViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.String> viewModelNumber = null;
        java.lang.String viewModelConfirmNumberGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelConfirmNumber = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is number (0x1), view model (0x4) or full rebind (0x8). For example, after
            // setVariable only 0x4 is set; 0x4 & 0xd is 4, so number is re-read, and 0x4 & 0xe is
            // also 4, so confirmNumber is re-read too.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.number
                        viewModelNumber = viewModel.getNumber();
                    }
                    // Runs even when viewModelNumber is null. That drops the old registration, so
                    // a previous model's field stops marking this binding dirty.
                    updateRegistration(0, viewModelNumber);


                    if (viewModelNumber != null) {
                        // read viewModel.number.get()
                        viewModelNumberGet = viewModelNumber.get();
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.confirmNumber
                        viewModelConfirmNumber = viewModel.getConfirmNumber();
                    }
                    updateRegistration(1, viewModelConfirmNumber);


                    if (viewModelConfirmNumber != null) {
                        // read viewModel.confirmNumber.get()
                        viewModelConfirmNumberGet = viewModelConfirmNumber.get();
                    }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // A null view model or field leaves viewModelNumberGet null, and setText then empties
            // firstInput.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firstInput, viewModelNumberGet);
        }
        // Watchers are installed only on a full rebind. The listeners read mViewModel at the
        // moment they fire, so they follow a later setVariable without being reinstalled.
        if ((dirtyFlags & 0x8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.firstInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null
                , numberListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.secondInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null
                , confirmNumberListener);
        }
        // Uses the same mask as the read of confirmNumber above, so secondInput is written exactly
        // when that value was refreshed.
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondInput, viewModelConfirmNumberGet);
        }
    }
    // dirty flag
    public long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): viewModel.number
        flag 1 (0x2L): viewModel.confirmNumber
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): full rebind
    flag mapping end*/
}
