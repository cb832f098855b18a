/*
 * Abstract data binding base for a favourite location map item, holding the icon, title and
 * subtitle views and a bindable map item view model.
 */
package app.databinding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.find.favourite_locations.FavouriteLocationsMapItemViewModel;

public abstract class FavouriteLocationsMapItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView titleView;

  @Bindable
  public FavouriteLocationsMapItemViewModel mMapItemViewModel;

  public FavouriteLocationsMapItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView address, Guideline guideline, ImageView iconView,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    // The constructor's address argument is stored as subtitleView and its title argument as
    // titleView.
    this.subtitleView = address;
    this.titleView = title;
  }
}
