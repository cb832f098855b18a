package app.map.overlay;

import android.os.RemoteException;

import com.google.android.gms.maps.model.RuntimeRemoteException;

import dk.brarono.evchargingkit.entities.EVChargingLocation;

import dynamic.ObjectWrapper;
import dk.brarono.sharedapplication.ui.widgets.Marker;
import maps.GoogleMap;
import runtime.Intrinsics;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import shape.dk.okbil.pages.multiplestations.OnChargingLocationSelectedListener;

public final class ChargingLocationMarkerClickListener
implements GoogleMap.OnMarkerClickListener {
    public final List locations;
    public final OnChargingLocationSelectedListener listener;

    /**
     * Linear search for the first location whose id string equals the marker's String value. Later
     * locations with the same id are never reported.
     */
    @Override
    public final boolean onMarkerClick(Marker marker) {
        Iterable list = this.locations;
        OnChargingLocationSelectedListener onChargingLocationSelectedListener = this.listener;
        Intrinsics.f(list, "$locations");
        Intrinsics.f(onChargingLocationSelectedListener, "$onLocationSelected");
        Iterator iterator = list.iterator();
        Object found;
        while (true) {
            boolean hasNext = iterator.hasNext();
            // found is reset on every pass, so running out of locations leaves it null and no
            // callback fires.
            found = null;
            if (!hasNext) break;
            Object candidate = iterator.next();
            String string = ((EVChargingLocation)candidate).getId().getValue();
            Objects.requireNonNull(marker);
            Object tag;
            try {
                // The marker value is read again for each candidate; a RemoteException surfaces
                // unchecked as RuntimeRemoteException.
                tag = ObjectWrapper.unwrap(marker.a.h());
            }
            catch (RemoteException remoteException) {
                throw new RuntimeRemoteException(remoteException);
            }
            // A non-String value leaves found null for the comparison.
            if (tag instanceof String) {
                found = (String)tag;
            }
            if (!Intrinsics.b(string, found)) continue;
            found = candidate;
            break;
        }
        EVChargingLocation location = (EVChargingLocation)found;
        if (location != null) {
            onChargingLocationSelectedListener.onChargingLocationSelected(location);
        }
        // Returns true whether or not a location matched.
        return true;
    }

    public ChargingLocationMarkerClickListener(List list,OnChargingLocationSelectedListener onChargingLocationSelectedListener) {
        super();
        this.locations = list;
        this.listener = onChargingLocationSelectedListener;
    }
}
