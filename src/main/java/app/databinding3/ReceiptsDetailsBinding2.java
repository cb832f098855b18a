/*
 * Binds a receipts details screen whose content comes from one included layout with its own
 * binding. The single view model, set through variable id 3, is forwarded into that nested binding
 * on each rebind. Invalidation, pending-binding checks and the lifecycle owner are passed down as
 * well, so the nested binding refreshes whenever the outer one does.
 */
package app.databinding3;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import dk.ok.android.findtank.business.R;

import shape.dk.okbil.pages.user.receipts.ReceiptUIProtocol;

public class ReceiptsDetailsBinding2 extends NavigationComponent {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;

    static {
        // Two slots: slot 0 is the root LinearLayout and slot 1 holds the binding for the included
        // content layout, which sits inside slot 0.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0,
                new String[]{"activity_receipts_details_content"},
                new int[]{1},
                new int[]{R.layout.activity_receipts_details_content});
    }

    // value field
    public long mDirtyFlags = -1L;

    public ReceiptsDetailsBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, null));
    }

    private ReceiptsDetailsBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);

        // Get a reference to the container view binding
        receiptsDetailsContentBinding = (ReceiptBinding6) bindings[1];
        // Marks the included binding as contained by this one, before the root tag is set and the
        // first invalidation runs.
        setContainedBinding(receiptsDetailsContentBinding);

        // Initialize views
        ((LinearLayout) bindings[0]).setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 means everything is stale. The nested binding is invalidated too, so both
            // refresh in the same pass.
            mDirtyFlags = 2L;
        }
        receiptsDetailsContentBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout counts as pending here, because executeBindings
        // below is what runs it.
        if (receiptsDetailsContentBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (3 == variableId) {
            this.viewModel = (ReceiptUIProtocol) variable;
            synchronized (this) {
                // Bit 0x1 marks the view model as replaced. Any other variable id is rejected and
                // leaves the flags untouched.
                mDirtyFlags |= 0x1L;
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
        receiptsDetailsContentBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ReceiptUIProtocol viewModel2 = viewModel;
        // Mask 0x3 covers both bits, so either a new view model or a full invalidation pushes the
        // current view model, possibly null, into the content binding.
        if ((dirtyFlags & 0x3L) != 0) {
            receiptsDetailsContentBinding.setViewModel(viewModel2);
        }
        // Runs the nested binding's pending work every time, even when no bit of this binding was
        // set.
        ViewDataBinding.executeBindingsOn(receiptsDetailsContentBinding);
    }
    @Nullable
    public final ReceiptBinding6 receiptsDetailsContentBinding;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
