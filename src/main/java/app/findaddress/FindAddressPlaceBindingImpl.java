/*
 * Binds one place-search result row. setVariable stores the provider, sets dirty bit 0x1 and
 * schedules a rebind, and executeBindings walks from provider to search result to autocomplete
 * entry to fill the title and subtitle and attach a click listener. invalidateAll sets bit 0x2,
 * and either bit triggers the same full refresh. The dirty bits are read and cleared under the
 * instance lock before any view is touched.
 */
package app.findaddress;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import dk.ok.android.findtank.business.R;
import dk.brarono.okbilistkit.components.pages.find.FindAddressListItemPlaceProviderProtocol;
import dk.brarono.okbilistkit.entities.parking.search.PlacesSearchAutocompleteResult;
import dk.brarono.okbilistkit.entities.parking.search.PlacesSearchResult;

public class FindAddressPlaceBindingImpl extends FindAddressPlaceBinding {
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Only the divider is found by id, and it lands in slot 3 of the four-slot binding array.
        sViewsWithIds.put(R.id.addressDivider, 3);
    }

    public PlaceClickListener placeClickListener;
    public long mDirtyFlags = -1L;
    @NonNull
    public final ConstraintLayout rootLayout;

    public FindAddressPlaceBindingImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Slot 0 is the root layout, slot 1 the title and slot 2 the subtitle, matching the casts
        // below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private FindAddressPlaceBindingImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root,
            final Object[] bindings) {
        super(bindingComponent, root, 0,
                (View) bindings[3],
                (TextView) bindings[2],
                (TextView) bindings[1]);

        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.subtitleText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // Forces a first pass, so the texts start cleared even before a provider is assigned.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        final long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Clearing the bits before the provider is read lets a concurrent setVariable set its
            // bit again, and the following pass picks it up.
            this.mDirtyFlags = 0L;
        }

        FindAddressListItemPlaceProviderProtocol placeProvider = this.placeProvider;
        PlaceClickListener placeClickListener = null;
        String getSubtitle = null;
        String getTitle = null;

        // Mask 0x3 covers the provider bit and the full-rebind bit, so either one refreshes the
        // listener and both texts together.
        if ((dirtyFlags & 0x3L) != 0L) {
            PlacesSearchResult getSearchResult = null;
            if (placeProvider != null) {
                placeClickListener = this.placeClickListener;
                if (placeClickListener == null) {
                    placeClickListener = new PlaceClickListener();
                    this.placeClickListener = placeClickListener;
                }
                placeClickListener.value = placeProvider;
                getSearchResult = placeProvider.getSearchResult();
            }

            // Each level can be null: a missing provider, search result or autocomplete entry
            // leaves both texts null, and TextViewBindingAdapter.setText then clears them.
            PlacesSearchAutocompleteResult autocomplete = null;
            if (getSearchResult != null) {
                autocomplete = getSearchResult.getAutocomplete();
            }
            if (autocomplete != null) {
                getTitle = autocomplete.getTitle();
                getSubtitle = autocomplete.getSubtitle();
            }
        }

        if ((dirtyFlags & 0x3L) != 0L) {
            // With no provider the listener is null, which removes click handling from the row.
            this.rootLayout.setOnClickListener(placeClickListener);
            TextViewBindingAdapter.setText(this.subtitleText, getSubtitle);
            TextViewBindingAdapter.setText(this.titleText, getTitle);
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

    /**
     * Any other variable id is ignored and returns false, so the caller can tell the id was not
     * handled.
     */
    @Override
    public boolean setVariable(final int variableId, @Nullable final Object object) {
        boolean isSet = false;
        // 3 is the binding variable id of the place provider
        if (3 == variableId) {
            this.placeProvider = (FindAddressListItemPlaceProviderProtocol) object;
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(3);
            super.requestRebind();
            isSet = true;
        }
        return isSet;
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Nothing is registered for observation, so field changes are never acted on.
        return false;
    }

    public static class PlaceClickListener implements android.view.View.OnClickListener {
        public FindAddressListItemPlaceProviderProtocol value;

        @Override
        public void onClick(final View view) {
            this.value.placeClicked(view);
        }
    }
}
