/*
 * Hosts the receipts list screen. It inflates the list layout with data binding, makes the bound
 * toolbar the action bar, and binds a new ReceiptListViewModel. It leaves with the same fade and
 * slide-out transition as the details screen.
 */
package shape.dk.okbil.pages.user.receipts

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.databinding3.ReceiptListBinding
import dk.brarono.okarrivalkit.R
import dk.brarono.sharedapplication.ui.activities.BaseActivity
import androidx.databinding.DataBindingUtil

class ReceiptListActivity : BaseActivity() {

    companion object {

        fun getIntentContext(context: Context?): Intent {
            // Puts no extras on the intent; onCreate reads none.
            return Intent(context, ReceiptListActivity::class.java)
        }
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.fade_in, R.anim.out_right_no_bounce)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding: ReceiptListBinding = DataBindingUtil.setContentView(this, dk.ok.android.findtank.business.R.layout.activity_receipts)
        setSupportActionBar(binding.toolbar)
        // The toolbar's navigation icon takes the same path as the system back button.
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }

        // A new ReceiptListViewModel is created on every onCreate, including when the activity is
        // recreated.
        binding.setViewModel(ReceiptListViewModel())

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }
}
