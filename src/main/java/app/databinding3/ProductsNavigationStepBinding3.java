/*
 * Abstract binding for the products navigation step. It carries only a bindable view model field,
 * and its constructor passes the component, root and local field count to ViewDataBinding.
 */
package app.databinding3;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.find.station.popover.ProductsNavigationStepViewModel;

public abstract class ProductsNavigationStepBinding3 extends ViewDataBinding {
  public ProductsNavigationStepBinding3(Object _bindingComponent, View _root,
      int _localFieldCount, NestedScrollView recycler) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @Bindable
  public ProductsNavigationStepViewModel viewModel;
}
