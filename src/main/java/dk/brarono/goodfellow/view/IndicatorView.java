/*
 * A single pincode dot made of a default image with an activated image on top. setActivated shows
 * or hides the top image, and a 100 ms layout transition with every start delay set to zero
 * animates that change immediately. The colour and image setters act directly on the two inflated
 * ImageViews.
 */
package dk.brarono.goodfellow.view;

import android.animation.LayoutTransition;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import dk.brarono.goodfellow.R;

public class IndicatorView extends FrameLayout {
  private ImageView imageDefault;
  private ImageView imageActivated;

  public IndicatorView(Context context) {
    super(context);
    init();
  }

  public IndicatorView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init();
  }

  private void init() {
    inflate(getContext(), R.layout.item_indicator, this);

    imageDefault = findViewById(R.id.imageDefault);
    imageActivated = findViewById(R.id.imageActivated);

    // LayoutTransition staggers its animations by default; zeroing all five start delays makes a
    // toggle start at once within the 100 ms duration.
    LayoutTransition layoutTransition = new LayoutTransition();
    layoutTransition.setDuration(100);
    layoutTransition.setStartDelay(
      LayoutTransition.DISAPPEARING,
      0);
    layoutTransition.setStartDelay(
      LayoutTransition.APPEARING,
      0);
    layoutTransition.setStartDelay(
      LayoutTransition.CHANGE_DISAPPEARING,
      0);
    layoutTransition.setStartDelay(
      LayoutTransition.CHANGE_APPEARING,
      0);
    layoutTransition.setStartDelay(
      LayoutTransition.CHANGING,
      0);
    setLayoutTransition(layoutTransition);
  }

  @Override
  public void setActivated(boolean activated) {
    // INVISIBLE rather than GONE keeps the dot's size fixed, so the row does not shift when dots
    // toggle.
    imageActivated.setVisibility(activated ? VISIBLE : INVISIBLE);
  }

  public void setActivatedColor(int color) {
    // The filter is set on the current drawable object; an image set later with setActivatedImage
    // is not tinted, so set the image before the colour.
    imageActivated.getDrawable().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
  }

  public void setActivatedImage(Drawable drawable) {
    imageActivated.setImageDrawable(drawable);
  }

  public void setDefaultColor(int color) {
    // Same rule as the activated image: set a new default image before applying its colour.
    imageDefault.getDrawable().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
  }

  public void setDefaultImage(Drawable drawable) {
    imageDefault.setImageDrawable(drawable);
  }
}
