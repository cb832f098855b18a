/*
 * Holds the bound DeepLinkDialog and the title and subtitle views its subclass updates. The
 * constructor takes the divider, guides and container but does not keep them. There is no setter:
 * state is a public field that ArrivalItemBinding.setVariable assigns before scheduling the
 * rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.dialog.DeepLinkDialog;

/**
 * Base binding for an item with a title and a subtitle, bound to a {@link DeepLinkDialog}.
 */
public abstract class TextItemBinding extends ViewDataBinding {
  @Bindable
  public DeepLinkDialog state;
  @NonNull
  public final TextView titleView;
  @NonNull
  public final TextView subtitleView;

  public TextItemBinding(Object _bindingComponent, View _root, int _localFieldCount ,
   TextView titleView, View bottomDivider, Guideline contentGuide, Guideline imageGuide, ConstraintLayout mainContentContainer, TextView subtitleView) {
    // ArrivalItemBinding passes 5, one slot for each of its observable fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.subtitleView = subtitleView;
   }

}
