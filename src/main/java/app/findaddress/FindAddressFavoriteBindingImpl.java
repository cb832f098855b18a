/*
 * Binds one favorite-address row. setVariable stores the provider and marks it dirty,
 * requestRebind schedules executeBindings, and executeBindings reads the icon, address and decoded
 * name from the provider and pushes them into the views. A single bit field, guarded by the
 * instance lock, records what changed; executeBindings snapshots and clears it, so a change
 * arriving mid-pass waits for the next pass. One click listener is created lazily and reused, and
 * its target provider is swapped on every rebind.
 */
package app.findaddress;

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
import dk.brarono.okbilistkit.components.pages.find.FindAddressListItemFavoriteLocationProviderProtocol;
import dk.brarono.okdevicekit.entities.favorite_location.FavoriteLocation;

public class FindAddressFavoriteBindingImpl extends FindAddressFavoriteBinding {
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.addressDivider, 4);
        sViewsWithIds.put(R.id.guideline, 5);
    }

    public FavoriteClickListener favoriteClickListener;
    /**
     * Bit 0x1 means the provider changed and 0x2 means a full rebind; the constructor's
     * invalidateAll call overwrites this starting value with 0x2.
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final ConstraintLayout rootLayout;

    public FindAddressFavoriteBindingImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // mapBindings fills a six-slot view array for the root: slots 4 and 5 through
        // sViewsWithIds, and the rest from the layout itself.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private FindAddressFavoriteBindingImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root,
            final Object[] bindings) {
        super(bindingComponent, root, 0,
                (View) bindings[4],
                (Guideline) bindings[5],
                (ImageView) bindings[1],
                (TextView) bindings[3],
                (TextView) bindings[2]
        );
        this.iconImage.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        // Marks everything dirty and schedules the first pass, so the views are filled even if no
        // provider is ever set.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        final long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        int viewModelGetIcon = 0;
        FindAddressListItemFavoriteLocationProviderProtocol viewModel = this.favoriteLocation;
        FavoriteClickListener favoriteClickListener = null;
        String viewModelFavoriteLocationAddress = null;
        String viewModelFavoriteLocationGetDecodedName = null;

        // Mask 0x3 matches either the provider bit or the full-rebind bit, so both paths refresh
        // all four views together.
        if ((dirtyFlags & 0x3L) != 0) {
            FavoriteLocation viewModelFavoriteLocation = null;
            if (viewModel != null) {
                viewModelGetIcon = viewModel.getIcon();
                favoriteClickListener = this.favoriteClickListener;
                if (favoriteClickListener == null) {
                    favoriteClickListener = new FavoriteClickListener();
                    this.favoriteClickListener = favoriteClickListener;
                }
                favoriteClickListener.value = viewModel;
                viewModelFavoriteLocation = viewModel.getFavoriteLocation();
            }
            // With a null provider or a null favorite location, the texts stay null and the icon
            // stays 0, so the row is cleared instead of keeping old data.
            if (viewModelFavoriteLocation != null) {
                viewModelFavoriteLocationGetDecodedName = viewModelFavoriteLocation.getDecodedName();
                viewModelFavoriteLocationAddress = viewModelFavoriteLocation.getAddress();
            }
        }
        // execute bindings
        if ((dirtyFlags & 0x3L) != 0) {
            this.iconImage.setImageResource(viewModelGetIcon);
            // A null listener here removes any click handling left from a previous provider.
            this.rootLayout.setOnClickListener(favoriteClickListener);
            // The title shows the address and the subtitle shows the decoded name.
            TextViewBindingAdapter.setText(this.titleText, viewModelFavoriteLocationAddress);
            TextViewBindingAdapter.setText(this.subtitleText, viewModelFavoriteLocationGetDecodedName);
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
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No observable fields are registered, so field change callbacks never request a rebind.
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object object) {
        boolean isSet = false;
        // 3 is the binding variable id of the favorite location provider
        if (3 == variableId) {
            this.favoriteLocation = (FindAddressListItemFavoriteLocationProviderProtocol) object;
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(3);
            super.requestRebind();
            isSet = true;
        }
        return isSet;
    }

    public static class FavoriteClickListener implements android.view.View.OnClickListener {
        public FindAddressListItemFavoriteLocationProviderProtocol value;

        @Override
        public void onClick(final View view) {
            this.value.placeClicked(view);
        }
    }

}
