/*
 * Lets the user pick a station to serve as the demo location. It reuses the station search layout
 * and FindStationSearchViewModel but passes itself as the StationInformationTransitioner. Choosing
 * a station therefore calls loadStationInformation here, which sends the station's location to the
 * app demo component and finishes the screen with no result.
 */
package shape.dk.okbil.pages.app_demo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager

import androidx.databinding.DataBindingUtil

import dk.brarono.okarrivalkit.R
import dk.brarono.okbilistkit.components.models.application.demo.AppDemoComponentInterface
import dk.brarono.okbilistkit.components.pages.find.station.popover.StationInformationTransitioner
import dk.brarono.okstationskit.entities.StationProtocol
import dk.brarono.sharedapplication.ui.activities.BaseActivity
import dk.brarono.sharedapplication.ui.dialog.DialogPriority

import app.databinding3.FindStationSearchBinding
import app.di.AppComponentFactory
import shape.dk.okbil.pages.find.station.search.FindStationSearchViewModel

class DemoSearchActivity : BaseActivity(), StationInformationTransitioner {

    private var appDemoComponent : AppDemoComponentInterface? = null
    /**
     * Lets onResume open the keyboard only on the first resume of this instance; a recreated
     * activity starts at true again.
     */
    private var isFirstTime: Boolean = true

    companion object {
        fun getIntentContext(context: Context): Intent {
            return Intent(context, DemoSearchActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appDemoComponent = AppComponentFactory.instance.appDemoComponent()
        val binding : FindStationSearchBinding = DataBindingUtil.setContentView(this, dk.ok.android.findtank.business.R.layout.activity_station_search)
        binding.setViewModel(FindStationSearchViewModel(this, binding, this))
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        binding.toolbar.setNavigationIcon(R.drawable.logo_station_information_cancel)
        binding.toolbar.setNavigationOnClickListener { onBackClicked(it) }
    }

    private fun onBackClicked(view: View) {
        // Goes through the back-press path instead of calling finish directly.
        onBackPressed()
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.stay, R.anim.slide_down)
    }

    override fun onResume() {
        super.onResume()
        if (isFirstTime) {
            // SOFT_INPUT_STATE_VISIBLE asks for the keyboard when the window gains focus, so
            // typing can start at once.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
            isFirstTime = false
        }
    }

    override fun onPause() {
        super.onPause()
        isFirstTime = false
    }

    override fun loadStationInformation(station: StationProtocol, priority: DialogPriority) {
        // The priority is not used; if onCreate has not set the component, the location is skipped
        // but the screen still closes.
        appDemoComponent?.setLocation(station.location)
        finish()
    }
}
