/*
 * Binds a favourite-location map item: a ConstraintLayout root with two text views and an icon
 * filled from the view model, plus a root click handler that forwards to the view model. The
 * layout observes no fields. The only triggers are setting the view model (bit 0x1) and a full
 * rebind (bit 0x2), and either one reruns all of executeBindings. A single
 * FavouriteLocationClickListener is kept and re-pointed at whichever view model was bound last.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import dk.ok.android.findtank.business.R;

import shape.dk.okbil.pages.find.favourite_locations.FavouriteLocationsMapItemViewModel;

public class FavouriteLocationsMapItemBinding2 extends FavouriteLocationsMapItemBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The guideline has no binding tag, so it is found by its id and placed in slot 4 of the
        // bindings array.
        sViewsWithIds.put(R.id.guideline, 4);
    }
    @NonNull
    public final ConstraintLayout rootLayout;

    public FavouriteLocationClickListener mMapItemViewModelCallbacksKTAndroidViewViewOnClickListener;

    public long mDirtyFlags = -1L;

    public FavouriteLocationsMapItemBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 is the root layout, 1 the icon, 2 the subtitle, 3 the title and 4 the
        // guideline.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private FavouriteLocationsMapItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing is observed, which is why onFieldChange always returns
        // false.
        super(bindingComponent, root, 0, (TextView) bindings[3], (Guideline) bindings[4], (ImageView) bindings[1], (TextView) bindings[2]);
        this.titleView.setTag(null);
        this.iconView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(root);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized(this) {
                // Sets the full-rebind bit. executeBindings tests mask 0x3, so this bit alone
                // rebinds every view.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 3 is accepted: it sets bit 0x1 and requests a rebind. Any other id
        // returns false.
        if (3 == variableId) {
            this.mMapItemViewModel = (FavouriteLocationsMapItemViewModel) variable;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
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
    public void executeBindings() {
        long dirtyFlags = 0;
        // Reads and resets the flags under the lock, so a view model set during binding marks a
        // new pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int MapItemViewModelIconResId = 0;
        String MapItemViewModelAddress = null;
        String MapItemViewModelName = null;
        FavouriteLocationsMapItemViewModel MapItemViewModel = mMapItemViewModel;
        FavouriteLocationClickListener MapItemViewModelCallbacksKTAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null view model leaves the icon id at 0, both texts null and the listener
                // null, so the root loses its click handler.
                if (MapItemViewModel != null) {
                    MapItemViewModelIconResId = MapItemViewModel.getIconResId();
                    MapItemViewModelAddress = MapItemViewModel.getAddress();
                    MapItemViewModelName = MapItemViewModel.getName();
                    // The click listener is reused and pointed at the current view model
                    if (mMapItemViewModelCallbacksKTAndroidViewViewOnClickListener == null) {
                        mMapItemViewModelCallbacksKTAndroidViewViewOnClickListener = new FavouriteLocationClickListener();
                    }
                    MapItemViewModelCallbacksKTAndroidViewViewOnClickListener = mMapItemViewModelCallbacksKTAndroidViewViewOnClickListener;
                    // Reassigning value on each pass means clicks reach the latest view model
                    // while the same listener object stays attached.
                    MapItemViewModelCallbacksKTAndroidViewViewOnClickListener.value = MapItemViewModel;
                }


                }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, MapItemViewModelAddress);
            this.iconView.setImageResource(MapItemViewModelIconResId);
            this.rootLayout.setOnClickListener(MapItemViewModelCallbacksKTAndroidViewViewOnClickListener);
            TextViewBindingAdapter.setText(this.subtitleView, MapItemViewModelName);
        }
    }

    public static class FavouriteLocationClickListener implements View.OnClickListener{
        /**
         * Set only when a non-null view model is bound, and the listener is attached only in that
         * case.
         */
        public FavouriteLocationsMapItemViewModel value;
        @Override
        public void onClick(View view) {
            value.onClicked(view);
        }
    }
}
