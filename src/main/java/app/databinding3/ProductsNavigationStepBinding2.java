/*
 * Shows a station's address and zip code on a card and routes card clicks to the view model's
 * onFindRouteClicked, while also owning an included divider binding. Setting the view model sets
 * bit 0x1 and invalidateAll sets 0x2. executeBindings refreshes the card whenever either bit is
 * present and then runs the divider's own pending bindings. The lifecycle owner, invalidation and
 * pending-binding checks are passed on to the divider, so the pair behaves as one binding.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dk.ok.android.findtank.business.BR;
import dk.ok.android.findtank.business.R;

public class ProductsNavigationStepBinding2 extends AbstractProductsNavigationStepCardBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 7 matches the binding array size. setIncludes declares that the root at index 0
        // holds an include tagged divider, whose binding goes into slot 4 and is inflated from
        // R.layout.divider.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"divider"},
            new int[] {4},
            new int[] {R.layout.divider});
        sViewsWithIds = new android.util.SparseIntArray();
        // The image and the third text view have ids but no expressions, so they are found by id
        // at slots 5 and 6.
        sViewsWithIds.put(R.id.imageView, 5);
        sViewsWithIds.put(R.id.textView3, 6);
    }
    // views
    @Nullable
    public final PlainLayoutBinding dividerBinding;
    // variables
    public ProductsNavigationClickHandler mClickListener;

    public ProductsNavigationStepBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ProductsNavigationStepBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (android.widget.ImageView) bindings[5],
                (androidx.cardview.widget.CardView) bindings[3],
                (android.widget.TextView) bindings[1],
                (android.widget.TextView) bindings[2],
                (android.widget.TextView) bindings[6]
        );
        this.cardView.setTag(null);
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        this.dividerBinding = (PlainLayoutBinding) bindings[4];
        // Registers the divider as a binding contained in this one, tying its rebinds to this
        // parent.
        setContainedBinding(this.dividerBinding);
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
        // The divider is invalidated too, so a full refresh of this card also refreshes the
        // included layout.
        dividerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the divider counts as pending here, so callers that check this binding
        // also wait for the child.
        if (dividerBinding.hasPendingBindings()) {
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
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        dividerBinding.setLifecycleOwner(lifecycleOwner);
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
        java.lang.String viewModelStationZipCode = null;
        java.lang.String viewModelStationAddress = null;
        shape.dk.okbil.pages.find.station.popover.ProductsNavigationStepViewModel viewModel = this.mViewModel;
        ProductsNavigationClickHandler viewModelClickListenerAndroidViewViewOnClick = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null view model every value stays null, so the card loses its click
                // listener and both texts are cleared.
                if (viewModel != null) {
                    // read viewModel.stationZipCode
                    viewModelStationZipCode = viewModel.getStationZipCode();
                    // read viewModel.stationAddress
                    viewModelStationAddress = viewModel.getStationAddress();


                    // one click handler is reused and pointed at the current view model
                    viewModelClickListenerAndroidViewViewOnClick = mClickListener;
                    // The handler is created on the first non-null view model and kept in
                    // mClickListener; later passes only swap its target, so the card keeps the
                    // same listener object.
                    if (viewModelClickListenerAndroidViewViewOnClick == null) {
                        viewModelClickListenerAndroidViewViewOnClick = new ProductsNavigationClickHandler();
                        mClickListener = viewModelClickListenerAndroidViewViewOnClick;
                    }
                    viewModelClickListenerAndroidViewViewOnClick.value = viewModel;
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            this.cardView.setOnClickListener(viewModelClickListenerAndroidViewViewOnClick);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelStationAddress);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, viewModelStationZipCode);
        }
        // Runs after the card's own updates on every pass, so pending divider work is flushed even
        // when no flag of this binding was set.
        executeBindingsOn(dividerBinding);
    }

    /**
     * Forwards a click to whichever view model was last stored in value; executeBindings sets
     * value before it attaches the handler.
     */
    public static class ProductsNavigationClickHandler implements android.view.View.OnClickListener{
        public shape.dk.okbil.pages.find.station.popover.ProductsNavigationStepViewModel value;
        @Override
        public void onClick(android.view.View view) {
            this.value.onFindRouteClicked(view); 
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
