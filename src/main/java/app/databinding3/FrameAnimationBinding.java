/*
 * Abstract data binding base for a frame animation layout; its constructor passes only the binding
 * component, root and local field count to ViewDataBinding.
 */
package app.databinding3;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import dk.brarono.allanaction.demo.FrameAnimationImageView;

public abstract class FrameAnimationBinding extends ViewDataBinding {
  public FrameAnimationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameAnimationImageView frame) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
