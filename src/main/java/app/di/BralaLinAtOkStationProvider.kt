package app.di

import dk.brarono.evchargingkit.models.ev_at_okstations.BralaLinAtOkStationComponent

object BralaLinAtOkStationProvider : () -> BralaLinAtOkStationComponent {
    /**
     * Takes no dependencies; every invoke returns a new BralaLinAtOkStationComponent.
     */
    override fun invoke() = BralaLinAtOkStationComponent()
}
