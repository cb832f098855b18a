/*
 * Declares the views and the bindable view model of the address search results screen: two result
 * lists, an empty-state layout and an error text. Subclasses must implement setViewModel so that a
 * new state object is stored and the bound views are refreshed.
 */
package app.findaddress;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.search.FindAddressViewModelState;

public abstract class PlacesSearchResultsBinding extends ViewDataBinding {

    /**
     * Written by setViewModel, not by the constructor.
     */
    @Bindable
    public FindAddressViewModelState viewModel;

    @NonNull
    public final RecyclerView previousResultsList;

    @NonNull
    public final RecyclerView searchResultsList;

    @NonNull
    public final LinearLayout emptyLayout;

    @NonNull
    public final TextView errorText;

    public PlacesSearchResultsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout previousSearchResults, RecyclerView previousResultsList, RecyclerView searchResultsList,
            RelativeLayout searchAndPreviousEmpty, LinearLayout searchResults, RelativeLayout searchResultsError,
            LinearLayout emptyLayout, LinearLayout searchResultsLoading, TextView errorText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.previousResultsList = previousResultsList;
        this.searchResultsList = searchResultsList;
        this.emptyLayout = emptyLayout;
        this.errorText = errorText;
    }

    /**
     * PlacesSearchResultsBindingImpl stores the model, marks it dirty and schedules a rebind of
     * every view that reads it.
     */
    public abstract void setViewModel(@Nullable FindAddressViewModelState viewModel);
}
