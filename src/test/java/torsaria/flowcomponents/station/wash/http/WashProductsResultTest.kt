package torsaria.flowcomponents.station.wash.http

import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test
import torsaria.flowcomponents.station.wash.WashProductsResponse

/** A wash hall's product list as the back end answers it; a refusal carries its status code and no list. */
class WashProductsResultTest {

    @Test
    fun aRefusedListKeepsItsStatusCode() {
        val answer = Gson().fromJson("""{"HentVaskehalVaskeproduktListeV3Result":{"Statuskode":3}}""", WashProductsResultWrapperV3::class.java)

        assertEquals(WashProductsResponse.error(3), answer.mapToWashProductsResponse(27).value)
    }

    @Test
    fun aRefusedProductDataListKeepsItsStatusCode() {
        val answer = Gson().fromJson("""{"HentVaskehalVaskeproduktListeV4Result":{"Statuskode":3}}""", WashProductsResultWrapperV4::class.java)

        assertEquals(WashProductsResponse.error(3), answer.mapToWashProductsDataResponse(27).value)
    }
}
