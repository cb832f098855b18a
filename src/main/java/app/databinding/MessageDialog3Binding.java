/*
 * Binds a MessageDialog as the view model of a dialog layout. The subclass implements
 * setViewModel, and getViewModel returns the stored field, which is null until it is set.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.dialog.MessageDialog;

public abstract class MessageDialog3Binding extends ViewDataBinding {
  @Bindable
  public MessageDialog mViewModel;

  public MessageDialog3Binding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout dialogContent, FrameLayout dialogLoading) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable MessageDialog viewModel);

    @Nullable
    public MessageDialog getViewModel() {
        return mViewModel;
    }
}
