/*
 * Hosts the favorite locations screen. onCreate inflates the layout through data binding, attaches
 * a new FavoriteLocationsViewModel and turns the binding's toolbar into the action bar with an up
 * arrow and no title. Tapping the toolbar's navigation icon goes back. finish plays a fade-in and
 * slide-out-right transition, and getIntentContext builds the explicit intent that opens this
 * activity.
 */
package shape.dk.okbil.pages.user.favorite_locations

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import app.databinding3.FavoriteLocationsBinding
import dk.brarono.okarrivalkit.R
import dk.brarono.sharedapplication.ui.activities.BaseActivity

class FavoriteLocationsActivity : BaseActivity() {

    override fun finish() {
        super.finish()
        // Called after super.finish so that this transition replaces the default exit animation.
        overridePendingTransition(R.anim.fade_in, R.anim.out_right_no_bounce)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The cast requires the layout's generated binding to be FavoriteLocationsBinding; any
        // other binding class fails here with a ClassCastException.
        val binding = DataBindingUtil.setContentView<ViewDataBinding>(this, dk.ok.android.findtank.business.R.layout.activity_favorite_locations) as FavoriteLocationsBinding;
        binding.setViewModel(FavoriteLocationsViewModel())

        setSupportActionBar(binding.toolbar)
        // This works only after setSupportActionBar has run; before that supportActionBar would be
        // null and the non-null assertion would throw.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
    }

    companion object {

        fun getIntentContext(context: Context): Intent {
            return Intent(context, FavoriteLocationsActivity::class.java)
        }
    }
}
