/*
 * Abstract base for the filtered address search layout, holding the toolbar, the included
 * address-search binding and a bindable view-model field. The subclass implements the setter that
 * writes the field and schedules a rebind. The getter just returns the last value set, which is
 * null before any set.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.findaddress.AddressSearchBinding;
import app.search.FindAddressComponent;

public abstract class FilteredAddressSearchLayoutBinding extends ViewDataBinding {

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AddressSearchBinding filteredAddressSearch;

  @Bindable
  public FindAddressComponent mFilteredAddressSearchViewModel;

  public FilteredAddressSearchLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AddressSearchBinding searchBinding, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    // The searchBinding argument becomes the filteredAddressSearch field.
    this.filteredAddressSearch = searchBinding;
    this.toolbar = toolbar;
  }

  public abstract void setFilteredAddressSearchViewModel(@Nullable FindAddressComponent viewModel);

    @Nullable
    public FindAddressComponent getFilteredAddressSearchViewModel() {
        return mFilteredAddressSearchViewModel;
    }
}
