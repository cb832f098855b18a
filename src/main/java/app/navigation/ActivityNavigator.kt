package app.navigation

import android.content.Intent
import androidx.annotation.AnimRes

/**
 * Starts another screen with the given transition; BaseActivity implements it for the view models.
 */
interface ActivityNavigator {
    fun goToActivity(intent: Intent, @AnimRes enterAnimation: Int, @AnimRes exitAnimation: Int, requestCode: Int)
}
