/*
 * Abstract data binding base for an end-time suggestion item: it keeps the bindable item view
 * model in a public field and passes its three constructor arguments unchanged to ViewDataBinding.
 */
package app.databinding3;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.find.parking.popover.ParkingProductSelectionEndTimeSuggestionItemViewModel;

public abstract class EndTimeSuggestionItemBinding extends ViewDataBinding {
  @Bindable
  public ParkingProductSelectionEndTimeSuggestionItemViewModel mEndTimeSuggestionItemViewModel;

  public EndTimeSuggestionItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
