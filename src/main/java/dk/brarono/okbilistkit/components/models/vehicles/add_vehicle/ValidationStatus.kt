/*
 * Maps integer validation codes to named statuses.
 */
package dk.brarono.okbilistkit.components.models.vehicles.add_vehicle

enum class ValidationStatus(val rawValue: Int) {
    skipped(0), failed(1), success(2), unknown(-1);
    companion object {
        /**
         * Returns null for unmatched codes, not unknown.
         */
        fun valueOf(value: Int) : ValidationStatus? =
                values().find { it.rawValue == value }
    }
}
