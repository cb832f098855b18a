/*
 * Binds one e-mail entry of a receipt share list: the e-mail text, a selected state on an icon and
 * a click on the whole row, plus an included divider layout. Bits in mDirtyFlags mark 0x1 a change
 * of the model's selected flag, 0x2 a new model and 0x4 a full invalidation. executeBindings
 * consumes these bits and refreshes the matching views. The included divider binding is handled
 * together with this one: it is invalidated, executed, checked for pending work and given the same
 * lifecycle owner.
 */
package app.databinding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import dk.ok.android.findtank.business.BR;
import dk.ok.android.findtank.business.R;

import app.adapters.ViewBindingAdapters2;

import shape.dk.okbil.pages.user.receipts.share.ItemReceiptShareEmailViewModel;

public class ItemReceiptShareEmailBinding extends ReceiptShareEmailBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // The divider layout is included in the root (slot 0), and its binding takes slot 3 of the
        // four-slot bindings array.
        sIncludes.setIncludes(0, new String[]{"divider"}, new int[]{3}, new int[]{R.layout.divider});
    }

    /**
     * One listener instance is reused across passes; only its value is swapped for the current
     * model.
     */
    public ClickListener mClickListener;

    public long mDirtyFlags = -1L;

    @NonNull
    public final ConstraintLayout mboundView0;
    @Nullable
    public final PlainLayoutBinding replacersdivider;

    public ItemReceiptShareEmailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, null));
    }

    private ItemReceiptShareEmailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single observable slot, slot 0, which holds the model's selected flag.
        super(bindingComponent, root, 1
                , (ImageView) bindings[2]
                , (TextView) bindings[1]
        );
        this.icon.setTag(null);
        this.text.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.replacersdivider = (PlainLayoutBinding) bindings[3];
        setContainedBinding(this.replacersdivider);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 3 is the variable id this binding accepts for its model; any other id is rejected with
        // false.
        if (3 == variableId) {
            this.mViewModel = (ItemReceiptShareEmailViewModel) variable;
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(3);
            super.requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeModelSelected((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeModelSelected(ObservableBoolean ModelSelected, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableBoolean modelSelected = null;
        boolean modelSelectedGet = false;
        String modelEmail = null;
        ClickListener modelOnClick = null;
        ItemReceiptShareEmailViewModel model = this.mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {
            // The e-mail text and the click listener change only with a new model or a full
            // invalidation (0x6); a change of selected (0x1) alone skips them.
            if ((dirtyFlags & 0x6L) != 0) {
                if (model != null) {
                    // read model.email
                    modelEmail = model.getEmail();
                    modelOnClick = mClickListener;
                    if (modelOnClick == null) {
                        modelOnClick = new ClickListener();
                        mClickListener = modelOnClick;
                    }
                    // The listener's target is set before the listener is attached below, so a
                    // click reaches the model bound in this pass.
                    modelOnClick.value = mViewModel;
                }
            }
            // The selected flag is read on any dirty bit, since 0x1, 0x2 and 0x4 can each change
            // it.
            if (model != null) {
                // read model.selected
                modelSelected = model.getSelected();
            }
            updateRegistration(0, modelSelected);

            // With no model or no selected field, the icon is bound with false.
            if (modelSelected != null) {
                // read model.selected.get()
                modelSelectedGet = modelSelected.get();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            ViewBindingAdapters2.bindSelected(this.icon, modelSelectedGet);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.text, modelEmail);
            // A null model leaves modelOnClick null, and null is what gets set as the row's click
            // listener.
            this.mboundView0.setOnClickListener(modelOnClick);
        }
        // Runs the divider's own pending bindings on every pass, whatever bits were set here.
        ViewDataBinding.executeBindingsOn(replacersdivider);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included divider also counts as pending for this binding.
        if (replacersdivider.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }

        replacersdivider.invalidateAll();
        requestRebind();
    }

    public static class ClickListener implements View.OnClickListener {
        public ItemReceiptShareEmailViewModel value;

        @Override
        public void onClick(View view) {
            // The listener is only attached when a model exists, and by then value has been set to
            // that model.
            this.value.onClick(view);
        }
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the divider binding the same lifecycle owner as this one.
        this.replacersdivider.setLifecycleOwner(lifecycleOwner);
    }
}
