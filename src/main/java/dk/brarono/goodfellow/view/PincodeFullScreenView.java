/*
 * Full-screen pincode screen holding a PincodeView, a logo, a close control and a progress
 * indicator. Construction inflates pin_full_screen, binds the views, and then reads styled
 * attributes, which may replace the logo and swap the icon close button for a text button.
 * showLoading and showContent cross-fade between the logo and pin pad on one side and the progress
 * indicator on the other. Either close control forwards to the listener set through
 * setOnClickClose.
 */
package dk.brarono.goodfellow.view;

import android.animation.Animator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import dk.brarono.goodfellow.R;

public class PincodeFullScreenView extends FrameLayout {
  private PincodeView pincodeView;
  private ImageView buttonClose;
  private TextView textButtonClose;
  private View background;
  private ImageView imageLogo;
  private OnClickCloseListener onClickCloseListener;
  private View progressBar;

  public PincodeFullScreenView(@NonNull Context context) {
    this(context, null);
  }

  public PincodeFullScreenView(
    @NonNull Context context,
    @Nullable AttributeSet attrs
  ) {
    // Passes the theme attribute PincodeKit_pincodeFullScreenViewStyle as the default style, so a
    // theme can style every instance.
    this(context, attrs, R.attr.PincodeKit_pincodeFullScreenViewStyle);
  }

  public PincodeFullScreenView(
    @NonNull Context context,
    @Nullable AttributeSet attrs,
    int defStyleAttr
  ) {
    super(context, attrs, defStyleAttr);
    init(context, attrs, defStyleAttr, 0);
  }

  public PincodeFullScreenView(
    @NonNull Context context,
    @Nullable AttributeSet attrs,
    int defStyleAttr,
    int defStyleRes
  ) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init(context, attrs, defStyleAttr, defStyleRes);
  }

  private void init(
    @NonNull Context context,
    @Nullable AttributeSet attrs,
    int defStyleAttr,
    int defStyleRes
  ) {
    inflate(context, R.layout.pin_full_screen, this);
    initViews();
    // Views must be bound before the attributes are applied, because initAttributes writes into
    // imageLogo and the close buttons.
    initAttributes(attrs, defStyleAttr, defStyleRes);
  }

  private void initAttributes(
    @Nullable AttributeSet attrs,
    int defStyleAttr,
    int defStyleRes
  ) {
    TypedArray typedArray = getContext().getTheme()
      .obtainStyledAttributes(
        attrs,
        R.styleable.PincodeKit_PincodeFullScreenView,
        defStyleAttr,
        defStyleRes
      );
    // -1 means the attribute is absent, and the layout's own logo is kept.
    int logoDrawableId = typedArray.getResourceId(
      R.styleable.PincodeKit_PincodeFullScreenView_PincodeKit_logoDrawable,
      -1
    );
    if (logoDrawableId != -1) {
      Drawable logoDrawable = AppCompatResources.getDrawable(getContext(), logoDrawableId);
      imageLogo.setImageDrawable(logoDrawable);
    }
    String textCloseButton = typedArray.getString(R.styleable.PincodeKit_PincodeFullScreenView_PincodeKit_textButtonCloseText);
    // Giving a close text shows the text button and removes the icon button; without it the
    // layout's defaults stay.
    if (textCloseButton != null) {
      textButtonClose.setVisibility(VISIBLE);
      buttonClose.setVisibility(GONE);
      textButtonClose.setText(textCloseButton);
    }
    int textAppearance = typedArray.getResourceId(
      R.styleable.PincodeKit_PincodeFullScreenView_PincodeKit_textButtonCloseTextAppearance,
      -1
    );
    if (textAppearance != -1) {
      textButtonClose.setTextAppearance(getContext(), textAppearance);
    }
    // Recycling releases the TypedArray, so it must come after the last read.
    typedArray.recycle();
  }

  private void initViews() {
    pincodeView = findViewById(R.id.pincodeView);
    buttonClose = findViewById(R.id.buttonClose);
    buttonClose.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        onClickClose();
      }
    });

    textButtonClose = findViewById(R.id.textButtonClose);
    textButtonClose.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        onClickClose();
      }
    });

    background = findViewById(R.id.background);
    imageLogo = findViewById(R.id.imageLogo);
    progressBar = findViewById(R.id.progressBar);
  }

  private void onClickClose() {
    // With no listener set, close clicks are ignored.
    if (onClickCloseListener == null) return;
    onClickCloseListener.onClickClose();
  }

  public PincodeView getPincodeView() {
    return pincodeView;
  }

  public void setOnClickClose(OnClickCloseListener onClickCloseListener) {
    this.onClickCloseListener = onClickCloseListener;
  }

  public void showContent() {
    // Each view's ViewPropertyAnimator keeps one listener. Clearing it stops a still-running
    // fade-out from showLoading from setting the view INVISIBLE when it ends, after it has been
    // shown again.
    imageLogo.animate().alpha(1f).setListener(null);
    imageLogo.setVisibility(VISIBLE);
    pincodeView.animate().alpha(1f).setListener(null);
    pincodeView.setVisibility(VISIBLE);
    // The progress bar becomes GONE only after its fade ends, so it stays visible while fading.
    progressBar.animate().alpha(0f).setListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animation) {

      }

      @Override
      public void onAnimationEnd(Animator animation) {
        progressBar.setVisibility(GONE);
      }

      @Override
      public void onAnimationCancel(Animator animation) {

      }

      @Override
      public void onAnimationRepeat(Animator animation) {

      }
    });
  }

  public void showLoading() {
    // The logo and pin pad become INVISIBLE rather than GONE, so the layout keeps their space
    // while loading.
    imageLogo.animate().alpha(0f).setListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animation) {

      }

      @Override
      public void onAnimationEnd(Animator animation) {
        imageLogo.setVisibility(INVISIBLE);
      }

      @Override
      public void onAnimationCancel(Animator animation) {

      }

      @Override
      public void onAnimationRepeat(Animator animation) {

      }
    });
    pincodeView.animate().alpha(0f).setListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animation) {

      }

      @Override
      public void onAnimationEnd(Animator animation) {
        pincodeView.setVisibility(INVISIBLE);
      }

      @Override
      public void onAnimationCancel(Animator animation) {

      }

      @Override
      public void onAnimationRepeat(Animator animation) {

      }
    });
    // The listener is cleared for the same reason as in showContent: a pending fade-out must not
    // hide the progress bar again.
    progressBar.animate().alpha(1f).setListener(null);
    progressBar.setVisibility(VISIBLE);
  }

  public interface OnClickCloseListener {
    void onClickClose();
  }
}
