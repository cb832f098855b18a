package app.find.state

import app.binding.Reference
import app.bootstrap.AppTypeProvider
import dk.brarono.sharedapplication.AppKind
import app.holder.StateHolder
import app.model.StateComponent
import features.FeatureState
import features.ModelFeature

/**
 * The profile/contact feature the user page (details) and the contact phone section share: on or
 * off by the kind of app. UNKNOWN until the kind of app is told, then ENABLED for both kinds.
 */
class SettingsState(private val dependencies: Dependencies) : StateComponent<Reference>() {

    class Dependencies(val services: AppTypeProvider)

    private val stateHolder = StateHolder()

    @JvmField
    var state: FeatureState = FeatureState.UNKNOWN

    init {
        synchronized(this) {
            dependencies.services.setAppType().onNotification(executor, ConsumerDispatcher<AppKind>(this))
        }
    }

    @Synchronized
    override fun buildState(): ModelFeature<Reference> = stateHolder.hold(Reference(state))
}
