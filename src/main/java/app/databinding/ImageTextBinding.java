/*
 * Holds the bound ClubDialogItem and the three views its subclass updates: title, subtitle and
 * icon. The constructor takes the divider, guides and container but does not keep them. Subclasses
 * implement setState to store the item and schedule a rebind. getState returns whatever was last
 * stored, possibly null.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.dialog.ClubDialogItem;

/**
 * Base binding for an item with an icon, a title and a subtitle, bound to a {@link ClubDialogItem}.
 */
public abstract class ImageTextBinding extends ViewDataBinding {
  @Bindable
  public ClubDialogItem mState;
  @NonNull
  public final TextView titleView;
  @NonNull
  public final TextView subtitleView;
  @NonNull
  public final ImageView iconView;

  public ImageTextBinding(Object _bindingComponent, View _root,
                               int _localFieldCount
      , TextView titleView, View bottomDivider, Guideline contentGuide, Guideline imageGuide, ConstraintLayout mainContentContainer, TextView subtitleView, ImageView iconView) {
    // _localFieldCount is how many observable slots updateRegistration may use;
    // ArrivalDetailBinding passes 7.
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.iconView = iconView;
  }
  public abstract void setState(@Nullable ClubDialogItem state);

    @Nullable
    public ClubDialogItem getState() {
        return mState;
    }
}
