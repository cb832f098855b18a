/*
 * Binds a MessageStepViewModel to a message step layout. It keeps a shimmer loading container, an
 * avatar image and an action button as final fields taken from the constructor's views.
 */
package app.databinding3;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

import shape.dk.okbil.pages.messages.MessageStepViewModel;

public abstract class MessageStepBinding3 extends ViewDataBinding {

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ImageButton actionButton;

  @Bindable
  public MessageStepViewModel viewModel;

  public MessageStepBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layoutShimmer, ShimmerFrameLayout shimmerLayout, ImageView avatarImage,
      ImageButton actionButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.shimmerLayout = shimmerLayout;
    this.avatarImage = avatarImage;
    this.actionButton = actionButton;
  }
}
