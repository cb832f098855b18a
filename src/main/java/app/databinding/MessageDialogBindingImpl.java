/*
 * Binds a MessageDialog view model to the dialog layout's views through one word of dirty bits.
 * Each of the seventeen observables the model exposes owns a low bit, and onFieldChange sets that
 * bit when the observable reports a change, letting the base class schedule a rebind. Replacing
 * the model or invalidating sets a higher bit that forces every property to be re-read.
 * executeBindings takes and clears the bits under the lock, re-reads and re-registers only the
 * affected observables, derives visibilities and the description text, then pushes each value into
 * its view.
 */
package app.databinding;

import android.text.SpannableString;
import android.text.method.MovementMethod;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import app.adapters.CardAnimations;
import app.dialog.MessageDialog;
import dk.brarono.okarrivalkit.R;
import dk.brarono.sharedapplication.ui.widgets.MessageDialogButtonsContainerView;
import dk.brarono.sharedapplication.ui.widgets.ViewSwitcher;

import java.util.List;

public class MessageDialogBindingImpl extends MessageDialogBinding {

  /**
   * Maps the two layout ids that carry no binding expression to slots 11 and 12 of the array
   * mapBindings fills; slots 0 to 10 hold the views found through their binding tags.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.dialog_content, 11);
    sViewsWithIds.put(R.id.dialog_loading, 12);
  }

  @NonNull
  public final RelativeLayout rootLayout;
  @NonNull
  public final FrameLayout imageFrame;
  @NonNull
  public final ImageView icon;
  @NonNull
  public final CardView card;
  @NonNull
  public final ViewSwitcher viewSwitcher;
  @NonNull
  public final LinearLayout contentLayout;
  @NonNull
  public final TextView titleView;
  @NonNull
  public final TextView descriptionView;
  @NonNull
  public final View buttonsDivider;
  @NonNull
  public final MessageDialogButtonsContainerView buttonsContainer;
  @NonNull
  public final ProgressBar loadingIndicator;
  /**
   * Pending-change bits: 0x1 through 0x10000 match local field ids 0 to 16, 0x20000 marks a new
   * view model and 0x40000 a full invalidation. Starting at -1 makes hasPendingBindings report
   * work even before the constructor's invalidateAll replaces the value with 0x40000.
   */
  public long dirtyFlags = -1;

