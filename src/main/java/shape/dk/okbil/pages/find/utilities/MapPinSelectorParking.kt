package shape.dk.okbil.pages.find.utilities

import android.graphics.Bitmap
import dk.brarono.okarrivalkit.R
import dk.brarono.okbilistkit.entities.map.MapZoomLevel
import dk.brarono.parkingkit.entities.areas.ParkingAreaParkingType
import dk.brarono.parkingkit.entities.areas.ParkingAreaProtocol
import shape.dk.okbil.pages.find.parking.utils.generateParkingAreaIconBitmapWithDrawable
import shape.dk.okbil.pages.find.parking.utils.generateParkingAreaSmallIconBitmap
import com.google.android.gms.maps.model.BitmapDescriptorFactory

/**
 * parkingType is compared with the enums' rawValue, not the enum itself. House and basement areas
 * are wrapped from a non-zero resource id through BitmapDescriptorFactory.fromResource, and street areas from a generated bitmap through
 * BitmapDescriptorFactory.fromBitmap.
 */
fun appropriatePinImageForParkingArea(
    parkingArea: ParkingAreaProtocol,
    zoomLevel: MapZoomLevel?,
    isSelected: Boolean?
) =
    when (parkingArea.parkingType) {
        ParkingAreaParkingType.house.rawValue, ParkingAreaParkingType.basement.rawValue -> {
            val resId = getPinImageForHousesAndBasements(parkingArea, zoomLevel, isSelected)
            if (resId != 0) BitmapDescriptorFactory.fromResource(resId)
            else BitmapDescriptorFactory.fromBitmap(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
        }
        ParkingAreaParkingType.street.rawValue -> {
            BitmapDescriptorFactory.fromBitmap(getPinImageForSmallParkingAreas(zoomLevel))
        }
        else -> {
            // Any other parking type gets a 1x1 bitmap, so its marker draws no visible pin.
            BitmapDescriptorFactory.fromBitmap(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
        }
    }

/// Returns preset pin images for Parking Areas of type House or Basement

private fun getPinImageForHousesAndBasements(
    parkingArea: ParkingAreaProtocol,
    zoomLevel: MapZoomLevel?,
    isSelected: Boolean?
) =
    when (zoomLevel) {
        MapZoomLevel.furthestIn -> {
            when {
                // At the furthest-in zoom, only areas passing canParkingWithApp get a house or
                // basement icon. Every other case yields 0 instead of a drawable id.
                parkingArea.parkingType == ParkingAreaParkingType.house.rawValue
                        && canParkingWithApp(parkingArea) -> {
                    R.drawable.p_hus_icon_stor
                }
                parkingArea.parkingType == ParkingAreaParkingType.basement.rawValue
                        && canParkingWithApp(parkingArea) -> {
                    R.drawable.p_kaelder_icon_stor
                }
                else -> 0
            }
        }

        // Both zoomed-out levels share one small icon and skip the canParkingWithApp check, so
        // every house and basement area shows.
        MapZoomLevel.medium,
        MapZoomLevel.furthestOut ->
            R.drawable.p_icon_lille

        else -> 0
    }

/// Returns the parking icon bitmap for street parking at the given zoom level
private fun getPinImageForSmallParkingAreas(zoomLevel: MapZoomLevel?) =
    when (zoomLevel) {
        // The furthest-in zoom builds a full icon bitmap around the parking drawable. The medium
        // zoom builds a smaller two-colour badge, and any other zoom level, including null,
        // returns a 1x1 bitmap.
        MapZoomLevel.furthestIn -> generateParkingAreaIconBitmapWithDrawable(
            R.color.color_badge_blue,
            24,
            dk.ok.android.findtank.business.R.drawable.ic_parking_icon,
            8,
            6,
            7,
            6
        )
        MapZoomLevel.medium -> generateParkingAreaSmallIconBitmap(
            R.color.color_badge_blue,
            R.color.white,
            20,
            9
        )
        // Hide pins below medium zoom level
        else -> Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
    }
