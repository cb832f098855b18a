/*
 * Hosts the demo menu by binding the activity_demo layout to an AppDemoMenuViewModel and setting
 * up the toolbar with a back arrow and no title. It closes itself with a fade and slide-out
 * animation, including when the location search it started comes back.
 */
package shape.dk.okbil.pages.app_demo

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.databinding.DataBindingUtil

import dk.brarono.okarrivalkit.R
import dk.brarono.sharedapplication.ui.activities.BaseActivity

import app.databinding3.AppDemoMenuBinding

class DemoActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun getIntentContext(context: Context): Intent {
            return Intent(context, DemoActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding : AppDemoMenuBinding = DataBindingUtil.setContentView(this, dk.ok.android.findtank.business.R.layout.activity_demo)
        // The activity itself serves as the view model's ActivityNavigator, so the search screen
        // is started from this activity and reports back to it.
        binding.setViewModel(AppDemoMenuViewModel(this))
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        binding.toolbar.setNavigationOnClickListener { onBackClicked(it) }
    }

    fun onBackClicked(view: View) {
        finish()
    }

    override fun finish() {
        super.finish()
        // Called after super.finish() so that the exit animation covers every way the screen
        // closes, through the back arrow and onActivityResult alike.
        overridePendingTransition(R.anim.fade_in, R.anim.out_right_no_bounce)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // DemoSearchActivity sets no result, so it returns RESULT_CANCELED after a station pick or back press
        // alike, and this menu closes with it.
        if ((requestCode == 100) && (resultCode == Activity.RESULT_CANCELED)) {
            finish()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }
}
