/*
 * Abstract data binding base for a share sponsor item: a CardView and a TextView kept as final
 * fields, plus one bindable ShareSponsorItemViewModel in mViewModel.
 */
package app.databinding3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.user.sponsor.ShareSponsorItemViewModel;

public abstract class ShareSponsorItemBinding extends ViewDataBinding {



  public ShareSponsorItemBinding(Object _bindingComponent, View _root, int _localFieldCount
      , CardView card
      , TextView text
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.card = card;
    this.text = text;
  }
  /**
   * Public and non-final, unlike the view fields, so it can be reassigned after construction.
   */
  @Bindable
  public ShareSponsorItemViewModel mViewModel;

  @NonNull
  public final CardView card;

  @NonNull
  public final TextView text;

}
