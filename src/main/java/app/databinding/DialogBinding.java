/*
 * Declares the abstract binding for a MessageDialog model: a bindable mViewModel field read back
 * by getViewModel, and a setViewModel that subclasses must supply. The constructor forwards its
 * first three arguments to ViewDataBinding and discards the two layout views.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.dialog.MessageDialog;

public abstract class DialogBinding extends ViewDataBinding {

  @Bindable
  public MessageDialog mViewModel;

  public DialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout dialogContent, FrameLayout dialogLoading) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable MessageDialog viewModel);

    @Nullable
    public MessageDialog getViewModel() {
        return mViewModel;
    }
}
