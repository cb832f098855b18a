/*
 * Binds a message step layout whose only mapped view is an image handed to the parent binding. The
 * view model is accepted but drives nothing, so a rebind only clears the dirty flags.
 */
package app.databinding3;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.messages.MessageStepViewModel;

public class MessageStepBinding extends BubbleBinding2 {
  public long mDirtyFlags = -1L;

 public MessageStepBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings returns a one-element array, and its single entry, the image view, goes to the
    // superclass constructor before this.imageView is used below.
    super(bindingComponent, root, 0
        , (ImageView) ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null)[0]);
    this.imageView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
            // Bit 0x2 marks a pending refresh; hasPendingBindings reports true until
            // executeBindings zeroes the flags.
            mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // Variable id 3 is claimed and the value cast, so a value that is not a MessageStepViewModel
      // throws here. Other ids return false.
      if (3 == variableId) {
        // the view model is not used by any binding; only its type is checked
        MessageStepViewModel viewModel = (MessageStepViewModel) variable;
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
