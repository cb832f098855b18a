/*
 * Abstract binding base for a layout with a frame-animation image view; its constructor forwards
 * only the binding component, root view and observed-field count to ViewDataBinding.
 */
package app.databinding3;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import dk.brarono.allanaction.demo.FrameAnimationImageView;

public abstract class FrameAnimationBindingBase extends ViewDataBinding {

    public FrameAnimationBindingBase(final Object bindingComponent, final View view, final int localFieldCount, final FrameAnimationImageView animationView) {
        super(bindingComponent, view, localFieldCount);
    }
}
