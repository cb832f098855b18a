/*
 * Screen that hosts the sponsor overview. onCreate inflates activity_sponsor through data binding
 * and attaches a SponsorOverviewViewModel built from the current user's fragmentsProvider. It then
 * installs the binding's toolbar as the action bar, with an up arrow and no title. A tap on the
 * toolbar's navigation icon routes to onBackPressed, and finish plays a fade-in and slide-out
 * transition.
 */
package shape.dk.okbil.pages.user.sponsor

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import app.di.AppComponentFactory
import app.databinding3.SponsorOverviewBinding
import dk.brarono.okarrivalkit.R
import dk.brarono.sharedapplication.ui.activities.BaseActivity

class SponsorActivity : BaseActivity() {

    override fun finish() {
        super.finish()
        // Called after super.finish so that the closing animation replaces the default transition.
        overridePendingTransition(R.anim.fade_in, R.anim.out_right_no_bounce)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val appFeature = AppComponentFactory.instance.appFeature()

        // The layout comes from the business R class, while the animations in finish use the
        // imported R.
        val acitivtySponsorizationBinding = DataBindingUtil.setContentView<SponsorOverviewBinding>(this, dk.ok.android.findtank.business.R.layout.activity_sponsor)
        acitivtySponsorizationBinding.setSponsorOverview(SponsorOverviewViewModel(appFeature.current.user.current.fragmentsProvider))

        val toolbar = acitivtySponsorizationBinding.toolbar
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    companion object {
        /**
         * Builds an explicit intent for this activity from the given context, which may be null.
         */
        fun getIntentContext(context: Context?): Intent {
            return Intent(context, SponsorActivity::class.java)
        }
    }
}
