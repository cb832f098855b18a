/*
 * Gives an EV map marker item layout one bindable EVMarkerItem; subclasses decide how setMarker
 * stores it and refreshes the views.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.find.ev_charging.entities.EVMarkerItem;

public abstract class EVMarkerItemBinding2 extends ViewDataBinding {

    @Bindable
    public EVMarkerItem mMarker;

    public EVMarkerItemBinding2(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    /**
     * Implementations are expected to store the marker in mMarker so getMarker returns the same
     * value; a null marker is allowed.
     */
    public abstract void setMarker(@Nullable EVMarkerItem marker);

    @Nullable
    public EVMarkerItem getMarker() {
        return mMarker;
    }
}
