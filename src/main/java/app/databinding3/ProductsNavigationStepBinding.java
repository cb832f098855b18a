/*
 * Binds the products navigation step. setVariable routes the viewModel id to setViewModel, which
 * sets a dirty bit and requests a rebind. executeBindings then points a cached click listener at
 * the view model and attaches it to the card view, so a click calls onStationCalled.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;

import dk.ok.android.findtank.business.BR;
import dk.ok.android.findtank.business.R;

import shape.dk.okbil.pages.find.station.popover.ProductsNavigationStepViewModel;

public class ProductsNavigationStepBinding extends AbstractProductsNavigationStepBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Id-bearing views take slots 2 and 3 and go to the superclass; slot 0 is the root layout
        // and slot 1 the card view.
        sViewsWithIds.put(R.id.imageView, 2);
        sViewsWithIds.put(R.id.textView3, 3);
    }

    /**
     * Reused across rebinds; only its view model reference changes.
     */
    public StationCallClickListener mStationCallClickListener;

    /**
     * The card that receives the station-call click handler.
     */
    @NonNull
    public final CardView cardView;

    public ProductsNavigationStepBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots are mapped, with no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ProductsNavigationStepBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observed fields, so changes inside the view model never rebind; only setViewModel and
        // invalidateAll do.
        super(bindingComponent, root, 0
                , (ImageView) bindings[2]
                , (TextView) bindings[3]
        );
        ((LinearLayout) bindings[0]).setTag(null);
        this.cardView = (CardView) bindings[1];
        this.cardView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-invalidation flag and lies in mask 0x3, which executeBindings tests.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any id other than BR.viewModel returns false without changing state.
        if (BR.viewModel == variableId) {
            setViewModel((ProductsNavigationStepViewModel) variable);
            variableSet = true;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ProductsNavigationStepViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // 0x1 is the view model flag and also lies in mask 0x3.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding before the rebind is scheduled.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StationCallClickListener stationCallClickListener = null;
        ProductsNavigationStepViewModel viewModel = mViewModel;
        // With a null view model the listener stays null, so the card's click handler is removed.
        if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
            // reuse one click listener per binding
            stationCallClickListener = mStationCallClickListener;
            if (stationCallClickListener == null) {
                stationCallClickListener = new StationCallClickListener();
                mStationCallClickListener = stationCallClickListener;
            }
            // Repointed each pass so clicks always reach the latest view model.
            stationCallClickListener.viewModel = viewModel;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Runs on any dirty pass, including the first one after construction.
            this.cardView.setOnClickListener(stationCallClickListener);
        }
    }

    // dirty flag
    public long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
    public static class StationCallClickListener implements View.OnClickListener {
        /**
         * Assigned in executeBindings before the listener is attached.
         */
        public ProductsNavigationStepViewModel viewModel;

        @Override
        public void onClick(View view) {
            // Passes the clicked view to the view model's onStationCalled.
            viewModel.onStationCalled(view);
        }
    }
}
