/*
 * Abstract base that MessageDialogBindingImpl extends, holding the bindable mViewModel that
 * setViewModel writes and getViewModel returns. The constructor passes the binding component, root
 * and local field count to ViewDataBinding and keeps neither the content layout nor the loading
 * frame.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.dialog.MessageDialog;

public abstract class MessageDialogBinding extends ViewDataBinding {

  @Bindable
  public MessageDialog mViewModel;

  public MessageDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout dialogContent, FrameLayout dialogLoading) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable MessageDialog viewModel);

    @Nullable
    public MessageDialog getViewModel() {
        return mViewModel;
    }
}
