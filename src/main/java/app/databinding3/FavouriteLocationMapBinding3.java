/*
 * Abstract binding for a favourite-location map screen: it holds the bindable view model and the
 * RecyclerView that lists the locations, both for use by a concrete subclass.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import shape.dk.okbil.pages.find.favourite_locations.FavouriteLocationMapViewModel;

public abstract class FavouriteLocationMapBinding3 extends ViewDataBinding {

    @Bindable
    public FavouriteLocationMapViewModel favouriteLocationMapViewModel;
    @NonNull
    public final RecyclerView locationList;
    /**
     * The list field is final, so it cannot be replaced after construction.
     */
    public FavouriteLocationMapBinding3(Object _bindingComponent, View _root, int _localFieldCount,RecyclerView locationList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.locationList = locationList;
    }
}
