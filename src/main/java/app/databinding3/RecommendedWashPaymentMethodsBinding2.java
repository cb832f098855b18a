/*
 * Binds a RecyclerView inside a LinearLayout to a view model's observable item list and its
 * item-view selector. Changes arrive three ways: setVariable swaps the view model, onFieldChange
 * reports edits to the registered items list, and invalidateAll forces a full pass. Each of these
 * only sets bits in mDirtyFlags and asks for a rebind. executeBindings later takes and clears
 * those bits under the lock, rereads the view model, re-registers the list and gives the
 * RecyclerView a new adapter binding.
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

import shape.dk.okbil.pages.find.station.popover.wash.RecommendedWashPaymentMethodsViewModel;
import dk.ok.android.findtank.business.BR;

public class RecommendedWashPaymentMethodsBinding2 extends RecommendedWashPaymentMethodsBinding {

    public RecommendedWashPaymentMethodsBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 2 is the number of views this layout holds: index 0 is the root LinearLayout
        // and index 1 is the RecyclerView passed to the superclass.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
    }

    private RecommendedWashPaymentMethodsBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // The 1 is the number of observable slots, and slot 0 is the items list registered in
        // executeBindings.
        super(bindingComponent, root, 1, (RecyclerView) bindings[1]);
        ((LinearLayout) bindings[0]).setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // Runs after the field initializer, so the all-ones starting value of mDirtyFlags is
        // replaced here by just 0x4.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so pending bits are dropped; 0x4 still falls inside the
                // 0x7 mask, so the view model is reread as well.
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
        // Only variable id 3 is accepted; any other id returns false and changes nothing.
        if (3 == variableId) {
            this.mViewModel = (RecommendedWashPaymentMethodsViewModel) variable;
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(3);
            super.requestRebind();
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
                // Slot 0 is the only registered observable, so any other slot id returns false and
                // causes no rebind.
                return onChangeViewModelItems((ObservableArrayList) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelItems(ObservableArrayList ViewModelItems, int fieldId) {
        // Only a whole-object notification marks the list dirty; returning true makes the base
        // class schedule a rebind.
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
            // Copying and clearing under the lock means changes that arrive during binding set
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RecommendedWashPaymentMethodsViewModel viewModel = this.mViewModel;
        // Any of the three bits forces a reread. Example: after setVariable the flags are 0x2, and
        // 0x2 & 0x7 = 0x2, so the view model is read, while 0x2 & 0x4 = 0 skips the animator
        // setup.
        long viewModelFlags = dirtyFlags & 0x7L;
        OnItemBind<Object> viewModelItemView;
        ObservableArrayList viewModelItems;

        if (viewModelFlags != 0) {
                if (viewModel != null) {
                    // read viewModel.itemView
                    viewModelItemView = viewModel.getItemView();
                    // read viewModel.items
                    viewModelItems = viewModel.getItems();
                }
                else {
                    viewModelItems = null;
                    viewModelItemView = null;
                }
                // A null here still replaces slot 0, so a previously registered list stops
                // triggering rebinds.
                updateRegistration(0, viewModelItems);
        }
        else {
            viewModelItemView = null;
            viewModelItems = null;
        }
        // Only invalidateAll sets this bit, so the animators are cleared on full passes and not on
        // every list change.
        if ((dirtyFlags & 0x4L) != 0) {
            if(ViewDataBinding.getBuildSdkInt() >= 21) {
                this.recyclerView.setStateListAnimator(null);
            }
            this.recyclerView.setItemAnimator(null);
        }
        if (viewModelFlags != 0) {
            // With a null view model both the item binding and the list are null, so the adapter
            // gets no items.
            BindingRecyclerViewAdapters.setAdapter(this.recyclerView, BindingCollectionAdapters.toItemBinding(viewModelItemView), viewModelItems, null, null, null, null);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
// flag mapping
//   flag 0 (0x1L): viewModel.items
//   flag 1 (0x2L): viewModel
//   flag 2 (0x4L): all bindings
