/*
 * Binds a RecyclerView to an onboarding view model's item list and item-layout chooser. The list
 * is registered as observed field 0, so list changes set bit 0x1 through onFieldChange, while
 * setViewModel sets 0x2 and invalidateAll sets 0x4; executeBindings consumes the bits and rebuilds
 * the adapter for any of them. Animations are switched off only on the full-rebind pass.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import shape.dk.okbil.pages.new_onboarding.ui.OnboardingTaskContainerViewmodel;
import dk.ok.android.findtank.business.BR;

public class OnboardingTaskContainerBinding2 extends OnboardingTaskContainerBinding  {

    public OnboardingTaskContainerBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observed fields; the layout's single bound view, the
        // RecyclerView, comes from slot 0 of a one-slot array with no id map.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null)[0]
            );
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    public long dirtyFlags = -1L;

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            // 3 is the variable id of the bound view model
            if (BR.viewModel == variableId) {
                setViewModel((OnboardingTaskContainerViewmodel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable OnboardingTaskContainerViewmodel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        me.tatarka.bindingcollectionadapter2.OnItemBind<java.lang.Object> viewModelItemView = null;
        androidx.databinding.ObservableArrayList viewModelItems = null;
        OnboardingTaskContainerViewmodel viewModel = this.mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.itemView
                    viewModelItemView = viewModel.getItemView();
                    // read viewModel.items
                    viewModelItems = viewModel.getItems();
                }
                // Registering the items list makes its later changes arrive in onFieldChange as
                // field 0.
                updateRegistration(0, viewModelItems);
        }
        // Only bit 0x4 reaches here, so this runs on the first bind and after invalidateAll, not
        // on a view model swap (0x2 & 0x4 is 0).
        if ((dirtyFlags & 0x4L) != 0) {
            // setStateListAnimator exists from API level 21, so older platforms skip it.
            if(getBuildSdkInt() >= 21) {
                this.recyclerView.setStateListAnimator(null);
            }
            this.recyclerView.setItemAnimator(null);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Runs for any bit, including a lone 0x1 list change.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.recyclerView, me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters.toItemBinding(viewModelItemView), viewModelItems, null, null, null, null);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        if (localFieldId != 0) {
            return false;
        }
        androidx.databinding.ObservableArrayList items = (androidx.databinding.ObservableArrayList) object;
        // Only BR._all marks the list dirty; any other field id returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
                changed = true;
            }
        }
        return changed;
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): viewModel.items
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
