/*
 * Connects a map screen's view model to its layout on each pass where the view model was set or
 * everything was invalidated. On such a pass the included route card gets the same view model, and
 * the container's layout listener is swapped for one built from the new model. The map fragment
 * found through the model's activity is also asked for its map, and the callback stores that map
 * on the model and configures it. The route card's own pending bindings run at the end of every
 * pass, and invalidateAll, hasPendingBindings and setLifecycleOwner each reach the card as well.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.MapStyleOptions;

import app.mappins.JalvoRioMapViewModel;
import dk.brarono.smartdirectionskit.ui.views.JalvoRioSupportMapFragment;
import dk.ok.android.findtank.business.R;
import logging.Logger;
import map.layout.LayoutHeightListener;

/**
 * Binds the Smart Directions map (map_view): the map's container mirrors its height into the view
 * model, the map fragment hands its map to the view model, and the included route card gets the
 * same view model.
 */
public class FrameIconLayoutBindingImpl extends FrameIconLayoutBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    static {
        // Slots: 0 the root, 1 the map's container, 2 the icon, 3 the included route card.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        // The included route_layout lies under the root, slot 0, and its binding fills slot 3.
        sIncludes.setIncludes(0, new String[] {"route_layout"}, new int[] {3}, new int[] {R.layout.route_layout});
    }
    @NonNull
    public final RouteLayoutBinding routeCard;

    public FrameIconLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, null));
    }
    private FrameIconLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields means nothing is registered, which matches onFieldChange returning
        // false.
        super(bindingComponent, root, 0, (android.widget.FrameLayout) bindings[1], (android.widget.ImageView) bindings[2]);
        ((android.widget.FrameLayout) bindings[0]).setTag(null);
        this.container.setTag(null);
        this.icon.setTag(null);
        this.routeCard = (RouteLayoutBinding) bindings[3];
        // The route card is registered as contained in this binding, and executeBindings sets its
        // view model from here.
        setContainedBinding(this.routeCard);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 is the full rebind and 0x1 a new view model. Assigning rather than or-ing is
            // enough because the pass checks both together with mask 0x3.
            mDirtyFlags = 0x2L;
        }
        // The included card is invalidated too, so a full rebind reaches it.
        routeCard.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return routeCard.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Id 3 is the same property id that setViewModel notifies.
        if (3 == variableId) {
            setViewModel((JalvoRioMapViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable JalvoRioMapViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        routeCard.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        JalvoRioMapViewModel viewModel = mViewModel;
        if ((dirtyFlags & 0x3L) != 0) {
            routeCard.setViewModel(viewModel);
            if (mLayoutHeightListener != null) {
                // The previous listener is removed first, so at most one listener built here stays
                // on the container. With a null model, none remains.
                container.removeOnLayoutChangeListener(mLayoutHeightListener);
                mLayoutHeightListener = null;
            }
            if (viewModel != null) {
                mLayoutHeightListener = new LayoutHeightListener(viewModel, container);
                container.addOnLayoutChangeListener(mLayoutHeightListener);
                // The fragment is looked up through the view model's activity, not through this
                // layout. If none is found, no map request is made on this pass.
                JalvoRioSupportMapFragment fragment = (JalvoRioSupportMapFragment) viewModel.activity.getSupportFragmentManager()
                        .findFragmentById(R.id.jalvo_rio_map);
                if (fragment != null) {
                    // The callback runs once the map is ready. Each qualifying pass asks again, so
                    // this setup can run more than once.
                    fragment.getMapAsync(googleMap -> {
                        Logger.log(viewModel.logTag + "mapGotten");
                        viewModel.map = googleMap;
                        Logger.log(viewModel.logTag + "initializeMap");
                        UiSettings uiSettings = googleMap.getUiSettings();
                        // Zoom, location and compass controls, rotate and tilt gestures, the
                        // indoor picker, the toolbar and the traffic layer are all turned off.
                        uiSettings.setZoomControlsEnabled(false);
                        uiSettings.setMyLocationButtonEnabled(false);
                        uiSettings.setCompassEnabled(false);
                        uiSettings.setRotateGesturesEnabled(false);
                        googleMap.setTrafficEnabled(false);
                        uiSettings.setTiltGesturesEnabled(false);
                        uiSettings.setIndoorLevelPickerEnabled(false);
                        uiSettings.setMapToolbarEnabled(false);
                        googleMap.setOnCameraIdleListener(viewModel.cameraListener);
                        googleMap.setOnMarkerClickListener(viewModel.markerClickListener);
                        googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(viewModel.activity, dk.brarono.okarrivalkit.R.raw.map_style));
                        // Taps on the map reach the view model's tap listener in map coordinates.
                        fragment.setMapInteractionListener(point -> viewModel.getMapTapListener()
                                .onMapTapListener(googleMap.getProjection().fromScreenLocation(point)));
                    });
                }
            }
        }
        // Runs on every pass, even when neither bit was set, so the card applies its own pending
        // changes.
        executeBindingsOn(routeCard);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Holds the listener currently on the container so the next qualifying pass can remove it.
     */
    @Nullable
    private LayoutHeightListener mLayoutHeightListener;
}
