/*
 * Abstract data binding base for a list layout: it stores the RecyclerView as a final field and
 * exposes one ShareBradaRaListViewModel through the bindable mViewModel.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import shape.dk.okbil.pages.user.sponsor.ShareBradaRaListViewModel;

public abstract class ShareBradaRaListBinding extends ViewDataBinding {

  public ShareBradaRaListBinding(Object _bindingComponent, View _root, int _localFieldCount
      , RecyclerView list
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
  }
  @Bindable
  public ShareBradaRaListViewModel mViewModel;

  @NonNull
  public final RecyclerView list;

}
