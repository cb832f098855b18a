package app.environment

import app.bootstrap.AppState
import dk.ok.android.findtank.business.R
import firebaseconfig.ServiceConfig

/**
 * The staging environment; like the push notification environment it shares the API's address
 * setting and the app's own (default) Firebase project.
 */
class StagingBuildTypeComponent : ServiceConfig {
    override val baseUrl: String
        get() = AppState.appContext.getString(R.string.ok_api_base_url)
}
