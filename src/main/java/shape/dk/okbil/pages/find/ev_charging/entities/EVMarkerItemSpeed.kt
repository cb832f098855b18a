/*
 * Collapses the kit's plug speed into marker speed categories, each carrying its badge drawable
 * and whether the badge is shown.
 */
package shape.dk.okbil.pages.find.ev_charging.entities

import androidx.annotation.DrawableRes
import dk.brarono.evchargingkit.entities.EVChargingPlugSpeed
import dk.brarono.okarrivalkit.R

enum class EVMarkerItemSpeed(@DrawableRes val drawableRes: Int?, val show: Boolean) {
    lightning(drawableRes = R.drawable.charger_status_lynlader_inner, show = true),
    fast(drawableRes = R.drawable.charger_status_fast_inner, show = true),
    /**
     * Normal has no badge, so showSpeed is false and speedDrawable returns null for it.
     */
    normal(drawableRes = null, show = false);

    companion object {
        fun fromEVChargingPlugSpeed(evChargingPlugSpeed: EVChargingPlugSpeed) = when (evChargingPlugSpeed) {
            EVChargingPlugSpeed.lightning -> lightning
            EVChargingPlugSpeed.fast -> fast
            EVChargingPlugSpeed.normal -> normal
        }
    }
}
