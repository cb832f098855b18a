/*
 * Binds a ClubDialogItem's observable fields to an icon row: an icon, two texts, a caption that a
 * progress bar replaces while loading, and an image button shown only when enabled. setState or
 * setVariable stores the item and sets a dirty bit, and onFieldChange sets one bit per observable
 * field. executeBindings later takes and clears mDirtyFlags and updates only the views whose bits
 * are set. Each field's mask also holds 0x80 (new item) and 0x100 (full invalidation), so a new
 * item or invalidateAll refreshes every view. Image button clicks reach the item's dismiss action
 * through a reused DetailClickListener, and content clicks reach its action through mCallback2.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.adapters.ViewBindingAdapters2;

import callback.ClickDispatcher;

import kotlin.jvm.internal.Intrinsics;

import app.dialog.ClubDialogItem;

import dk.brarono.okarrivalkit.R;

import java.util.Objects;

/**
 * Binding for a {@link ClubDialogItem} with an icon, texts, a clickable caption with a loading
 * indicator and an image button.
 */
public class ArrivalDetailBinding extends ImageTextBinding implements ClickDispatcher.ClickCallback {

  /**
   * Maps view ids to their slots in the element array that mapBindings fills; here these are slots
   * 8 to 11 of 12.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  /**
   * Pending-change bits: 0x1 to 0x40 are one per observable field (registration slots 0 to 6),
   * 0x80 is the item itself and 0x100 a full invalidation. It starts with all bits set, and the
   * constructor's invalidateAll replaces that with 0x100.
   */
  public long mDirtyFlags = -1L;

