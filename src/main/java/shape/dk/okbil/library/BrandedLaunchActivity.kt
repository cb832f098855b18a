package shape.dk.okbil.library

import android.os.Bundle
import dk.brarono.sharedapplication.ui.activities.BaseActivity
import shape.dk.okbil.pages.MainActivity

/**
 * The launcher. While it is current, CustomApplication sets the app up (see onActivityCreated);
 * it then hands the launch intent (deep link, notification extras) on to MainActivity and closes.
 */
class BrandedLaunchActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val next = MainActivity.getIntentContext(this)
        intent?.let { launch ->
            next.action = launch.action
            next.data = launch.data
            launch.extras?.let { next.putExtras(it) }
        }
        startActivity(next)
        finish()
    }
}
