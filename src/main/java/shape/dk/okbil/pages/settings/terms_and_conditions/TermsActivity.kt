/*
 * Shows the terms screen: onCreate binds the activity_terms layout to a fresh TermsViewModel and
 * makes the toolbar's up arrow close the screen. Back, the up arrow and any other close all go
 * through finish, which plays the exit animation.
 */
package shape.dk.okbil.pages.settings.terms_and_conditions

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import app.databinding3.TermsFragmentBinding
import dk.brarono.okarrivalkit.R
import dk.brarono.sharedapplication.ui.activities.BaseActivity

class TermsActivity : BaseActivity() {


    /**
     * The transition is set after super.finish, so closing by back, by the toolbar or from code
     * slides out the same way.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.fade_in, R.anim.out_right_no_bounce)
    }

    override fun onBackPressed() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = DataBindingUtil.setContentView<TermsFragmentBinding>(this, dk.ok.android.findtank.business.R.layout.activity_terms)

        binding.setViewModel(TermsViewModel())
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        binding.toolbar.setNavigationOnClickListener { finish() }
    }

    companion object {

        fun getIntentContext(context: Context): Intent {
            return Intent(context, TermsActivity::class.java)
        }


    }
}//end of class
