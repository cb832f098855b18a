/*
 * Binds a products section: a title text and an autofit recycler list taken from the view model,
 * plus an included divider layout whose binding runs alongside this one. The view model's values
 * come from plain getters with no observable registrations. The views therefore change only when a
 * new view model is set or the binding is invalidated.
 */
package app.databinding3;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import dk.ok.android.findtank.business.R;

import java.util.List;

import me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.OnItemBind;

import shape.dk.okbil.pages.find.station.popover.ProductsSectionViewModel;
import shape.dk.okbil.widgets.AutofitRecyclerView;

@SuppressWarnings("unchecked")
public class ProductsSectionBinding2 extends ProductsSectionBinding {

    /**
     * Declares one include under the root (slot 0): the divider layout, whose binding lands in
     * slot 3 of the mapping array.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    public final PlainLayoutBinding mboundView3;
    public long mDirtyFlags = -1L;

    static {
        // 4 is the size of the bindings array that mapBindings fills.
        includedLayouts = new ViewDataBinding.IncludedLayouts(4);
        includedLayouts.setIncludes(0, new String[]{"divider"}, new int[]{3}, new int[]{R.layout.divider});
    }

    public ProductsSectionBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includedLayouts, null));
    }

    private ProductsSectionBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // Zero observable registrations, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0,
                (TextView) bindings[1],
                (AutofitRecyclerView) bindings[2]
        );
        this.titleView.setTag(null);
        this.productList.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        this.mboundView3 = (PlainLayoutBinding) bindings[3];
        // Links the divider binding to this one as its container.
        setContainedBinding(this.mboundView3);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 3 is the id of the viewModel variable
        if (3 == variableId) {
            this.mViewModel = (ProductsSectionViewModel) variable;
            synchronized (this) {
                // Bit 1 falls inside mask 3 but not mask 2, so a new view model rewrites the title
                // and list but not the animator setup.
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
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelTitle = null;
        List viewModelItems = null;
        OnItemBind<Object> viewModelItemView = null;

        ProductsSectionViewModel ViewModel = this.mViewModel;

        // Mask 3 = viewModel (1) | first pass (2); all three getters are read together.
        if ((dirtyFlags & 3L) != 0) {

            if (ViewModel != null) {
                viewModelItemView = ViewModel.getItemView();
                viewModelTitle = ViewModel.getTitle();
                viewModelItems = ViewModel.getItems();
            }
        }
        // With no view model, the title and the list adapter are bound to null values.
        if ((dirtyFlags & 3L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, viewModelTitle);
            BindingRecyclerViewAdapters.setAdapter(this.productList, BindingCollectionAdapters.toItemBinding(viewModelItemView), viewModelItems, null, null, null, null);
        }
        // Only on the first pass or after invalidateAll: drops the list's item animator, and its
        // state-list animator on API 21 and up, where that method exists.
        if ((dirtyFlags & 2L) != 0) {
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                this.productList.setStateListAnimator(null);
            }
            this.productList.setItemAnimator(null);
        }
        // Runs the divider binding's pending work in the same pass.
        ViewDataBinding.executeBindingsOn(mboundView3);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        // The included binding is invalidated too, so both are redrawn together.
        mboundView3.invalidateAll();
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the divider counts as pending work here.
        if (mboundView3.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId
    ) {
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so the included binding shares this binding's lifecycle.
        mboundView3.setLifecycleOwner(lifecycleOwner);
    }
    /* flag mapping

        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null


    flag mapping end*/
}