  public MessageDialogBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings walks the inflated root and fills a 13-slot array, 11 tagged views plus the two
    // views listed in sViewsWithIds.
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
  }

  private MessageDialogBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // 17 is the number of observable local fields, matching cases 0 to 16 in onFieldChange; slots
    // 11 and 12 go to the base constructor, which stores neither view.
    super(bindingComponent, root, 17, (LinearLayout) bindings[11], (FrameLayout) bindings[12]);
    this.rootLayout = (RelativeLayout) bindings[0];
    // Each view is captured before its tag is cleared, so the binding marker used by mapBindings
    // does not stay on the view.
    this.rootLayout.setTag(null);
    this.imageFrame = (FrameLayout) bindings[1];
    this.imageFrame.setTag(null);
    this.icon = (ImageView) bindings[10];
    this.icon.setTag(null);
    this.card = (CardView) bindings[2];
    this.card.setTag(null);
    this.viewSwitcher = (ViewSwitcher) bindings[3];
    this.viewSwitcher.setTag(null);
    this.contentLayout = (LinearLayout) bindings[4];
    this.contentLayout.setTag(null);
    this.titleView = (TextView) bindings[5];
    this.titleView.setTag(null);
    this.descriptionView = (TextView) bindings[6];
    this.descriptionView.setTag(null);
    this.buttonsDivider = (View) bindings[7];
    this.buttonsDivider.setTag(null);
    this.buttonsContainer = (MessageDialogButtonsContainerView) bindings[8];
    this.buttonsContainer.setTag(null);
    this.loadingIndicator = (ProgressBar) bindings[9];
    this.loadingIndicator.setTag(null);
    // Tags the root with this binding so it can be looked up from the view, then invalidateAll
    // queues the first full bind of every property.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigning instead of OR-ing is enough because 0x40000 is part of every top-level mask in
      // executeBindings, so this one bit already causes all properties to be re-read.
      dirtyFlags = 0x40000L;
    }
    // requestRebind schedules executeBindings rather than running it on this call.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Any set bit means executeBindings still has work; the check runs under the same lock every
      // writer of dirtyFlags uses.
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Variable id 3 is the only one this binding accepts; any other id returns false so the caller
    // knows it was not handled. A non-null value that is not a MessageDialog fails the cast with
    // ClassCastException.
    if (3 == variableId) {
      setViewModel((app.dialog.MessageDialog) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable app.dialog.MessageDialog viewModel) {
    // The model is stored before its bit is set, so the next pass reads the new model; null is
    // allowed and makes every view receive null, 0 or false.
    this.mViewModel = viewModel;
    synchronized (this) {
      dirtyFlags |= 0x20000L;
    }
    // Observers of this binding hear that variable 3 changed, then a rebind is requested so that
    // bit 0x20000 re-reads every property from the new model.
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    boolean result = false;
    // Dispatches on the slot number under which executeBindings registered each observable with
    // updateRegistration; each cast relies on the slot holding the type registered there. A slot
    // outside 0 to 16 returns false, so no rebind follows.
    switch (localFieldId) {
      case 0:
        result = onChangeViewModelHasButtons((androidx.databinding.ObservableBoolean) object,
            fieldId);
        break;
      case 1:
        result = onChangeViewModelLoadingColor((androidx.databinding.ObservableInt) object,
            fieldId);
        break;
      case 2:
        result = onChangeViewModelHalfImageHeight((androidx.databinding.ObservableField<java.lang.Integer>) object,
            fieldId);
        break;
      case 3:
        result = onChangeViewModelDescriptionTextColor((androidx.databinding.ObservableInt) object,
            fieldId);
        break;
      case 4:
        result = onChangeViewModelViewState(
            (androidx.databinding.ObservableField<app.dialog.MessageDialog.ViewState>) object,
            fieldId);
        break;
      case 5:
        result = onChangeViewModelShowTitleString((androidx.databinding.ObservableBoolean) object,
            fieldId);
        break;
      case 6:
        result = onChangeViewModelTitleTextColor((androidx.databinding.ObservableInt) object,
            fieldId);
        break;
      case 7:
        result = onChangeViewModelExtraPaddingTop((androidx.databinding.ObservableInt) object,
            fieldId);
        break;
      case 8:
        result = onChangeViewModelCardBackgroundColor((androidx.databinding.ObservableInt) object,
            fieldId);
        break;
      case 9:
        result = onChangeViewModelAnimateDown(
            (androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        break;
      case 10:
        result = onChangeViewModelDescriptionSpannableString(
            (androidx.databinding.ObservableField<android.text.SpannableString>) object, fieldId);
        break;
      case 11:
        result = onChangeViewModelDescriptionMovementMethod(
            (androidx.databinding.ObservableField<android.text.method.MovementMethod>) object,
            fieldId);
        break;
      case 12:
        result = onChangeViewModelDialogDrawable(
            (androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
        break;
      case 13:
        result = onChangeViewModelDescriptionString(
            (androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        break;
      case 14:
        result = onChangeViewModelBorderColor((androidx.databinding.ObservableInt) object, fieldId);
        break;
      case 15:
        result = onChangeViewModelDescriptionSpanned(
            (androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        break;
      case 16:
        result = onChangeViewModelTitleString(
            (androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        break;
    }
    return result;
  }

  /**
   * Only fieldId 0, the whole-value change an observable reports from set, marks the bit; any
   * other id returns false and requests nothing. hasButtons owns bit 0x1, tested by mask 0x60001
   * in executeBindings.
   */
  private boolean onChangeViewModelHasButtons(ObservableBoolean ViewModelHasButtons, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeViewModelLoadingColor(ObservableInt ViewModelLoadingColor, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeViewModelHalfImageHeight(
      ObservableField<java.lang.Integer> ViewModelHalfImageHeight, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeViewModelDescriptionTextColor(ObservableInt ViewModelDescriptionTextColor,
      int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  /**
   * Bit 0x10 feeds only the view switcher; nothing else reads the view state.
   */
  private boolean onChangeViewModelViewState(
      ObservableField<app.dialog.MessageDialog.ViewState> ViewModelViewState, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeViewModelShowTitleString(ObservableBoolean ViewModelShowTitleString,
      int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeViewModelTitleTextColor(ObservableInt ViewModelTitleTextColor,
      int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeViewModelExtraPaddingTop(ObservableInt ViewModelExtraPaddingTop,
      int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x80L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeViewModelCardBackgroundColor(ObservableInt ViewModelCardBackgroundColor,
      int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x100L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeViewModelAnimateDown(
      ObservableField<java.lang.Boolean> ViewModelAnimateDown, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x200L;
      }
      return true;
    }
    return false;
  }

  /**
   * Bit 0x400 lies in mask 0x6a400, so this change re-reads the spanned flag first; the spannable
   * text is read again only when that flag is true.
   */
  private boolean onChangeViewModelDescriptionSpannableString(
      ObservableField<android.text.SpannableString> ViewModelDescriptionSpannableString,
      int fieldId
  ) {
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x400L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeViewModelDescriptionMovementMethod(
      ObservableField<android.text.method.MovementMethod> ViewModelDescriptionMovementMethod,
      int fieldId
  ) {
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x800L;
      }
      return true;
    }
    return false;
  }

  /**
   * Bit 0x1000 drives only the icon resource through mask 0x61000.
   */
  private boolean onChangeViewModelDialogDrawable(
      ObservableField<java.lang.Integer> ViewModelDialogDrawable, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x1000L;
      }
      return true;
    }
    return false;
  }

  /**
   * Bit 0x2000, also in mask 0x6a400: the plain description is read again only when the spanned
   * flag is false.
   */
  private boolean onChangeViewModelDescriptionString(
      ObservableField<java.lang.String> ViewModelDescriptionString, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x2000L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeViewModelBorderColor(ObservableInt ViewModelBorderColor, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x4000L;
      }
      return true;
    }
    return false;
  }

  /**
   * Bit 0x8000 can switch which description source executeBindings reads, so it shares mask
   * 0x6a400 with both text bits.
   */
  private boolean onChangeViewModelDescriptionSpanned(
      ObservableField<java.lang.Boolean> ViewModelDescriptionSpanned, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x8000L;
      }
      return true;
    }
    return false;
  }

  /**
   * Bit 0x10000 refreshes only the title text, through mask 0x70000.
   */
  private boolean onChangeViewModelTitleString(ObservableField<java.lang.String> ViewModelTitleString,
      int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x10000L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    // Bits are copied and cleared in one locked step, so a change arriving while views are being
    // updated sets fresh bits and triggers another pass instead of being lost.
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // Every value starts as null, 0 or false, which is exactly what the views receive when the
    // model or one of its observables is null.
    int viewModelLoadingColorGet = 0;
    // Read once so every branch in this pass works on the same model reference.
    MessageDialog viewModel = mViewModel;
    boolean viewModelHasButtonsGet = false;
    SpannableString viewModelDescriptionSpannableStringGet = null;
    int viewModelHasButtonsGetViewsButtonsDividerJavaLangObjectVISIBLEGONE = 0;
    int viewModelHalfImageHeightGetViewModelHalfImageHeightGetInt0 = 0;
    ObservableBoolean viewModelShowTitleString = null;
    int viewModelDescriptionTextColorGet = 0;
    MovementMethod viewModelDescriptionMovementMethodGet = null;
    String viewModelTitleStringGet = null;
    List<MessageDialog.ButtonViewModel> viewModelGetButtonViewModels = null;
    MessageDialog.ViewState viewModelViewStateGet = null;
    String viewModelDescriptionStringGet = null;
    boolean viewModelShowTitleStringGet = false;
    int viewModelShowTitleStringViewsTitleViewJavaLangObjectVISIBLEGONE = 0;
    int viewModelExtraPaddingTopGet = 0;
    int viewModelBorderColorGet = 0;
    Boolean viewModelAnimateDownGet = null;
    Boolean viewModelIsDescriptionSpannedGet = null;
    ObservableField<SpannableString> viewModelDescriptionSpannableString = null;
    Integer viewModelHalfImageHeightGet = null;
    int viewModelDialogDrawableGetInt0 = 0;
    int viewModelTitleTextColorGet = 0;
    ObservableField<Boolean> viewModelIsDescriptionSpanned = null;
    ObservableInt viewModelBorderColor = null;
    ObservableField<Boolean> viewModelAnimateDown = null;
    ObservableInt viewModelTitleTextColor = null;
    ObservableField<String> viewModelTitleString = null;
    ObservableBoolean viewModelHasButtons = null;
    ObservableInt viewModelLoadingColor = null;
    ObservableField<Integer> viewModelHalfImageHeight = null;
    ObservableInt viewModelDescriptionTextColor = null;
    Integer viewModelDialogDrawableGet = null;
    ObservableField<MessageDialog.ViewState> viewModelViewState = null;
    ObservableInt viewModelExtraPaddingTop = null;
    ObservableInt viewModelCardBackgroundColor = null;
    ObservableField<String> viewModelDescriptionString = null;
    ObservableField<MovementMethod> viewModelDescriptionMovementMethod = null;
    CharSequence viewModelDescriptionStringGetJavaLangObjectNull = null;
    int viewModelCardBackgroundColorGet = 0;
    boolean viewModelDescriptionSpannedGet = false;
    ObservableField<Integer> viewModelDialogDrawable = null;

    // 0x7ffff covers bits 0 to 18, the seventeen field bits plus the model and invalidate bits;
    // the branch bits above it are only set on this local copy further down.
    if ((dirtyFlags & 0x7ffffL) != 0) {

      // Each block pairs one field bit with 0x60000, so it runs when its own observable changed,
      // the model was replaced or all was invalidated. Example: only hasButtons changed,
      // dirtyFlags is 0x1, 0x1 & 0x60001 is nonzero, so this block and the divider visibility
      // update run and the other blocks are skipped.
      if ((dirtyFlags & 0x60001L) != 0) {

        if (viewModel != null) {
          // read viewModel.hasButtons
          viewModelHasButtons = viewModel.getHasButtons();
        }
        // Re-registers slot 0 on the observable just read, so a replaced model's observable stops
        // driving bit 0x1 and the new one starts; null drops the slot's listener.
        updateRegistration(0, viewModelHasButtons);

        if (viewModelHasButtons != null) {
          // read viewModel.hasButtons.get()
          viewModelHasButtonsGet = viewModelHasButtons.get();
        }
        // Records the chosen branch on the local copy only: 0x1000000 when the divider is shown,
        // 0x800000 when it is gone.
        if ((dirtyFlags & 0x60001L) != 0) {
          if (viewModelHasButtonsGet) {
            dirtyFlags |= 0x1000000L;
          } else {
            dirtyFlags |= 0x800000L;
          }
        }

        // read viewModel.hasButtons ? View.VISIBLE : View.GONE
        viewModelHasButtonsGetViewsButtonsDividerJavaLangObjectVISIBLEGONE = ((viewModelHasButtonsGet) ? (View.VISIBLE) : (View.GONE));
      }

      if ((dirtyFlags & 0x60002L) != 0) {

        if (viewModel != null) {
          // read viewModel.loadingColor
          viewModelLoadingColor = viewModel.getLoadingColor();
        }
        // Slot 1 listens to the loading colour, whose value is applied only on API 21 and later at
        // the end of this method.
        updateRegistration(1, viewModelLoadingColor);

        if (viewModelLoadingColor != null) {
          // read viewModel.loadingColor.get()
          viewModelLoadingColorGet = viewModelLoadingColor.get();
        }
      }
      if ((dirtyFlags & 0x60004L) != 0) {

        if (viewModel != null) {
          // read viewModel.halfImageHeight
          viewModelHalfImageHeight = viewModel.getHalfImageHeight();
        }
        updateRegistration(2, viewModelHalfImageHeight);

        // safeUnbox below turns a null height into 0, so imageFrame's top padding falls back to 0.
        if (viewModelHalfImageHeight != null) {
          // read viewModel.halfImageHeight.get()
          viewModelHalfImageHeightGet = viewModelHalfImageHeight.get();
        }
        // read safeUnbox(viewModel.halfImageHeight.get())
        viewModelHalfImageHeightGetViewModelHalfImageHeightGetInt0 = androidx.databinding.ViewDataBinding
            .safeUnbox(viewModelHalfImageHeightGet);
      }
      if ((dirtyFlags & 0x60008L) != 0) {

        if (viewModel != null) {
          // read viewModel.descriptionTextColor
          viewModelDescriptionTextColor = viewModel.getDescriptionTextColor();
        }
        updateRegistration(3, viewModelDescriptionTextColor);

        if (viewModelDescriptionTextColor != null) {
          // read viewModel.descriptionTextColor.get()
          viewModelDescriptionTextColorGet = viewModelDescriptionTextColor.get();
        }
      }
      if ((dirtyFlags & 0x60010L) != 0) {

        if (viewModel != null) {
          // read viewModel.viewState
          viewModelViewState = viewModel.getViewState();
        }
        // A null observable or value leaves viewModelViewStateGet null, which the switcher update
        // later skips.
        updateRegistration(4, viewModelViewState);

        if (viewModelViewState != null) {
          // read viewModel.viewState.get()
          viewModelViewStateGet = viewModelViewState.get();
        }
      }
      if ((dirtyFlags & 0x60020L) != 0) {

        if (viewModel != null) {
          // read viewModel.showTitleString
          viewModelShowTitleString = viewModel.getShowTitleString();
        }
        updateRegistration(5, viewModelShowTitleString);

        if (viewModelShowTitleString != null) {
          // read viewModel.showTitleString.get()
          viewModelShowTitleStringGet = viewModelShowTitleString.get();
        }
        // Branch bits 0x100000 for a shown title and 0x80000 for a hidden one are set only on this
        // local copy.
        if ((dirtyFlags & 0x60020L) != 0) {
          if (viewModelShowTitleStringGet) {
            dirtyFlags |= 0x100000L;
          } else {
            dirtyFlags |= 0x80000L;
          }
        }

        // read viewModel.showTitleString ? View.VISIBLE : View.GONE
        viewModelShowTitleStringViewsTitleViewJavaLangObjectVISIBLEGONE = ((viewModelShowTitleStringGet) ? (View.VISIBLE) : (View.GONE));
      }
      // read viewModel.buttonViewModels
      if ((dirtyFlags & 0x60000L) != 0) {
        // The button list is a plain value rather than an observable, so no slot is registered and
        // the buttons refresh only on a new model or a full invalidation, mask 0x60000.
        if (viewModel != null) {
          viewModelGetButtonViewModels = viewModel.getButtonViewModels();
        }
      }
      if ((dirtyFlags & 0x60040L) != 0) {

        if (viewModel != null) {
          // read viewModel.titleTextColor
          viewModelTitleTextColor = viewModel.getTitleTextColor();
        }
        updateRegistration(6, viewModelTitleTextColor);

        if (viewModelTitleTextColor != null) {
          // read viewModel.titleTextColor.get()
          viewModelTitleTextColorGet = viewModelTitleTextColor.get();
        }
      }
      if ((dirtyFlags & 0x60080L) != 0) {

        if (viewModel != null) {
          // read viewModel.extraPaddingTop
          viewModelExtraPaddingTop = viewModel.getExtraPaddingTop();
        }
        // Slot 7 tracks the extra top padding applied to contentLayout.
        updateRegistration(7, viewModelExtraPaddingTop);

        if (viewModelExtraPaddingTop != null) {
          // read viewModel.extraPaddingTop.get()
          viewModelExtraPaddingTopGet = viewModelExtraPaddingTop.get();
        }
      }
      if ((dirtyFlags & 0x60100L) != 0) {

        if (viewModel != null) {
          // read viewModel.cardBackgroundColor
          viewModelCardBackgroundColor = viewModel.getCardBackgroundColor();
        }
        updateRegistration(8, viewModelCardBackgroundColor);

        if (viewModelCardBackgroundColor != null) {
          // read viewModel.cardBackgroundColor.get()
          viewModelCardBackgroundColorGet = viewModelCardBackgroundColor.get();
        }
      }
      if ((dirtyFlags & 0x60200L) != 0) {

        if (viewModel != null) {
          // read viewModel.animateDown
          viewModelAnimateDown = viewModel.getAnimateDown();
        }
        updateRegistration(9, viewModelAnimateDown);

        if (viewModelAnimateDown != null) {
          // read viewModel.animateDown.get()
          viewModelAnimateDownGet = viewModelAnimateDown.get();
        }
      }
      if ((dirtyFlags & 0x60800L) != 0) {

        if (viewModel != null) {
          // read viewModel.descriptionMovementMethod
          viewModelDescriptionMovementMethod = viewModel.getDescriptionMovementMethod();
        }
        updateRegistration(11, viewModelDescriptionMovementMethod);

        if (viewModelDescriptionMovementMethod != null) {
          // read viewModel.descriptionMovementMethod.get()
          viewModelDescriptionMovementMethodGet = viewModelDescriptionMovementMethod.get();
        }
      }
      // 0x61000 joins the drawable bit with the model bits; safeUnbox maps a null resource id to
      // 0, which setImageResource then receives.
      if ((dirtyFlags & 0x61000L) != 0) {

        if (viewModel != null) {
          // read viewModel.dialogDrawable
          viewModelDialogDrawable = viewModel.getDialogDrawable();
        }
        updateRegistration(12, viewModelDialogDrawable);

        if (viewModelDialogDrawable != null) {
          // read viewModel.dialogDrawable.get()
          viewModelDialogDrawableGet = viewModelDialogDrawable.get();
        }
        // read safeUnbox(viewModel.dialogDrawable.get())
        viewModelDialogDrawableGetInt0 = androidx.databinding.ViewDataBinding
            .safeUnbox(viewModelDialogDrawableGet);
      }
      // Slot 14 tracks the border colour used for the divider background.
      if ((dirtyFlags & 0x64000L) != 0) {

        if (viewModel != null) {
          // read viewModel.borderColor
          viewModelBorderColor = viewModel.getBorderColor();
        }
        updateRegistration(14, viewModelBorderColor);

        if (viewModelBorderColor != null) {
          // read viewModel.borderColor.get()
          viewModelBorderColorGet = viewModelBorderColor.get();
        }
      }
      // 0x6a400 joins the spanned flag (0x8000), plain text (0x2000) and spannable text (0x400)
      // with the model bits, since any of them can change what the description shows. Example: the
      // plain string changes, 0x2000 & 0x6a400 is nonzero, the flag is re-read, and when it is
      // false bit 0x200000 selects the plain string read below.
      if ((dirtyFlags & 0x6a400L) != 0) {

        if (viewModel != null) {
          // read viewModel.isDescriptionSpanned
          viewModelIsDescriptionSpanned = viewModel.isDescriptionSpanned();
        }
        updateRegistration(15, viewModelIsDescriptionSpanned);

        if (viewModelIsDescriptionSpanned != null) {
          // read viewModel.isDescriptionSpanned.get()
          viewModelIsDescriptionSpannedGet = viewModelIsDescriptionSpanned.get();
        }
        // read safeUnbox(viewModel.isDescriptionSpanned.get())
        viewModelDescriptionSpannedGet = androidx.databinding.ViewDataBinding
            .safeUnbox(viewModelIsDescriptionSpannedGet);
        // Marks the branch on the local copy: 0x400000 to read the spannable text, 0x200000 to
        // read the plain string; a null flag unboxes to false and so selects the plain string.
        if ((dirtyFlags & 0x6a400L) != 0) {
          if (viewModelDescriptionSpannedGet) {
            dirtyFlags |= 0x400000L;
          } else {
            dirtyFlags |= 0x200000L;
          }
        }
      }
      // Slot 16 tracks the title text, mask 0x70000.
      if ((dirtyFlags & 0x70000L) != 0) {

        if (viewModel != null) {
          // read viewModel.titleString
          viewModelTitleString = viewModel.getTitleString();
        }
        updateRegistration(16, viewModelTitleString);

        if (viewModelTitleString != null) {
          // read viewModel.titleString.get()
          viewModelTitleStringGet = viewModelTitleString.get();
        }
      }
    }

    // Only the source picked by the spanned flag is read and registered in this pass; the other
    // local stays null.
    if ((dirtyFlags & 0x400000L) != 0) {

      if (viewModel != null) {
        // read viewModel.descriptionSpannableString
        viewModelDescriptionSpannableString = viewModel.getDescriptionSpannableString();
      }
      updateRegistration(10, viewModelDescriptionSpannableString);

      if (viewModelDescriptionSpannableString != null) {
        // read viewModel.descriptionSpannableString.get()
        viewModelDescriptionSpannableStringGet = viewModelDescriptionSpannableString.get();
      }
    }
    if ((dirtyFlags & 0x200000L) != 0) {

      if (viewModel != null) {
        // read viewModel.descriptionString
        viewModelDescriptionString = viewModel.getDescriptionString();
      }
      updateRegistration(13, viewModelDescriptionString);

      if (viewModelDescriptionString != null) {
        // read viewModel.descriptionString.get()
        viewModelDescriptionStringGet = viewModelDescriptionString.get();
      }
    }
    // Chooses the description text from whichever source was read; with a null model both are null
    // and descriptionView receives null text.
    if ((dirtyFlags & 0x6a400L) != 0) {

      if (viewModelDescriptionSpannedGet) {
        viewModelDescriptionStringGetJavaLangObjectNull = viewModelDescriptionSpannableStringGet;
      } else {
        viewModelDescriptionStringGetJavaLangObjectNull = viewModelDescriptionStringGet;
      }
    }
    // View updates follow, each gated by the same mask that computed its value, so a property that
    // did not change leaves its view untouched.
    if ((dirtyFlags & 0x60200L) != 0) {

      // The boxed Boolean goes through unchanged, so null reaches CardAnimations when the model or
      // its value is null.
      CardAnimations.setAnimateDown(this.rootLayout, viewModelAnimateDownGet);
    }
    if ((dirtyFlags & 0x60004L) != 0) {

      ViewBindingAdapter.setPaddingTop(this.imageFrame, viewModelHalfImageHeightGetViewModelHalfImageHeightGetInt0);
    }
    if ((dirtyFlags & 0x61000L) != 0) {

      // A null drawable id arrives here as 0 after safeUnbox.
      this.icon.setImageResource(viewModelDialogDrawableGetInt0);
    }
    if ((dirtyFlags & 0x60100L) != 0) {

      this.card.setCardBackgroundColor(viewModelCardBackgroundColorGet);
    }
    if ((dirtyFlags & 0x60010L) != 0) {

      // A null view state skips the call and leaves the switcher showing its current state.
      if (viewModelViewStateGet != null) {
        this.viewSwitcher.setViewState(viewModelViewStateGet);
      }
    }
    if ((dirtyFlags & 0x60080L) != 0) {

      ViewBindingAdapter.setPaddingTop(this.contentLayout, viewModelExtraPaddingTopGet);
    }
    if ((dirtyFlags & 0x60020L) != 0) {

      this.titleView.setVisibility(viewModelShowTitleStringViewsTitleViewJavaLangObjectVISIBLEGONE);
    }
    // The title text refreshes on its own bit 0x10000 or the model bits, independent of the
    // title's visibility on mask 0x60020.
    if ((dirtyFlags & 0x70000L) != 0) {

      TextViewBindingAdapter.setText(this.titleView, viewModelTitleStringGet);
    }
    if ((dirtyFlags & 0x60040L) != 0) {

      this.titleView.setTextColor(viewModelTitleTextColorGet);
    }
    if ((dirtyFlags & 0x60008L) != 0) {

      this.descriptionView.setTextColor(viewModelDescriptionTextColorGet);
    }
    // Both description sources and the spanned flag share this mask, so the text is set again
    // whenever any of the three changes.
    if ((dirtyFlags & 0x6a400L) != 0) {

      TextViewBindingAdapter.setText(this.descriptionView, viewModelDescriptionStringGetJavaLangObjectNull);
    }
    if ((dirtyFlags & 0x60800L) != 0) {

      // A null movement method is passed straight to the TextView.
      this.descriptionView.setMovementMethod(viewModelDescriptionMovementMethodGet);
    }
    if ((dirtyFlags & 0x64000L) != 0) {

      // The border colour int is wrapped as a drawable and set as the divider background; the same
      // divider's visibility follows hasButtons just below.
      ViewBindingAdapter.setBackground(this.buttonsDivider, Converters.convertColorToDrawable(viewModelBorderColorGet));
    }
    if ((dirtyFlags & 0x60001L) != 0) {

      this.buttonsDivider.setVisibility(viewModelHasButtonsGetViewsButtonsDividerJavaLangObjectVISIBLEGONE);
    }
    if ((dirtyFlags & 0x60000L) != 0) {

      // The list read under mask 0x60000 is handed over as is, null included when the model is
      // null.
      this.buttonsContainer.setButtons(viewModelGetButtonViewModels);
    }
    if ((dirtyFlags & 0x60002L) != 0) {

      // setIndeterminateTintList exists only from API 21, so on older devices the loading colour
      // is read and registered but never applied.
      if (getBuildSdkInt() >= 21) {
        this.loadingIndicator.setIndeterminateTintList(Converters.convertColorToColorStateList(viewModelLoadingColorGet));
      }
    }
  }
}
