/*
 * Shows the message settings screen. onCreate inflates the data-bound layout, attaches a new
 * MessagesSettingsViewModel, and installs the toolbar as an action bar with up navigation and no
 * title. Leaving through the toolbar or finish() plays a fade-in and slide-out-right transition.
 * getIntentContext builds the intent that opens this activity.
 */
package shape.dk.okbil.pages.messages

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.databinding3.MessagesSettingsBinding
import dk.brarono.sharedapplication.ui.activities.BaseActivity

/**
 * Messages Settings Activity displays the settings for the users messages
 */
class MessagesSettingsActivity : BaseActivity() {

    override fun finish() {
        super.finish()
        // This runs after super.finish(), so the custom exit animation replaces the default one
        // for this closing activity.
        overridePendingTransition(dk.brarono.okarrivalkit.R.anim.fade_in, dk.brarono.okarrivalkit.R.anim.out_right_no_bounce)
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled result for request code 100 also closes this screen. The result is still
        // passed on to the base class afterwards.
        if (requestCode == 100 && resultCode == Activity.RESULT_CANCELED) {
            finish()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The generic inflate result is cast, so this layout must generate MessagesSettingsBinding
        // or the cast fails.
        val messagesSettingsBinding: MessagesSettingsBinding = DataBindingUtil.setContentView<ViewDataBinding>(
            this,
            dk.ok.android.findtank.business.R.layout.activity_messages_settings
        ) as MessagesSettingsBinding

        messagesSettingsBinding.setViewModel(MessagesSettingsViewModel())

        setSupportActionBar(messagesSettingsBinding.toolbar)
        // These calls rely on setSupportActionBar having run first; otherwise supportActionBar is
        // null and the !! throws.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        messagesSettingsBinding.toolbar.setNavigationOnClickListener { finish() }
    }

    companion object {

        @JvmStatic
        fun getIntentContext(context: Context): Intent {
            return Intent(context, MessagesSettingsActivity::class.java)
        }
    }
}
