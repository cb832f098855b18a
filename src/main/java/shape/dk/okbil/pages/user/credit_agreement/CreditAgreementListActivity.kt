/*
 * Screen listing the payment methods of one credit agreement. Callers build its intent with
 * getIntentContext, which stores the agreement name as an extra. onCreate reads that name back and
 * hands it to the list view model bound to the layout.
 */
package shape.dk.okbil.pages.user.credit_agreement

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import app.databinding3.PaymentMethodListBinding
import dk.brarono.okarrivalkit.R
import dk.brarono.sharedapplication.ui.activities.BaseActivity

class CreditAgreementListActivity : BaseActivity() {

    override fun finish() {
        super.finish()
        // Runs after every finish, including the toolbar's navigation click, which goes through
        // onBackPressed.
        overridePendingTransition(R.anim.fade_in, R.anim.out_right_no_bounce);
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: PaymentMethodListBinding = DataBindingUtil.setContentView(this, dk.ok.android.findtank.business.R.layout.activity_credit_agreement_list)
        setSupportActionBar(binding.toolbar)
        // The extra must be present, so the activity has to be started with an intent from
        // getIntentContext; otherwise this line throws.
        val creditAgreementName: String = intent.getStringExtra(EXTRA_CREDIT_AGREEMENT_NAME)!!
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
        binding.setViewModel(CreditAgreementPaymentMethodListViewModel(creditAgreementName))
        getSupportActionBar()?.setDisplayHomeAsUpEnabled(true)
        getSupportActionBar()?.setDisplayShowHomeEnabled(true)
        getSupportActionBar()?.setDisplayShowTitleEnabled(false)
    }

    companion object {
        private val EXTRA_CREDIT_AGREEMENT_NAME: String = "creditAgreementName"

        public fun getIntentContext(context: Context, creditAgreementName: String): Intent {
            val intent = Intent(context, CreditAgreementListActivity::class.java)
            intent.putExtra(EXTRA_CREDIT_AGREEMENT_NAME, creditAgreementName)
            return intent
        }
    }
}
