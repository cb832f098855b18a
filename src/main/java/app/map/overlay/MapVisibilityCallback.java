/*
 * Makes the map view visible once Google Maps reports that the map has loaded. Both branches do
 * the same, so type 0 from MapSetupCallback and type 1 from the station and charging-location
 * callbacks give the same result.
 */
package app.map.overlay;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.maps.MapView;

import com.google.android.gms.maps.GoogleMap;
import kotlin.jvm.internal.Intrinsics;

public final class MapVisibilityCallback implements GoogleMap.OnMapLoadedCallback {
    public final int type;
    public final MapView mapView;

    @Override
    public final void onMapLoaded() {
        switch (this.type) {
            case 0: {
                // MapView is a FrameLayout, so it can be held through that type.
                FrameLayout frameLayout = this.mapView;
                // A null view throws here, before any visibility change.
                Intrinsics.checkNotNullParameter(frameLayout, "$mapView");
                // The map view is shown from onMapLoaded.
                frameLayout.setVisibility(View.VISIBLE);
                return;
            }
            default: {
                FrameLayout frameLayout = this.mapView;
                Intrinsics.checkNotNullParameter(frameLayout, "$mapView");
                frameLayout.setVisibility(View.VISIBLE);
                return;
            }
        }
    }

    public MapVisibilityCallback(MapView mapView,int type) {
        super();
        this.type = type;
        this.mapView = mapView;
    }
}
