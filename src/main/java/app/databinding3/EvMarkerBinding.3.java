package app.databinding3;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

import shape.dk.okbil.pages.find.ev_charging.entities.EVMarkerItem;

/**
 * Base for the EV marker layout, with two bindable variables, marker and title. Subclasses
 * implement the setters.
 */
public abstract class EvMarkerBinding extends androidx.databinding.ViewDataBinding {
    @Bindable
    public EVMarkerItem mMarker;
    @Bindable
    public String mTitle;

    public EvMarkerBinding(Object _bindingComponent, View _root, int localFieldCount
        ) {
        super(_bindingComponent, _root, localFieldCount);
    }
    public abstract void setTitle(@Nullable String Title);

    public abstract void setMarker(@Nullable EVMarkerItem Marker);

    @Nullable
    public String getTitle() {
        return mTitle;
    }

    @Nullable
    public EVMarkerItem getMarker() {
        return mMarker;
    }
}
