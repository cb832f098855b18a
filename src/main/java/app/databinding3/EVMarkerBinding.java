/*
 * Abstract binding for an EV marker layout that keeps one EVMarkerItem in the bindable mItem field
 * for concrete subclasses to render.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.find.ev_charging.entities.EVMarkerItem;

abstract public class EVMarkerBinding extends ViewDataBinding {

    @Bindable
    public EVMarkerItem mItem;


    public EVMarkerBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * The item is nullable, so callers may pass null.
     */
    public abstract void setItem(@Nullable EVMarkerItem item);
}
