/*
 * Hosts the payment screen. It inflates its binding, attaches a PaymentViewModel built from
 * app-wide components, and sets up the toolbar as a back button. Leaving always plays a fade-in
 * and slide-out-right animation.
 */
package shape.dk.okbil.pages.user.payment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.databinding3.PaymentBinding
import app.di.AppComponentFactory
import dk.brarono.okarrivalkit.R
import dk.brarono.sharedapplication.ui.activities.BaseActivity

class PaymentActivity : BaseActivity() {

    companion object {
        fun getIntentContext(context : Context) : Intent {
            return Intent(context, PaymentActivity::class.java)
        }
    }

    /**
     * The transition runs after super.finish(), both for the toolbar back button and for any other
     * call to finish().
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.fade_in, R.anim.out_right_no_bounce)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout comes from another module's R class. The cast throws ClassCastException if
        // that layout's binding is not a PaymentBinding.
        val binding = DataBindingUtil.setContentView<ViewDataBinding>(this, dk.ok.android.findtank.business.R.layout.activity_payment) as PaymentBinding
        val viewModel = PaymentViewModel(AppComponentFactory.instance.gdStateFlowCampaign(), this, AppComponentFactory.instance.paymentService)

        binding.setViewModel(viewModel)

        setSupportActionBar(binding.toolbar)
        // The title is hidden, so the toolbar shows only the up arrow, and tapping it calls
        // finish().
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        binding.toolbar.setNavigationOnClickListener {
            finish()
        }
    }
}
