/*
 * Base binding for a one-image layout whose bindable imageState pair is assigned by
 * ImageStateBindingImpl.setVariable, since no setter is declared here.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.mappins.IconPair;

public abstract class ImageStateBinding extends ViewDataBinding {
    @Bindable
    public IconPair imageState;
    public ImageStateBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
