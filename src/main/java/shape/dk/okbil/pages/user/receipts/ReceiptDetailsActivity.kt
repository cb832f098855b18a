/*
 * Shows a single receipt's details screen. Callers build the launch intent with getIntentContext,
 * and onCreate inflates the details layout and configures the action bar. Both finish and back
 * leave with a fade-in and slide-out-right transition.
 */
package shape.dk.okbil.pages.user.receipts

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import dk.brarono.okarrivalkit.R
import dk.brarono.sharedapplication.ui.activities.BaseActivity

class ReceiptDetailsActivity : BaseActivity() {

    companion object {
        private const val TRANSACTION_ID_EXTRA_KEY = "TRANSACTION_ID_EXTRA_KEY"
        private const val LIMITED_RECEIPT_EXTRA_KEY = "LIMITED_RECEIPT_EXTRA_KEY"

        /**
         * Stores the transaction id, which may be null, and the limited-receipt flag under this
         * class's private keys. onCreate here does not read them.
         */
        fun getIntentContext(context: Context?, transactionId: String?, isLimitedReceipt: Boolean): Intent {
            val intent = Intent(context, ReceiptDetailsActivity::class.java)
            intent.putExtra(TRANSACTION_ID_EXTRA_KEY, transactionId)
            intent.putExtra(LIMITED_RECEIPT_EXTRA_KEY, isLimitedReceipt)
            return intent;
        }
    }

    override fun finish() {
        super.finish()
        // Called right after finish, which is where Android expects an exit transition override.
        overridePendingTransition(R.anim.fade_in, R.anim.out_right_no_bounce)
    }

    override fun onBackPressed() {
        // Routes back through finish so the custom exit animation is used.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The returned binding is discarded, so no view model is attached to the layout here.
        DataBindingUtil.setContentView<ViewDataBinding>(this, dk.ok.android.findtank.business.R.layout.activity_receipts_details)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }
}
