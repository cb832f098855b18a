/*
 * Shows an EV charging debug screen: it binds the layout, gives it a view model built from an
 * optional "id" extra, and ties its tabs to the view pager.
 */
package shape.dk.okbil.pages.find.ev_charging.debug

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.databinding3.EVChargingDebugBinding
import dk.ok.android.findtank.business.R
import dk.brarono.evchargingkit.entities.EVIdentifier

class EVChargingDebugActivity : AppCompatActivity()
{
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val dataBinding: EVChargingDebugBinding = DataBindingUtil.setContentView(this, R.layout.ev_debug)
        // A missing extras bundle and a missing "id" string both give the view model a null id.
        val id: EVIdentifier? = intent.extras?.getString("id")?.let { EVIdentifier(it) }
        dataBinding.viewModel = EVChargingDebugViewModel(id)
        dataBinding.tabLayout.setupWithViewPager(dataBinding.viewPager)
    }

    companion object
    {
        const val EV_DEBUG_REQUEST_CODE = 1221

        // The intent carries no extras, so a screen opened with it gets a null id unless the
        // caller adds one.
        fun getIntentContext(context: Context): Intent {
            return Intent(context, EVChargingDebugActivity::class.java)
        }
    }
}
