/*
 * Screen that inflates activity_cars through data binding, attaches a new VehiclesViewModel and
 * sets up toolbar6 as an action bar whose navigation button acts as back. Every finish plays a
 * fade-in and slide-out-right transition, and the companion builds the explicit intent that opens
 * this screen.
 */
package shape.dk.okbil.pages.user.vehicles

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.databinding3.VehiclesBindingBase
import dk.brarono.sharedapplication.ui.activities.BaseActivity

class CarsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The cast throws ClassCastException if the layout's generated binding is not a
        // VehiclesBindingBase.
        val binding = (DataBindingUtil.setContentView<ViewDataBinding>(
            this,
            dk.ok.android.findtank.business.R.layout.activity_cars
        ) as VehiclesBindingBase).also {
            it.setViewModel(VehiclesViewModel())
        }

        // Toolbar stuff
        setSupportActionBar(binding.toolbar6)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        binding.toolbar6.setNavigationOnClickListener { onBackPressed() }
    }

    override fun finish() {
        super.finish()
        // Called after super.finish so the transition applies to this activity's exit, including
        // exits through back and the toolbar.
        overridePendingTransition(dk.brarono.okarrivalkit.R.anim.fade_in, dk.brarono.okarrivalkit.R.anim.out_right_no_bounce)
    }

    companion object {

        fun getIntentContext(context: Context): Intent {
            return Intent(context, CarsActivity::class.java)
        }
    }
}
