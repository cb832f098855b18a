/*
 * Binds a PointOfInterestCardViewModel to a point-of-interest card built around a MotionLayout. It
 * keeps title, distance, address and rating texts, a RecyclerView item list, content and footer
 * FrameLayouts, and the outer CardView. The constructor stores these views in final fields. The
 * model is assigned through the abstract setViewModel and read back from mViewModel by
 * getViewModel.
 */
package app.databinding3;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import shape.dk.okbil.pages.find.point_of_interest_card.ui.PointOfInterestCardViewModel;

public abstract class PointOfInterestCardBinding extends ViewDataBinding {

  @NonNull
  public final TextView titleText;

  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final TextView distanceText;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final FrameLayout footerContainer;

  @NonNull
  public final TextView ratingText;

  @NonNull
  public final CardView cardView;

  /**
   * Holds whatever the subclass's setViewModel stores. It is null before that.
   */
  @Bindable
  public PointOfInterestCardViewModel mViewModel;

  public PointOfInterestCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, View dragHandle, LinearLayout layoutFooter,
      MotionLayout motionLayout, FrameLayout contentContainer, TextView distanceText,
      TextView addressText, TextView imageView3, RecyclerView itemList,
      FrameLayout footerContainer, TextView ratingText, CardView cardView,
      TextView textView3) {
    // The base class receives the component, the root and the observable slot count first. The
    // kept views are stored after it returns.
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.motionLayout = motionLayout;
    this.contentContainer = contentContainer;
    this.distanceText = distanceText;
    this.addressText = addressText;
    this.itemList = itemList;
    this.footerContainer = footerContainer;
    this.ratingText = ratingText;
    this.cardView = cardView;
  }

  /**
   * Until an implementation stores a model in mViewModel, getViewModel returns null.
   */
  public abstract void setViewModel(@Nullable PointOfInterestCardViewModel viewModel);

    @Nullable
    public PointOfInterestCardViewModel getViewModel() {
        return mViewModel;
    }
}
