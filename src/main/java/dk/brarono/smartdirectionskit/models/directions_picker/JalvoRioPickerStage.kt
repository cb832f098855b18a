package dk.brarono.smartdirectionskit.models.directions_picker

/**
 * Stage of a directions picker.
 */
enum class JalvoRioPickerStage {
    /**
     * Declaration order sets the ordinals: initial is 0 and current is 1.
     */
    initial,

    current,
}