  /**
   * Click action for the content layout. The ClickDispatcher gets this binding as its callback and
   * source id 1, and executeBindings installs it only on a full invalidation.
   */
  @Nullable
  public final Runnable mCallback2;
  // Reused between bindings, pointed at the current state
  public DetailClickListener clickHandler;
  @NonNull
  public final ImageView imageButton;
  @NonNull
  public final LinearLayout contentLayout;
  @NonNull
  public final TextView captionView;
  @NonNull
  public final ProgressBar progressBar;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.mainContentContainer, 8);
    sViewsWithIds.put(R.id.bottomDivider, 9);
    sViewsWithIds.put(R.id.imageGuide, 10);
    sViewsWithIds.put(R.id.contentGuide, 11);
  }


  public ArrivalDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Map the layout's views once and hand the ones of the base class to it
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
  }

  private ArrivalDetailBinding(DataBindingComponent bindingComponent, View root, Object[] elements) {
    // Element slots: 0 root, 1 image button, 2 subtitle, 3 title, 4 content, 5 caption, 6 progress
    // bar, 7 icon, and 8 to 11 the id-mapped container, divider and guides. The 7 is the number of
    // observable slots, matching onFieldChange's cases 0 to 6.
    super(bindingComponent, root, 7,
            (TextView) elements[3],
            (View) elements[9],
            (Guideline) elements[11],
            (Guideline) elements[10],
            (ConstraintLayout) elements[8],
            (TextView) elements[2],
            (ImageView) elements[7]);

    // Clears the tags that mapBindings used to find each view, including the root container's.
    this.titleView.setTag(null);
    ((ConstraintLayout) elements[0]).setTag(null);
    this.imageButton = (ImageView) elements[1];
    this.imageButton.setTag(null);

    this.contentLayout = (LinearLayout) elements[4];
    this.contentLayout.setTag(null);
    this.captionView = (TextView) elements[5];
    this.captionView.setTag(null);
    this.progressBar = (ProgressBar) elements[6];
    this.progressBar.setTag(null);
    this.subtitleView.setTag(null);
    this.iconView.setTag(null);
    setRootTag(root);

    mCallback2 = new ClickDispatcher(this, 1);
    // Sets the flags to 0x100 and requests the first pass, which binds every view.
    invalidateAll();
  }

  @Override
  public void setState(@Nullable ClubDialogItem state) {
    // The item is stored before it is marked dirty, so the pass reads the new item. A null item is
    // allowed; the next pass then clears the texts and the button listener.
    this.mState = state;
    synchronized(this) {
      // Mark the state variable as changed
      mDirtyFlags |= 0x80L;
    }
    // 3 is the id of the state variable, the same id setVariable accepts.
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Takes and clears the pending bits under the lock, so a change arriving during binding sets
    // fresh bits for the next pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0L;
    }

    ClubDialogItem state = this.mState;

    // safeUnbox turns a null Integer into 0, so a missing item or icon id reaches setImageResource
    // as 0.
    int androidDatabindingViewDataBindingSafeUnboxStateGetInt = 0;
    java.lang.Integer stateIconTintGet = null;
    java.lang.String stateBodyGet = null;
    java.lang.String stateButtonCaptionGet = null;
    java.lang.String stateTitleGet = null;

    boolean contentClickable = false;
    int visibilityCaptionView = 0;
    int visibilityImageButton = 0;
    int visibilityProgressBar = 0;
    DetailClickListener clickHandler = null;

    ObservableField<java.lang.Integer> stateIconResId = null;
    ObservableBoolean stateIsLoading1 = null;
    ObservableField<java.lang.String> stateButtonCaption = null;
    ObservableField<java.lang.Integer> stateIconTint = null;
    ObservableField<java.lang.String> stateBody = null;
    ObservableBoolean stateEnabled1 = null;
    ObservableField<java.lang.String> stateTitle = null;

    // Performs binary AND between dirtyFlags and 511
    if (((dirtyFlags & 0x1ffL) != 0)) {
      // Performs binary AND between dirtyFlags and 385
      if ((dirtyFlags & 0x181L) != 0) {

        // With a null item the field stays null, and updateRegistration with null drops any
        // listener left in slot 0.
        if (state != null) {
          stateIconResId = state.getIconResId();
        }
        // Registers slot 0, so a change of the icon id calls onFieldChange with localFieldId 0,
        // which sets bit 0x1.
        updateRegistration(0, stateIconResId);

        androidDatabindingViewDataBindingSafeUnboxStateGetInt = ViewDataBinding.safeUnbox(stateIconResId != null ? stateIconResId.get() : null);
      }

      // Performs binary AND between dirtyFlags and 386
      if ((dirtyFlags & 0x182L) != 0) {

        if (state != null) {
          stateIsLoading1 = state.isLoading();
        }
        updateRegistration(1, stateIsLoading1);

        boolean stateIsLoading = false;
        if (stateIsLoading1 != null) {
          stateIsLoading = stateIsLoading1.get();
        }
        if ((dirtyFlags & 0x182L) != 0) {
          if (stateIsLoading) {
            dirtyFlags |= 0x1000L | 0x4000L;
            dirtyFlags |= 0x10000L;
          } else {
            dirtyFlags |= 0x800L | 0x2000L;
            dirtyFlags |= 0x8000L;
          }
        }
        // While loading, the progress bar replaces the caption and the content can't be clicked
        visibilityProgressBar = ((stateIsLoading) ? (View.VISIBLE) : (View.GONE));
        contentClickable = !stateIsLoading;
        visibilityCaptionView = ((stateIsLoading) ? (View.GONE) : (View.VISIBLE));
      }

      // Performs binary AND between dirtyFlags and 384
      if ((dirtyFlags & 0x180L) != 0 && state != null) {
        // One listener is kept and only its item is swapped. With a null item the local stays
        // null, so setOnClickListener later clears the button's listener.
        clickHandler = this.clickHandler;
        if (clickHandler == null) {
          clickHandler = new DetailClickListener();
          this.clickHandler = clickHandler;
        }
        clickHandler.state = state;
      }

      // Performs binary AND between dirtyFlags and 388
      if ((dirtyFlags & 0x184L) != 0) {

        if (state != null) {
          stateButtonCaption = state.getButtonCaption();
        }
        updateRegistration(2, stateButtonCaption);

        if (stateButtonCaption != null) {
          stateButtonCaptionGet = stateButtonCaption.get();
        }
      }

      // Performs binary AND between dirtyFlags and 392
      if ((dirtyFlags & 0x188L) != 0) {

        if (state != null) {
          stateIconTint = state.getIconTint();
        }
        // The tint may be null; it is then passed on as a null tint list.
        updateRegistration(3, stateIconTint);

        if (stateIconTint != null) {
          stateIconTintGet = stateIconTint.get();
        }
      }

      // Performs binary AND between dirtyFlags and 400
      if ((dirtyFlags & 0x190L) != 0) {

        if (state != null) {
          stateBody = state.getBody();
        }
        updateRegistration(4, stateBody);

        if (stateBody != null) {
          stateBodyGet = stateBody.get();
        }
      }

      // Performs binary AND between dirtyFlags and 416
      if ((dirtyFlags & 0x1a0L) != 0) {

        if (state != null) {
          stateEnabled1 = state.getEnabled();
        }
        updateRegistration(5, stateEnabled1);

        boolean stateEnabled = false;
        if (stateEnabled1 != null) {
          stateEnabled = stateEnabled1.get();
        }

        if ((dirtyFlags & 0x1a0L) != 0) {
          if (stateEnabled) {
            dirtyFlags |= 0x400L;
          } else {
            dirtyFlags |= 0x200L;
          }
        }
        // Example: enabled false, or a missing field, gives GONE, so the button takes no space.
        visibilityImageButton = ((stateEnabled) ? (View.VISIBLE) : (View.GONE));
      }

      // Performs binary AND between dirtyFlags and 448
      if ((dirtyFlags & 0x1c0L) != 0) {

        if (state != null) {
          stateTitle = state.getTitle();
        }
        updateRegistration(6, stateTitle);

        if (stateTitle != null) {
          stateTitleGet = stateTitle.get();
        }
      }
    }
    // Performs binary AND between dirtyFlags and 400
    if ((dirtyFlags & 0x190L) != 0) {
      // The item's body goes to titleView, and its title goes to subtitleView below.
      titleView.setText(stateBodyGet);
    }
    // Performs binary AND between dirtyFlags and 384
    if ((dirtyFlags & 0x180L) != 0) {
      // Runs only on an item change or full invalidation, since the listener reads the item it
      // holds when clicked.
      this.imageButton.setOnClickListener(clickHandler);
    }
    // Performs binary AND between dirtyFlags and 416
    if ((dirtyFlags & 0x1a0L) != 0) {
      this.imageButton.setVisibility(visibilityImageButton);
    }
    // Performs binary AND between dirtyFlags and 386
    if ((dirtyFlags & 0x182L) != 0) {
      // While loading, the layout keeps its click action but stops being clickable.
      this.contentLayout.setClickable(contentClickable);
      this.captionView.setVisibility(visibilityCaptionView);
      this.progressBar.setVisibility(visibilityProgressBar);
    }
    // Set once, on the first binding
    if ((dirtyFlags & 0x100L) != 0) {
      // 0x100 is set only by invalidateAll, so this runs on the first pass or after a full
      // invalidation. mCallback2 reads mState when it runs, so item changes need no reinstall.
      ViewBindingAdapters2.setClickAction(this.contentLayout, mCallback2);
    }
    // Performs binary AND between dirtyFlags and 388
    if ((dirtyFlags & 0x184L) != 0) {
    this.captionView.setText(stateButtonCaptionGet);
    }
    // Performs binary AND between dirtyFlags and 392
    if ((dirtyFlags & 0x188L) != 0 && getBuildSdkInt() >= 21) {
      // setIndeterminateTintList exists from API 21, hence the SDK check; older builds keep the
      // default tint.
      this.progressBar.setIndeterminateTintList(stateIconTintGet != null ? Converters.convertColorToColorStateList(stateIconTintGet) : null);
    }
    // Performs binary AND between dirtyFlags and 448
    if ((dirtyFlags & 0x1c0L) != 0) {
      // TextViewBindingAdapter.setText skips the update when the text is unchanged.
      TextViewBindingAdapter.setText(this.subtitleView, stateTitleGet);
    }
    // Performs binary AND between dirtyFlags and 385
    if ((dirtyFlags & 0x181L) != 0) {
      this.iconView.setImageResource(androidDatabindingViewDataBindingSafeUnboxStateGetInt);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True while any change is waiting for executeBindings.
      if (mDirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  // Sets dirtyFlags to 256 and invokes binding
  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x100L;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
    // localFieldId is the slot passed to updateRegistration: 0 icon id, 1 loading, 2 caption, 3
    // tint, 4 body, 5 enabled, 6 title. Returning true requests a rebind; an unknown slot returns
    // false.
    switch (localFieldId) {
      case 0 :
        return onChangeStateIconResId((ObservableField) observable, fieldId);
      case 1 :
        return onChangeStateIsLoading((ObservableBoolean) observable, fieldId);
      case 2 :
        return onChangeStateButtonCaption((ObservableField) observable, fieldId);
      case 3 :
        return onChangeStateIconTint((ObservableField) observable, fieldId);
      case 4 :
        return onChangeStateBody((ObservableField) observable, fieldId);
      case 5 :
        return onChangeStateEnabled((ObservableBoolean) observable, fieldId);
      case 6 :
        return onChangeStateTitle((ObservableField) observable, fieldId);
    }
    return false;
  }
  private boolean onChangeStateIconResId(ObservableField observerStateIconResId, int fieldId) {
    // Only fieldId 0, a change of the whole value, marks bit 0x1. The handlers below follow the
    // same pattern with bits 0x2 to 0x40.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeStateIsLoading(ObservableBoolean observerStateIsLoading, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeStateButtonCaption(ObservableField observerStateButtonCaption, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeStateIconTint(ObservableField observerStateIconTint, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeStateBody(ObservableField observerStateBody, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeStateEnabled(ObservableBoolean observerStateEnabled, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeStateTitle(ObservableField observerStateTitle, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only id 3, the item, is accepted; any other id is ignored and returns false.
    if (3 == variableId) {
      // A value of another type throws ClassCastException.
      setState((ClubDialogItem) variable);
    } else {
      variableSet = false;
      }
    return variableSet;
  }

  /** The content (the button with the item's caption) runs the item's action. */
  @Override
  public final void _internalCallbackRun(int sourceId) {
    // sourceId is not read, so any dispatcher of this binding runs the same action. With no item
    // bound, the click does nothing.
    ClubDialogItem state = this.mState;
    if (state != null) {
      state.getOnAction().invoke();
    }
  }

  /**
   * Click listener that invokes the bound item's dismiss action.
   */
public static class DetailClickListener implements View.OnClickListener {
  /**
   * Set by executeBindings before the listener is installed, and kept at the last non-null item.
   */
  public ClubDialogItem state;

  @Override
  public void onClick(View view) {
    ClubDialogItem state = this.state;
    // Throws NullPointerException if clicked before any item was set. The view is checked too,
    // with "v" as the reported name.
    Objects.requireNonNull(state);
    Intrinsics.checkNotNullParameter(view, "v");
    state.getOnDismiss().invoke();
  }
}

}
