package shape.dk.okbil.pages.find

/**
 * Callbacks for when the map and its fragment arrive, and when the map view is destroyed.
 */
interface MapFragmentGotten {
    fun mapGotten(map : r6.c_2)
    fun fragmentGotten(fragment: OkSupportMapFragment)
    fun onGoogleMapsDestroyView()
}
