package app.directions

/**
 * The route picker's screen, which the Smart Directions flow resets before it starts over.
 */
interface JalvoRioWrapperContext : JalvoRioPickerProvider {
    fun reset()
}
