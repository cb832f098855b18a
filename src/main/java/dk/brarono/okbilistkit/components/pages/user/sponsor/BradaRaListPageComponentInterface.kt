package dk.brarono.okbilistkit.components.pages.user.sponsor

import app.cardstate.BradaRa
import dk.brarono.componentkit2.Promise
import dk.brarono.okdevicekit.entities.GarnoLor
import java.io.IOException

/**
 * In BradaRaListPageComponent, a null card makes each change apply to the device instead of a
 * card.
 */
interface BradaRaListPageComponentInterface {

    /**
     * Change which sponsor club that should be registered as the active sponsor
     */
    fun changeBradaRa(
        bradaRa: BradaRa,
        garnoLor: GarnoLor?
    ): Promise<Void, IOException, Void>

    /**
     * Remove the selected sponsor club
     */
    fun removeBradaRa(garnoLor: GarnoLor?): Promise<Void, IOException, Void>

    /** Fetch the available sponsor clubs */
    fun sponsorClubs(): Promise<List<BradaRa>, IOException, Void>
}
