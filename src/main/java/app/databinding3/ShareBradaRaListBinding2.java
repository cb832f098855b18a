/*
 * Binds a view model's sponsor items list to a RecyclerView, using the item source the model
 * supplies. Bits in mDirtyFlags mark 0x1 a change in the observed list, 0x2 a new model and 0x4 a
 * full invalidation. Any of these bits rebuilds the adapter from the current list and item source.
 * The list is registered in observable slot 0, so its notifications come back through
 * onFieldChange and set bit 0x1.
 */
package app.databinding3;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.OnItemBind;

import shape.dk.okbil.pages.user.sponsor.ShareBradaRaListViewModel;
import dk.ok.android.findtank.business.BR;

public class ShareBradaRaListBinding2 extends ShareBradaRaListBinding {

    /**
     * Starts with all bits set, but the constructor's invalidateAll narrows it to 0x4, which is
     * still enough for a complete first pass.
     */
    public long mDirtyFlags = -1L;

    public ShareBradaRaListBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
    }

    private ShareBradaRaListBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The single observable slot is slot 0, which holds the sponsor items list.
        super(bindingComponent, root, 1
                , (RecyclerView) bindings[1]
        );
        this.list.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OnItemBind<Object> modelSponsorItemView = null;
        ObservableArrayList modelSponsorItems = null;
        ShareBradaRaListViewModel model = this.mViewModel;

        // All three bits lead here, so the item source and the list are read again together; with
        // no model both stay null.
        if ((dirtyFlags & 0x7L) != 0) {

            if (model != null) {
                // read model.sponsorItemView
                modelSponsorItemView = model.getSponsorItemView();
                // read model.sponsorItems
                modelSponsorItems = model.getSponsorItems();
            }
            // Points slot 0 at the current model's list, or at null when there is no model, so a
            // replaced list no longer marks this binding dirty.
            updateRegistration(0, modelSponsorItems);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The item animator is removed only on a full invalidation, not on each list change.
            this.list.setItemAnimator(null);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // The adapter call gets the same null pair when there is no model.
            BindingRecyclerViewAdapters.setAdapter(this.list, BindingCollectionAdapters.toItemBinding(modelSponsorItemView), modelSponsorItems, null, null, null, null);
        }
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
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 also lies within the 0x7 mask, so this rebuilds the adapter too.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeModelSponsorItems((ObservableArrayList) object, fieldId);
        }
        return false;
    }

    private boolean onChangeModelSponsorItems(ObservableArrayList ModelSponsorItems, int fieldId) {
        // Only whole-object notifications set bit 0x1; any other fieldId returns false.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (3 == variableId) {
            this.mViewModel = (ShareBradaRaListViewModel) variable;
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
}
