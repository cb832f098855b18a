/*
 * Shows a coop bonus line on a receipt, taking the title text from the view model's coopBonusText
 * field and hiding the whole row when that field holds null. The field is registered at local slot
 * 0, so setting it raises 0x1 through onFieldChange. setViewModel raises 0x2, and invalidateAll
 * sets 0x4. Any of these bits makes executeBindings reread the field and apply both visibility and
 * text.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import shape.dk.okbil.pages.user.receipts.ReceiptUIProtocol;
import dk.ok.android.findtank.business.BR;

public class ReceiptCoopBonusBinding extends ReceiptBinding7 {

    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout;

    public ReceiptCoopBonusBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two views are mapped: the root LinearLayout at index 0 and the title TextView at index
        // 1, which goes to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }

    private ReceiptCoopBonusBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, used for coopBonusText.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the binding variable id of the view model
        if (BR.viewModel == variableId) {
            setViewModel((ReceiptUIProtocol) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCoopBonusText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCoopBonusText(androidx.databinding.ObservableField<java.lang.String> ViewModelCoopBonusText, int fieldId) {
        // ObservableField.set notifies with BR._all, so this branch is how a new bonus text turns
        // into a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable ReceiptUIProtocol viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 0x2 forces the next pass to read the field from the new view model and move the
            // registration to it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ReceiptUIProtocol viewModel = this.mViewModel;
        androidx.databinding.ObservableField<java.lang.String> viewModelCoopBonusText = null;
        boolean viewModelCoopBonusTextGetNotNull = false;
        java.lang.String viewModelCoopBonusTextGet = null;
        int viewModelCoopBonusTextGetNotNullViewVISIBLEViewGONE = 0;

        // All three tracked bits lead to the same work, because both the visibility and the text
        // depend on the single field value.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.coopBonusText
                    viewModelCoopBonusText = viewModel.getCoopBonusText();
                }
                // Re-registering on each pass keeps the listener on whichever field object the
                // current view model returns, or on none when that is null.
                updateRegistration(0, viewModelCoopBonusText);


                if (viewModelCoopBonusText != null) {
                    // read viewModel.coopBonusText.get()
                    viewModelCoopBonusTextGet = viewModelCoopBonusText.get();
                }
                // read viewModel.coopBonusText.get() != null
                viewModelCoopBonusTextGetNotNull = (viewModelCoopBonusTextGet) != (null);
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelCoopBonusTextGetNotNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read viewModel.coopBonusText.get() != null ? View.VISIBLE : View.GONE
                viewModelCoopBonusTextGetNotNullViewVISIBLEViewGONE = ((viewModelCoopBonusTextGetNotNull) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // For example, a null view model gives null text and View.GONE, so the row collapses.
            this.rootLayout.setVisibility(viewModelCoopBonusTextGetNotNullViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelCoopBonusTextGet);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.coopBonusText
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): invalidateAll
        flag 3 (0x8L): viewModel.coopBonusText.get() == null
        flag 4 (0x10L): viewModel.coopBonusText.get() != null
    flag mapping end*/

}
