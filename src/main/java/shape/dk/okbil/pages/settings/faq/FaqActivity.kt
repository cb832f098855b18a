/*
 * Hosts the FAQ screen: it inflates the FAQ layout with data binding, attaches a fresh
 * FaqViewModel, and makes the toolbar's up button close the activity.
 */
package shape.dk.okbil.pages.settings.faq

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import app.databinding3.AbstractFaqBinding2
import dk.brarono.okarrivalkit.R
import dk.brarono.sharedapplication.ui.activities.BaseActivity

class FaqActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout comes from the business module's R, while the animations in finish() use the
        // imported R.
        val binding: AbstractFaqBinding2 = DataBindingUtil.setContentView(this, dk.ok.android.findtank.business.R.layout.activity_faq)
        binding.setViewModel(FaqViewModel())

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        binding.toolbar.setNavigationOnClickListener { finish() }
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish(), so each call to finish(), the toolbar button included, fades
        // out to the right.
        overridePendingTransition(R.anim.fade_in, R.anim.out_right_no_bounce)
    }

    companion object {

        fun getIntentContext(context: Context): Intent {
            return Intent(context, FaqActivity::class.java)
        }
    }
}
