/*
 * Abstract data binding base for the map screen layout: it holds a MotionLayout together with the
 * frame layouts, image views and linear layouts of the screen, and exposes a MapViewModel through
 * the bindable mViewModel field. Every view field is final and non-null, assigned once in the
 * constructor from the views passed in.
 */
package app.databinding3;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.find.MapViewModel;

public abstract class MapBinding extends ViewDataBinding {

  /**
   * Views are passed by position; many arguments share the FrameLayout or ImageView type, so
   * swapping two of them compiles yet stores the wrong view in a field.
   */
  public MapBinding(Object _bindingComponent, View _root, int _localFieldCount
      , MotionLayout motionContainer
      , FrameLayout frameLeft
      , ImageView imageTop
      , ImageView imageBottom
      , FrameLayout frameMiddle
      , FrameLayout frameFront
      , LinearLayout layoutBottomSheet
      , ImageView imageRight
      , FrameLayout frameTop
      , FrameLayout frameBottom
      , LinearLayout layoutTop
      , FrameLayout frameRight
      , FrameLayout frameCenter
      , FrameLayout frameOverlay
      , FrameLayout frameContent
      , FrameLayout frameBack
      , LinearLayout root
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.motionContainer = motionContainer;
    this.frameLeft = frameLeft;
    this.imageTop = imageTop;
    this.imageBottom = imageBottom;
    this.frameMiddle = frameMiddle;
    this.frameFront = frameFront;
    this.layoutBottomSheet = layoutBottomSheet;
    this.imageRight = imageRight;
    this.frameTop = frameTop;
    this.frameBottom = frameBottom;
    this.layoutTop = layoutTop;
    this.frameRight = frameRight;
    this.frameCenter = frameCenter;
    this.frameOverlay = frameOverlay;
    this.frameContent = frameContent;
    this.frameBack = frameBack;
  }
  @Bindable
  public MapViewModel mViewModel;

  @NonNull
  public final MotionLayout motionContainer;

  @NonNull
  public final FrameLayout frameLeft;

  @NonNull
  public final ImageView imageTop;

  @NonNull
  public final ImageView imageBottom;

  @NonNull
  public final FrameLayout frameMiddle;

  @NonNull
  public final FrameLayout frameFront;

  @NonNull
  public final LinearLayout layoutBottomSheet;

  @NonNull
  public final ImageView imageRight;

  @NonNull
  public final FrameLayout frameTop;

  @NonNull
  public final FrameLayout frameBottom;

  @NonNull
  public final LinearLayout layoutTop;

  @NonNull
  public final FrameLayout frameRight;

  @NonNull
  public final FrameLayout frameCenter;

  @NonNull
  public final FrameLayout frameOverlay;

  @NonNull
  public final FrameLayout frameContent;

  @NonNull
  public final FrameLayout frameBack;

}
