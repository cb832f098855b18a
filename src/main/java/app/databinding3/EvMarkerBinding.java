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
 * Base for the EV marker layout, with two bindable variables, marker and title. Subclasses
 * implement the setters.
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
  public String mTitle;

  public abstract void setTitle(@Nullable String title);

  public abstract void setMarker(@Nullable EVMarkerItem marker);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  @Nullable
  public EVMarkerItem getMarker() {
    return mMarker;
  }

  @NonNull
  public final TextView label;

}
