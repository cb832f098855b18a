/*
 * Base binding for the route summary. It exposes the time, duration, price and status labels, an
 * icon, a details container, a stops RecyclerView and the view model field. RouteLayoutBindingImpl
 * fills these from the inflated layout and toggles several of them with the route form's loading
 * flag. It also attaches the navigate click listener to detailsContainer and the stops adapter to
 * stopsList.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.mappins.JalvoRioMapViewModel;

/**
 * Route summary layout bound to a JalvoRioMapViewModel.
 */
public abstract class RouteLayoutBinding extends ViewDataBinding {
    @Bindable
    public JalvoRioMapViewModel mViewModel;
    @NonNull
    public final TextView timeLabel;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView durationLabel;
    @NonNull
    public final LinearLayout detailsContainer;
    @NonNull
    public final TextView priceLabel;
    @NonNull
    public final TextView statusLabel;
    @NonNull
    public final RecyclerView stopsList;
    public RouteLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ConstraintLayout currentLocationRow, TextView timeLabel
            , ConstraintLayout destinationRow, ImageView iconView
            , RelativeLayout leadingIconCurrent, RelativeLayout leadingIconDestination
            , RelativeLayout leadingIconStation, TextView durationLabel, ConstraintLayout stationRow
            , TextView textCurrentLocation, LinearLayout detailsContainer, TextView priceLabel
            , TextView statusLabel, RecyclerView stopsList) {
        // The seven stored views are the ones RouteLayoutBindingImpl writes text, images,
        // visibility, a listener or an adapter into.
        super(_bindingComponent, _root, _localFieldCount);
        this.timeLabel = timeLabel;
        this.iconView = iconView;
        this.durationLabel = durationLabel;
        this.detailsContainer = detailsContainer;
        this.priceLabel = priceLabel;
        this.statusLabel = statusLabel;
        this.stopsList = stopsList;
    }
    /**
     * RouteLayoutBindingImpl's version stores the model, sets dirty bit 0x80 and requests a rebind
     * that re-reads the whole route form.
     */
    public abstract void setViewModel(@Nullable JalvoRioMapViewModel viewModel);

    @Nullable
    public JalvoRioMapViewModel getViewModel() {
        return mViewModel;
    }
}
