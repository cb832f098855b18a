/*
 * Binds one address search result row: it shows the title and subtitle of the bound place
 * provider's autocomplete entry and routes taps on the row and on the card layout to that
 * provider. setVariable stores the provider and sets dirty bit 0x1, and invalidateAll sets bit
 * 0x2. executeBindings later takes a snapshot of those bits and applies the values in a single
 * pass. Both click listeners are created on first use and kept in fields, and each pass only
 * points their value at the current provider.
 */
package app.findaddress;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AddressListItemBinding extends FindAddressPlaceCardBinding  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Views without a binding tag are found by id, so the divider lands at index 4 and the
        // clear icon at index 5 of the array built by mapBindings.
        sViewsWithIds.put(dk.ok.android.findtank.business.R.id.addressDivider, 4);
        sViewsWithIds.put(dk.ok.android.findtank.business.R.id.clear_icon, 5);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    public AddressListItemBinding.PlaceClearClickListener clearClickListener;
    public AddressListItemBinding.PlaceClickListener placeClickListener;

    /**
     * Bit 0x1 marks a new place provider and bit 0x2 a full invalidation. Starting at -1L sets
     * every bit, but the constructor's call to invalidateAll replaces that with 0x2.
     */
    public long dirtyFlags = -1L;

    public AddressListItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 6 sizes the mapped array to indexes 0 to 5, which the private constructor then
        // casts to their view types.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    // The views are mapped once and then handed to the base binding
    private AddressListItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // The base binding receives the divider, the clear icon, the card FrameLayout and the two
        // text views, with 0 local observable slots; onFieldChange accordingly returns false for
        // everything.
        super(bindingComponent, root, 0
                , (android.view.View) bindings[4]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.FrameLayout) bindings[3]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[1]
        );
        this.cardLayout.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first rebind pass writes the views even before a provider
        // has been set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, which drops a pending 0x1 bit, but 0x2 alone still
                // passes the 0x3 mask in executeBindings, so no view is skipped.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the id of the bound place provider variable
        if (3 == variableId) {
            // A value that is not a FindAddressListItemPlaceProviderProtocol throws
            // ClassCastException here, before any dirty bit is set.
            this.placeProvider = (dk.brarono.okbilistkit.components.pages.find.FindAddressListItemPlaceProviderProtocol) variable;
            synchronized(this) {
                dirtyFlags |= 0x1L;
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
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock, so a change that arrives while the views
        // are being written sets fresh bits for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String PlaceProviderSearchResultSubtitle = null;
        java.lang.String PlaceProviderSearchResultTitle = null;
        dk.brarono.okbilistkit.components.pages.find.FindAddressListItemPlaceProviderProtocol placeProvider = this.placeProvider;
        dk.brarono.okbilistkit.entities.parking.search.PlacesSearchResult PlaceProviderSearchResult = null;
        dk.brarono.okbilistkit.entities.parking.search.PlacesSearchAutocompleteResult PlaceProviderSearchResultAutocomplete = null;
        AddressListItemBinding.PlaceClearClickListener viewModelPlaceClearMe = null;
        AddressListItemBinding.PlaceClickListener viewModelPlaceMe = null;

        // A new provider and a full invalidation take the same path. For example, with a null
        // provider every local stays null, so the block below detaches both click listeners and
        // sets both texts to null.
        if ((dirtyFlags & 0x3L) != 0) {
                if (placeProvider != null) {
                    viewModelPlaceClearMe = clearClickListener;
                    if (viewModelPlaceClearMe == null) {
                        viewModelPlaceClearMe = new PlaceClearClickListener();
                        clearClickListener = viewModelPlaceClearMe;
                    }
                    // Reusing the stored listener keeps the same object attached to the view
                    // across passes; only its provider reference changes.
                    viewModelPlaceClearMe.value = placeProvider;
                    PlaceProviderSearchResult = placeProvider.getSearchResult();
                    viewModelPlaceMe = placeClickListener;
                    if (viewModelPlaceMe == null) {
                        viewModelPlaceMe = new PlaceClickListener();
                        placeClickListener = viewModelPlaceMe;
                    }
                    viewModelPlaceMe.value = placeProvider;
                }

                // Each link from provider to search result to autocomplete entry is null-checked,
                // so a missing link yields null text rather than an exception.
                if (PlaceProviderSearchResult != null) {
                    PlaceProviderSearchResultAutocomplete = PlaceProviderSearchResult.getAutocomplete();
                }

                if (PlaceProviderSearchResultAutocomplete != null) {
                    PlaceProviderSearchResultTitle = PlaceProviderSearchResultAutocomplete.getTitle();
                    PlaceProviderSearchResultSubtitle = PlaceProviderSearchResultAutocomplete.getSubtitle();
                }
            }
        if ((dirtyFlags & 0x3L) != 0) {
            // The card layout gets the clear listener and the root layout gets the place listener.
            this.cardLayout.setOnClickListener(viewModelPlaceClearMe);
            this.rootLayout.setOnClickListener(viewModelPlaceMe);
            // The title view receives the title and the subtitle view receives the subtitle.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, PlaceProviderSearchResultTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, PlaceProviderSearchResultSubtitle);
        }
    }

    public static class PlaceClearClickListener implements android.view.View.OnClickListener{
        public dk.brarono.okbilistkit.components.pages.find.FindAddressListItemPlaceProviderProtocol value;
        @Override
        public void onClick(android.view.View view) {
            // value is assigned in executeBindings before the listener is attached, so a click
            // reaches the provider that was current at the last bind.
            this.value.placeClearClicked(view); 
        }
    }
    public static class PlaceClickListener implements android.view.View.OnClickListener{
        public dk.brarono.okbilistkit.components.pages.find.FindAddressListItemPlaceProviderProtocol value;
        @Override
        public void onClick(android.view.View view) {
            this.value.placeClicked(view); 
        }
    }
}
