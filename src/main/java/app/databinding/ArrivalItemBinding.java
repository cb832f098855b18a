/*
 * Binds a DeepLinkDialog's observable fields to a text row: two texts, plus a caption that a
 * progress bar replaces while loading, on a content layout whose clicks run the item's action.
 * setVariable with id 3 stores the item and sets bit 0x20, and onFieldChange sets bits 0x1 to 0x10
 * for the five observable fields. executeBindings takes and clears mDirtyFlags and updates only
 * the views whose bits are set. Bit 0x40, set by invalidateAll, is in every field's mask, so the
 * first pass binds everything. A single ItemClickListener is reused and repointed at the current
 * item.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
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
import androidx.databinding.adapters.ViewBindingAdapter;

import kotlin.jvm.internal.Intrinsics;

import app.dialog.DeepLinkDialog;

import dk.brarono.okarrivalkit.R;

import java.util.Objects;

/**
 * Binding for a {@link DeepLinkDialog} with texts and a clickable caption with a loading indicator.
 */
public class ArrivalItemBinding extends TextItemBinding {

  /**
   * Maps view ids to slots 6 to 9 of the 10-slot array that mapBindings fills.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.mainContentContainer, 6);
    sViewsWithIds.put(R.id.bottomDivider, 7);
    sViewsWithIds.put(R.id.imageGuide, 8);
    sViewsWithIds.put(R.id.contentGuide, 9);
  }
  /**
   * Bits: 0x1 loading, 0x2 primary text, 0x4 text colour, 0x8 body and 0x10 title (slots 0 to 4),
   * then 0x20 the item and 0x40 a full invalidation.
   */
  public long mDirtyFlags = -1L;
  // Reused between bindings, pointed at the current state
  public ItemClickListener clickHandler;
  @NonNull
  public final LinearLayout contentLayout;
  @NonNull
  public final TextView captionView;
  @NonNull
  public final ProgressBar progressBar;


