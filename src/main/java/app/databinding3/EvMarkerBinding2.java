package app.databinding3;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.find.ev_charging.entities.EVMarkerItem;

/**
 * Base of EVMarkerBindingImpl: the views of its layout that the binding hands on, and the variables
 * that it binds.
 */
public abstract class EvMarkerBinding2 extends ViewDataBinding {
    @Bindable
    public String mTitle;
    @Bindable
    public EVMarkerItem mMarker;

    public EvMarkerBinding2(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setTitle(@Nullable String title);

    @Nullable
    public String getTitle() {
        return mTitle;
    }

    public abstract void setMarker(@Nullable EVMarkerItem marker);

    @Nullable
    public EVMarkerItem getMarker() {
        return mMarker;
    }
}
