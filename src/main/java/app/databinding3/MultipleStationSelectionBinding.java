/*
 * Abstract data binding base for the multiple station selection layout; it stores no views and
 * carries only the bindable MultipleStationSelectionViewModel in mViewModel.
 */
package app.databinding3;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.multiplestations.stations.MultipleStationSelectionViewModel;

public abstract class MultipleStationSelectionBinding extends ViewDataBinding {

  public MultipleStationSelectionBinding(Object _bindingComponent, View _root, int _localFieldCount
  ) {
    super(_bindingComponent, _root, _localFieldCount);
  }
  @Bindable
  public MultipleStationSelectionViewModel mViewModel;

}
