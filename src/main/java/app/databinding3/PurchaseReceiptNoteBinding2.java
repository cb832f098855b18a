/*
 * Two-way binds a note text to an EditText. executeBindings pushes the view model's noteText and
 * after-text-changed callback into the field, and an inverse listener copies user edits back into
 * noteText. Changes are tracked as bits in mDirtyFlags: 0x1 for noteText, 0x2 for
 * textChangedListener, 0x4 for the view model and 0x8 for a full invalidation. setVariable,
 * onFieldChange and invalidateAll only set bits and request a rebind; executeBindings later takes
 * and clears them and updates only the views whose bits are set.
 */
package app.databinding3;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.map.overlay.BindingAdapters;
import shape.dk.okbil.pages.find.parking.popover.PurchaseReceiptNoteProviderViewModel;
import dk.ok.android.findtank.business.BR;

public class PurchaseReceiptNoteBinding2 extends PurchaseReceiptNoteBinding {
    @NonNull
    public final EditText mboundView1;
    /**
     * Handed to setTextWatcher as the text-change callback, so each edit in mboundView1 is written
     * into viewModel.noteText. If the view model or its noteText is null, the edit is simply
     * dropped.
     */
    public InverseBindingListener noteEditandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.noteText.get()
            //         is viewModel.noteText.set((java.lang.String) callbackArg_0)
            String callbackArg0 = TextViewBindingAdapter.getTextString(mboundView1);
            PurchaseReceiptNoteProviderViewModel viewModel = PurchaseReceiptNoteBinding2.this.mViewModel;
            // viewModel.noteText != null
            boolean viewModelNoteTextJavaLangObjectNull = false;
            // viewModel.noteText
            ObservableField<String> viewModelNoteText = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = (viewModel != null);

            if (viewModelJavaLangObjectNull) {
                viewModelNoteText = viewModel.getNoteText();

                viewModelNoteTextJavaLangObjectNull = (viewModelNoteText) != (null);
                if (viewModelNoteTextJavaLangObjectNull) {
                    viewModelNoteText.set(callbackArg0);
                }
            }
        }
    };
    /**
     * Starts with every bit set so the binding counts as pending until the constructor's
     * invalidateAll replaces it with 0x8.
     */
    public long mDirtyFlags = -1L;

    public PurchaseReceiptNoteBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 2);
        Object[] bindings = mapBindings(bindingComponent, root, 2, null, null);
        ((LinearLayout) bindings[0]).setTag(null);
        mboundView1 = (EditText) bindings[1];
        mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of OR-ing. 0x8 lies in every mask used by executeBindings, so the
            // next pass rewrites the text, the focus and the watcher.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 3 is accepted; other ids return false and change nothing. Bit 0x4 makes
        // the next pass re-read both observables from the new view model.
        if (3 == variableId) {
            this.mViewModel = (PurchaseReceiptNoteProviderViewModel) variable;
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            notifyPropertyChanged(3);
            super.requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelNoteText((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeViewModelTextChangedListener((ObservableField<TextViewBindingAdapter.AfterTextChanged>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelNoteText(ObservableField<String> ViewModelNoteText, int fieldId) {
        // Only whole-object notifications (BR._all) mark the bit; any other field id returns
        // false.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelTextChangedListener(ObservableField<TextViewBindingAdapter.AfterTextChanged> ViewModelTextChangedListener, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under one lock means a change arriving during this pass
        // sets fresh bits for another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelNoteTextGet = null;
        ObservableField<String> viewModelNoteText = null;
        ObservableField<TextViewBindingAdapter.AfterTextChanged> viewModelTextChangedListener = null;
        TextViewBindingAdapter.AfterTextChanged viewModelTextChangedListenerGet = null;
        PurchaseReceiptNoteProviderViewModel viewModel = this.mViewModel;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is noteText 0x1 | view model 0x4 | invalidate 0x8. For example, a noteText
            // change alone (0x1) refreshes the text but skips the watcher block under 0xe.
            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.noteText
                    viewModelNoteText = viewModel.getNoteText();
                }
                // Registering null, as happens with a null view model, stops watching the previous
                // noteText.
                updateRegistration(0, viewModelNoteText);


                if (viewModelNoteText != null) {
                    // read viewModel.noteText.get()
                    viewModelNoteTextGet = viewModelNoteText.get();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.textChangedListener
                    viewModelTextChangedListener = viewModel.getTextChangedListener();
                }
                updateRegistration(1, viewModelTextChangedListener);


                if (viewModelTextChangedListener != null) {
                    // read viewModel.textChangedListener.get()
                    viewModelTextChangedListenerGet = viewModelTextChangedListener.get();
                }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // A null view model sets null text. The adapter skips the view when its content is
            // unchanged, so an edit echoed back through noteText does not rewrite the EditText.
            TextViewBindingAdapter.setText(this.mboundView1, viewModelNoteTextGet);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Runs only on the 0x8 pass, from the constructor and later invalidateAll calls, and
            // never on ordinary data changes.
            BindingAdapters.requestFocusIfNeeded(this.mboundView1, true);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.mboundView1, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, viewModelTextChangedListenerGet, noteEditandroidTextAttrChanged);
        }
    }
}
