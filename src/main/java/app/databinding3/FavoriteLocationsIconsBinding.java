/*
 * Keeps three CardViews of a favourite-locations icon layout and a
 * FavoriteLocationsIconsViewModel. The model is assigned through the abstract setViewModel, which
 * a concrete subclass supplies, and getViewModel reads mViewModel back.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.user.favorite_locations.FavoriteLocationsIconsViewModel;

public abstract class FavoriteLocationsIconsBinding extends ViewDataBinding {

  @NonNull
  public final CardView firstCard;

  @NonNull
  public final CardView secondCard;

  @NonNull
  public final CardView thirdCard;

  @Bindable
  public FavoriteLocationsIconsViewModel mViewModel;

  public FavoriteLocationsIconsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView firstCard, CardView secondCard, CardView thirdCard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstCard = firstCard;
    this.secondCard = secondCard;
    this.thirdCard = thirdCard;
  }

  /**
   * getViewModel only returns what sits in mViewModel, so it yields null until an implementation
   * stores a model there.
   */
  public abstract void setViewModel(@Nullable FavoriteLocationsIconsViewModel viewModel);

    @Nullable
    public FavoriteLocationsIconsViewModel getViewModel() {
        return mViewModel;
    }
}
