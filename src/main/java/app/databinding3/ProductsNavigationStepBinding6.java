/*
 * Binds a step that shows a wash hall's opening hours and maximum height and width in two
 * TextViews, plus an included divider layout. This binding owns the included one. Invalidation,
 * the pending-bindings check, the lifecycle owner and executeBindings are all forwarded to it, so
 * it rebinds along with this one. onFieldChange returns false for every id, so the texts update
 * only when a new view model is set or everything is invalidated.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import dk.ok.android.findtank.business.BR;

public class ProductsNavigationStepBinding6 extends ProductsNavigationStepBinding4  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven slots: the root is 0, two text views are 1 and 2, the include is 3, and three text
        // views found by id are 4 to 6.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        // The include tagged "divider" inside the root (slot 0) is bound into slot 3 using the
        // divider layout.
        sIncludes.setIncludes(0, 
            new String[] {"divider"},
            new int[] {3},
            new int[] {dk.ok.android.findtank.business.R.layout.divider});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(dk.ok.android.findtank.business.R.id.textView22, 4);
        sViewsWithIds.put(dk.ok.android.findtank.business.R.id.textView21, 5);
        sViewsWithIds.put(dk.ok.android.findtank.business.R.id.textView24, 6);
    }
    // views
    @Nullable
    public final app.databinding3.PlainLayoutBinding mboundView3;

    public ProductsNavigationStepBinding6(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ProductsNavigationStepBinding6(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            );
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        this.mboundView3 = (app.databinding3.PlainLayoutBinding) bindings[3];
        // Makes the include's rebind requests go through this binding, so both run in the same
        // pass.
        setContainedBinding(this.mboundView3);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The include is invalidated as well, so a full rebind here also redraws the divider.
        mboundView3.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include counts as pending for this binding too.
        if (mboundView3.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((shape.dk.okbil.pages.find.station.popover.ProductsNavigationStepViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable shape.dk.okbil.pages.find.station.popover.ProductsNavigationStepViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // 0x1 is the view-model bit, and it falls inside the 0x3 mask that re-reads both
            // texts.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the included layout the same lifecycle owner as this binding.
        mboundView3.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelWashHallOpeningHours = null;
        shape.dk.okbil.pages.find.station.popover.ProductsNavigationStepViewModel viewModel = this.mViewModel;
        java.lang.String viewModelWashHallMaxHeightAndWidth = null;

        // 0x3 means a new view model or a full rebind. With a null view model, both texts receive
        // null.
        if ((dirtyFlags & 0x3L) != 0) {

                if (viewModel != null) {
                    // read viewModel.washHallOpeningHours
                    viewModelWashHallOpeningHours = viewModel.getWashHallOpeningHours();
                    // read viewModel.washHallMaxHeightAndWidth
                    viewModelWashHallMaxHeightAndWidth = viewModel.getWashHallMaxHeightAndWidth();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelWashHallOpeningHours);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, viewModelWashHallMaxHeightAndWidth);
        }
        // The include's pending bindings run after this binding's own views on every pass,
        // whatever the flags are.
        executeBindingsOn(mboundView3);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): full rebind
    flag mapping end*/
}
