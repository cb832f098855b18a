/*
 * Lets a slider be reset when called with a reset flag.
 */
package shape.dk.okbil.pages.find.station.popover.wash

interface SliderResetInterface {
    fun resetSlider(reset: Boolean)
}
