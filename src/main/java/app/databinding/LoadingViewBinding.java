/*
 * Holds typed references to the views of a loading layout, such as a rotating image, a progress
 * bar, an icon and several text views, along with the InfoPopoverViewModel bound to it. Each view
 * field is set once in the constructor and never reassigned. A concrete subclass supplies
 * setViewModel. getViewModel only reads the mViewModel field, so it returns null until that field
 * is assigned.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import dk.brarono.sharedapplication.ui.widgets.LetterSpacingTextView;
import dk.brarono.sharedapplication.ui.widgets.RotatingImageView;

import app.dialog.InfoPopoverViewModel;

public abstract class LoadingViewBinding extends ViewDataBinding {

  @NonNull
  public final RotatingImageView rotatingImage;

  @NonNull
  public final View overlayView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final LetterSpacingTextView letterSpacedText;

  @NonNull
  public final TextView captionView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView statusView;

  @Bindable
  public InfoPopoverViewModel mViewModel;

  public LoadingViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RotatingImageView rotatingImage, View overlayView, View dividerView, ImageView iconView,
      ProgressBar progressBar, TextView primaryText, TextView secondaryText,
      LetterSpacingTextView letterSpacedText, TextView captionView, TextView subtitleView,
      TextView statusView) {
    // The base ViewDataBinding gets the root view and the local field count before any view field
    // is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.rotatingImage = rotatingImage;
    this.overlayView = overlayView;
    this.dividerView = dividerView;
    this.iconView = iconView;
    this.progressBar = progressBar;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.letterSpacedText = letterSpacedText;
    this.captionView = captionView;
    this.subtitleView = subtitleView;
    this.statusView = statusView;
  }

  /**
   * Left abstract so each concrete binding decides how a new model updates its views, and null is
   * accepted.
   */
  public abstract void setViewModel(@Nullable InfoPopoverViewModel viewModel);

    @Nullable
    public InfoPopoverViewModel getViewModel() {
        return mViewModel;
    }
}
