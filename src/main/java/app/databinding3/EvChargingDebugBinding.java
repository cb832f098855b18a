/*
 * Binds a debug screen's view model to a ViewPager by handing the view model's items, item layout
 * chooser and page titles to BindingCollectionAdapters.setAdapter. setViewModel, setVariable and
 * invalidateAll each set a bit in mDirtyFlags and request a rebind. executeBindings later takes
 * and clears those bits under the object lock, then pushes the values to the pager. Nothing inside
 * the view model is observed, so the pager updates only when the view model object is set again or
 * everything is invalidated.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@SuppressWarnings("unchecked")
public class EvChargingDebugBinding extends app.databinding3.EVChargingDebugBinding  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The tab layout goes to index 1 of the two-slot bindings array that mapBindings fills;
        // index 0 is the root ViewPager.
        sViewsWithIds.put(dk.ok.android.findtank.business.R.id.tab_layout, 1);
    }

    public EvChargingDebugBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }
    private EvChargingDebugBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.viewpager.widget.ViewPager) bindings[0]
            , (com.google.android.material.tabs.TabLayout) bindings[1]
            );
        this.viewPager.setTag(null);
        setRootTag(root);
        // The mDirtyFlags initialiser runs after the super call and before this line, so
        // invalidateAll leaves exactly the 0x2 full-refresh bit set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // Any other id returns false, so the caller can tell that this binding has no such
        // variable.
        if (4 == variableId) {
            setViewModel((shape.dk.okbil.pages.find.ev_charging.debug.EVChargingDebugViewModel) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable shape.dk.okbil.pages.find.ev_charging.debug.EVChargingDebugViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 0x1 marks a new view model; executeBindings tests mask 0x3, so either this bit
            // or the full-refresh bit 0x2 updates the adapter.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        shape.dk.okbil.pages.find.ev_charging.debug.EVChargingDebugViewModel viewModel = EvChargingDebugBinding.this.mViewModel;
        me.tatarka.bindingcollectionadapter2.BindingViewPagerAdapter.PageTitles viewModelPageTitles = null;
        java.util.List<java.lang.Object> viewModelItems = null;
        me.tatarka.bindingcollectionadapter2.OnItemBind<java.lang.Object> viewModelItemView = null;

        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.pageTitles
                    viewModelPageTitles = viewModel.getPageTitles();
                    // read viewModel.items
                    viewModelItems = viewModel.getItems();
                    // read viewModel.itemView
                    viewModelItemView = viewModel.getItemView();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // With no view model, all three values stay null and setAdapter is still called with
            // them.
            me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters.setAdapter(this.viewPager, me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters.toItemBinding(viewModelItemView), viewModelItems, null, viewModelPageTitles);
        }
    }

    /* Bitmask of bindings that need a rebind */
    public long mDirtyFlags = 0xffffffffffffffffL;
}
