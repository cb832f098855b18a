/*
 * Base binding for a marker info layout; it keeps only the LinearLayout container as a field,
 * taken from the views passed to the constructor.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class MarkerInfoLayoutBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout container;
    public MarkerInfoLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView imageArrow, LinearLayout container, TextView txtMarker) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
    }
}
