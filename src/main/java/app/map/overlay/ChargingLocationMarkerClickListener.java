/*
 * Turns a tap on a map marker into a charging-location selection. It walks the location list for
 * the first entry whose id value equals the marker's String tag, and passes that location to the
 * selection listener. ChargingLocationsMapCallback builds this listener from the same list it drew
 * the markers from, and it tags each marker with that location's id value.
 */
package app.map.overlay;



import dk.brarono.evchargingkit.entities.EVChargingLocation;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.GoogleMap;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import shape.dk.okbil.pages.multiplestations.OnChargingLocationSelectedListener;

public final class ChargingLocationMarkerClickListener
implements GoogleMap.OnMarkerClickListener {
    /**
     * Raw list. Each element is cast to EVChargingLocation during a click, so any other element
     * type throws ClassCastException there.
     */
    public final List locations;
    public final OnChargingLocationSelectedListener listener;

    @Override
    public final boolean onMarkerClick(Marker marker) {
        Iterable list = this.locations;
        OnChargingLocationSelectedListener onChargingLocationSelectedListener = this.listener;
        Intrinsics.checkNotNullParameter(list, "$locations");
        Intrinsics.checkNotNullParameter(onChargingLocationSelectedListener, "$onLocationSelected");
        Iterator iterator = list.iterator();
        Object found;
        while (true) {
            boolean hasNext = iterator.hasNext();
            // found is reset to null on every pass, so when the iterator runs out the loop leaves
            // with null as the no-match result.
            found = null;
            if (!hasNext) break;
            Object candidate = iterator.next();
            String string = ((EVChargingLocation)candidate).getId().getValue();
            Objects.requireNonNull(marker);
            Object tag;
            // The marker's tag is read again for each candidate.
            tag = marker.getTag();
            if (tag instanceof String) {
                found = (String)tag;
            }
            // areEqual treats two nulls as equal. A tag that is not a String leaves found null, so
            // it can match only a location whose id value is null.
            if (!Intrinsics.areEqual(string, found)) continue;
            // On a match, found is reused to hold the location itself. The first match in list
            // order wins.
            found = candidate;
            break;
        }
        EVChargingLocation location = (EVChargingLocation)found;
        if (location != null) {
            onChargingLocationSelectedListener.onChargingLocationSelected(location);
        }
        // Returns true whether or not a location matched, so Google Maps treats every marker click
        // as consumed and skips its default marker handling.
        return true;
    }

    public ChargingLocationMarkerClickListener(List list,OnChargingLocationSelectedListener onChargingLocationSelectedListener) {
        super();
        this.locations = list;
        this.listener = onChargingLocationSelectedListener;
    }
}
