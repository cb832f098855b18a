/*
 * Base binding for the map search screen, holding a toolbar, an included map view binding, an
 * included address search binding and a JalvoRioSearchComponent view model.
 * MapSearchLayoutBindingImpl fills these fields from the inflated views. It also hands the view
 * model's map part to mapView and its search bar part to filteredAddressSearch, so each included
 * layout binds only its own slice.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.findaddress.AddressSearchBinding;

import jalvorio.ui.JalvoRioSearchComponent;

public abstract class MapSearchLayoutBinding extends ViewDataBinding {
    @Bindable
    public JalvoRioSearchComponent mViewModel;
    @NonNull
    public final FrameIconLayoutBinding mapView;
    @NonNull
    public final AddressSearchBinding filteredAddressSearch;
    @NonNull
    public final Toolbar toolbar;
    public MapSearchLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
            , FrameIconLayoutBinding mapView, AddressSearchBinding filteredAddressSearch
            , Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mapView = mapView;
        this.filteredAddressSearch = filteredAddressSearch;
        this.toolbar = toolbar;
    }
    public abstract void setViewModel(@Nullable JalvoRioSearchComponent viewModel);

    @Nullable
    public JalvoRioSearchComponent getViewModel() {
        return mViewModel;
    }
}
