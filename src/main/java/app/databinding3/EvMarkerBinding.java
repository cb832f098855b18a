package app.databinding3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.find.ev_charging.entities.EVMarkerItem;

/**
 * Map marker binding that exposes only its label text view. The marker item is supplied through
 * setMarker.
 */
public abstract class EvMarkerBinding extends ViewDataBinding {

  public EvMarkerBinding(Object _bindingComponent, View _root, int _localFieldCount
      , TextView label
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.label = label;
  }
  @Bindable
  public EVMarkerItem mMarker;
  @Bindable
  public EVMarkerItem marker;
  @Bindable
  public String title;

  public abstract void setMarker(@Nullable EVMarkerItem marker);

  @NonNull
  public final TextView label;

}
