/*
 * Fills a permission dialog from a PermissionViewModelInterface: title and description text, the
 * buttons of a MessageDialogButtonsContainerView, and an icon with its drawable and its top and
 * end padding. setViewModel or invalidateAll set a dirty bit and request a rebind; executeBindings
 * then reads every value from the model once and writes them to the views together. The model's
 * values are not observed, so later changes inside it reach the views only when setViewModel or
 * invalidateAll runs again.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import dk.brarono.okarrivalkit.R;
import dk.brarono.sharedapplication.ui.widgets.MessageDialogButtonsContainerView;
import dk.ok.android.findtank.business.BR;

import app.dialog.MessageDialog;
import shape.dk.okbil.pages.find.permissions.PermissionViewModelInterface;

public class PermissionDialogBinding extends BaseDialogBinding  {
  /**
   * Only dialog_content is listed: it has no binding expressions but is handed to the base class
   * from slot 5.
   */
  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds;

  @NonNull
  public final android.widget.TextView titleText;

  @NonNull
  public final android.widget.TextView descriptionText;

  @NonNull
  public final MessageDialogButtonsContainerView buttonsContainer;

  @NonNull
  public final android.widget.ImageView dialogIcon;

  /**
   * Bit 0x1 marks a new view model and 0x2 a full invalidation; -1 keeps pending work reported
   * until the constructor's invalidateAll sets 0x2.
   */
  public long mDirtyFlags = -1L;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.dialog_content, 5);
  }
  
  public PermissionDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  private PermissionDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields are passed because nothing in this layout is observed.
    super(bindingComponent, root, 0, (android.widget.LinearLayout) bindings[5]);

    // Slots 0 to 4 are the root and the four bound views; each tag is cleared once mapBindings has
    // used it to locate the view.
    android.widget.FrameLayout bindingRoot = (android.widget.FrameLayout) bindings[0];
    bindingRoot.setTag(null);

    this.titleText = (android.widget.TextView) bindings[1];
    titleText.setTag(null);

    this.descriptionText = (android.widget.TextView) bindings[2];
    descriptionText.setTag(null);

    this.buttonsContainer = (MessageDialogButtonsContainerView) bindings[3];
    buttonsContainer.setTag(null);

    this.dialogIcon = (android.widget.ImageView) bindings[4];
    dialogIcon.setTag(null);

    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Routes the view model id through setViewModel so the dirty bit and rebind happen as for a
    // direct call; any other id returns false.
    if (BR.viewModel == variableId) {
      setViewModel((PermissionViewModelInterface) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable PermissionViewModelInterface viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 1;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Flags are copied and cleared under the lock, so a setViewModel arriving mid-pass sets a new
    // bit and schedules another pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String viewModelDescriptionString = null;
    boolean viewModelUseDrawablePadding = false;
    java.util.List<MessageDialog.ButtonViewModel> viewModelButtonViewModels = null;
    String viewModelTitleString = null;
    PermissionViewModelInterface viewModel = this.mViewModel;
    int viewModelDialogDrawable = 0;
    float dialogIconAndroidDimenDrawablePaddingOrAndroidDimenDrawableNoPadding = 0f;

    if ((dirtyFlags & 0x3L) != 0) {

        // With a null model every value keeps its default (null texts, null button list, false
        // padding flag, drawable 0), and these defaults are still applied below.
        if (viewModel != null) {
          // read viewModel.descriptionString
          viewModelDescriptionString = viewModel.getDescriptionString();
          // read viewModel.buttonViewModels
          viewModelButtonViewModels = viewModel.getButtonViewModels();
          // read viewModel.useDrawablePadding
          viewModelUseDrawablePadding = viewModel.getUseDrawablePadding();
          // read viewModel.titleString
          viewModelTitleString = viewModel.getTitleString();
          // read viewModel.dialogDrawable
          viewModelDialogDrawable = viewModel.getDialogDrawable();
        }
      if((dirtyFlags & 0x3L) != 0) {
        // True selects R.dimen.drawable_padding and false, including a null model, selects
        // drawable_no_padding; getDimension then turns the chosen dimension into a pixel float.
        if(viewModelUseDrawablePadding) {
            dirtyFlags |= 0x8L;
        }
        else {
            dirtyFlags |= 0x4L;
        }
      }

        // read viewModel.useDrawablePadding ? @dimen/drawable_padding : @dimen/drawable_no_padding
        dialogIconAndroidDimenDrawablePaddingOrAndroidDimenDrawableNoPadding = dialogIcon.getResources().getDimension(viewModelUseDrawablePadding ? R.dimen.drawable_padding : R.dimen.drawable_no_padding);
    }
    // batch finished
    if ((dirtyFlags & 0x3L) != 0) {

        TextViewBindingAdapter.setText(this.titleText, viewModelTitleString);
        TextViewBindingAdapter.setText(this.descriptionText, viewModelDescriptionString);
        this.buttonsContainer.setButtons(viewModelButtonViewModels);
        // The same pixel value pads both the top and the end of the icon.
        androidx.databinding.adapters.ViewBindingAdapter.setPaddingTop(this.dialogIcon, dialogIconAndroidDimenDrawablePaddingOrAndroidDimenDrawableNoPadding);
        androidx.databinding.adapters.ViewBindingAdapter.setPaddingEnd(this.dialogIcon, dialogIconAndroidDimenDrawablePaddingOrAndroidDimenDrawableNoPadding);
        this.dialogIcon.setImageResource(viewModelDialogDrawable);
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns 0x2, which the 0x3 mask includes, so the next pass rereads every value.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Always false: no observable fields are registered, so there is nothing to mark dirty.
    return false;
  }
}