  public ArrivalItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Map the layout's views once and hand the ones of the base class to it
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
  }

  private ArrivalItemBinding(DataBindingComponent bindingComponent, View root, Object[] elements) {
    // Element slots: 0 root, 1 subtitle, 2 title, 3 content, 4 caption, 5 progress bar, and 6 to 9
    // the container, divider and guides. The 5 observable slots match onFieldChange's cases 0 to
    // 4.
    super(bindingComponent, root, 5,
            (TextView) elements[2],
            (View) elements[7],
            (Guideline) elements[9],
            (Guideline) elements[8],
            (ConstraintLayout) elements[6],
            (TextView) elements[1]);

    // Clears the tags that mapBindings used to find each view, including the root container's.
    this.titleView.setTag(null);
    ((ConstraintLayout) elements[0]).setTag(null);
    this.contentLayout = (LinearLayout) elements[3];
    this.contentLayout.setTag(null);
    this.captionView = (TextView) elements[4];
    this.captionView.setTag(null);
    this.progressBar = (ProgressBar) elements[5];
    this.progressBar.setTag(null);
    this.subtitleView.setTag(null);
    setRootTag(root);
    // Sets the flags to 0x40 and requests the first pass, which binds every view.
    invalidateAll();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Takes and clears the pending bits under the lock, so changes arriving during binding are
      // kept for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0L;
    }

    DeepLinkDialog state = this.state;
    ObservableBoolean stateIsLoading = null;
    ObservableField<java.lang.String> statePrimaryText = null;
    ObservableField<java.lang.Integer> stateTextColor = null;
    ObservableField<java.lang.String> stateBody = null;
    ObservableField<java.lang.String> stateTitle = null;

    java.lang.Integer stateTextColorGet = null;
    java.lang.String stateBodyGet = null;
    java.lang.String statePrimaryTextGet = null;
    java.lang.String stateTitleGet = null;

    ItemClickListener clickHandler = null;
    boolean contentClickable = false;
    int visibilityCaptionView = 0;
    int visibilityProgressBar = 0;

    // Performs binary AND between dirtyFlags and 127
    if ((dirtyFlags & 0x7fL) != 0) {
      // Performs binary AND between dirtyFlags and 97
      if ((dirtyFlags & 0x61L) != 0) {

        // The listener is created and repointed inside the loading block, so it follows mask 0x61;
        // a change of the loading flag alone also repoints it. With a null item the local stays
        // null, and setOnClick later clears the content's listener.
        if (state != null) {
          stateIsLoading = state.isLoading();

          clickHandler = this.clickHandler;
          if (clickHandler == null) {
            clickHandler = new ItemClickListener();
            this.clickHandler = clickHandler;
          }
          clickHandler.state = state;
        }
        // Slot 0. A null field unregisters it, and loading then reads as false, which shows the
        // caption.
        updateRegistration(0, stateIsLoading);

        boolean stateIsLoadingGet = false;
        if (stateIsLoading != null) {
          stateIsLoadingGet = stateIsLoading.get();
        }
        if ((dirtyFlags & 0x61L) != 0) {
          if (stateIsLoadingGet) {
            dirtyFlags |= 0x100L | 0x400L;
            dirtyFlags |= 0x1000L;
          } else {
            dirtyFlags |= 0x80L | 0x200L;
            dirtyFlags |= 0x800L;
          }
        }
        // While loading, the progress bar replaces the caption and the content can't be clicked
        visibilityProgressBar = ((stateIsLoadingGet) ? (View.VISIBLE) : (View.GONE));
        contentClickable = !stateIsLoadingGet;
        visibilityCaptionView = ((stateIsLoadingGet) ? (View.GONE) : (View.VISIBLE));
      }

      // Performs binary AND between dirtyFlags and 98
      if ((dirtyFlags & 0x62L) != 0) {

        if (state != null) {
          statePrimaryText = state.getPrimaryText();
        }
        updateRegistration(1, statePrimaryText);

        if (statePrimaryText != null) {
          statePrimaryTextGet = statePrimaryText.get();
        }
      }

      // Performs binary AND between dirtyFlags and 100
      if ((dirtyFlags & 0x64L) != 0) {

        if (state != null) {
          stateTextColor = state.getTextColor();
        }
        // A missing colour stays null here and becomes 0 through safeUnbox further down.
        updateRegistration(2, stateTextColor);

        if (stateTextColor != null) {
          stateTextColorGet = stateTextColor.get();
        }
      }

      // Performs binary AND between dirtyFlags and 104
      if ((dirtyFlags & 0x68L) != 0) {

        if (state != null) {
          stateBody = state.getBody();
        }
        updateRegistration(3, stateBody);

        if (stateBody != null) {
          stateBodyGet = stateBody.get();
        }
      }

      // Performs binary AND between dirtyFlags and 112
      if ((dirtyFlags & 0x70L) != 0) {

        if (state != null) {
          stateTitle = state.getTitle();
        }
        updateRegistration(4, stateTitle);

        if (stateTitle != null) {
          stateTitleGet = stateTitle.get();
        }
      }
    }
    // Performs binary AND between dirtyFlags and 104
    if ((dirtyFlags & 0x68L) != 0) {
      // The item's body goes to titleView, and its title goes to subtitleView below.
      this.titleView.setText(stateBodyGet);
    }
    // Performs binary AND between dirtyFlags and 97
    if ((dirtyFlags & 0x61L) != 0) {
      // Installs the listener and sets clickability in one call. While loading, the listener stays
      // but the layout is not clickable.
      ViewBindingAdapter.setOnClick(this.contentLayout, clickHandler, contentClickable);
      this.captionView.setVisibility(visibilityCaptionView);
      this.progressBar.setVisibility(visibilityProgressBar);
    }
    // Performs binary AND between dirtyFlags and 98
    if ((dirtyFlags & 0x62L) != 0) {
      this.captionView.setText(statePrimaryTextGet);
    }
    // Performs binary AND between dirtyFlags and 100
    if ((dirtyFlags & 0x64L) != 0 && getBuildSdkInt() >= 21) {
      // Example: a null colour unboxes to 0, which gives a fully transparent tint. The SDK check
      // guards this API 21 method.
      this.progressBar.setIndeterminateTintList(Converters.convertColorToColorStateList(ViewDataBinding.safeUnbox(stateTextColorGet)));
    }
    // Performs binary AND between dirtyFlags and 112
    if ((dirtyFlags & 0x70L) != 0) {
      TextViewBindingAdapter.setText(this.subtitleView, stateTitleGet);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        // True while any change is waiting for executeBindings.
        return true;
      }
      return false;
    }
  }

  // Sets dirtyFlags to 64 and invokes binding
  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x40L;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
    // Slots follow updateRegistration: 0 loading, 1 primary text, 2 text colour, 3 body, 4 title.
    // Returning true requests a rebind.
    switch (localFieldId) {
      case 0 :
        return onChangeStateIsLoading((ObservableBoolean) observable, fieldId);
      case 1 :
        return onChangeStatePrimaryText((ObservableField) observable, fieldId);
      case 2 :
        return onChangeStateTextColor((ObservableField) observable, fieldId);
      case 3 :
        return onChangeStateBody((ObservableField) observable, fieldId);
      case 4 :
        return onChangeStateTitle((ObservableField) observable, fieldId);
    }
    return false;
  }
  private boolean onChangeStateIsLoading(ObservableBoolean observerStateIsLoading, int fieldId) {
    // Only fieldId 0, a change of the whole value, marks the bit. The handlers below use bits 0x2
    // to 0x10 in slot order.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeStatePrimaryText(ObservableField observerStatePrimaryText, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeStateTextColor(ObservableField observerStateTextColor, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeStateBody(ObservableField observerStateBody, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeStateTitle(ObservableField observerStateTitle, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only id 3 is accepted. Any other id leaves the item unchanged and returns false.
    if (3 == variableId) {
      // Stored directly on the base class field, since TextItemBinding has no setter. A value of
      // another type throws ClassCastException.
      this.state = (DeepLinkDialog) variable;
      synchronized(this) {
        // Mark the state variable as changed
        mDirtyFlags |= 0x20L;
      }
      notifyPropertyChanged(3);
      super.requestRebind();
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

/**
 * Click listener that invokes the bound item's action.
 */
  public static class ItemClickListener implements View.OnClickListener {

  /**
   * Set by executeBindings whenever the loading block runs with a non-null item.
   */
  public DeepLinkDialog state;

  @Override
  public void onClick(View view) {
    DeepLinkDialog state = this.state;
    // Throws NullPointerException if clicked before an item was set.
    Objects.requireNonNull(state);
    Intrinsics.checkNotNullParameter(view, "v");
    state.getOnAction().invoke();
  }
}

}
