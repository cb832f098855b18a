package app.find.state

import app.binding.SessionKey2
import app.bootstrap.AppTypeProvider
import app.holder.StateHolder
import app.model.StateComponent
import dk.brarono.sharedapplication.AppKind
import features.FeatureState
import features.ModelFeature

/**
 * The user page's session (vehicles) feature: ENABLED once a consumer app is told (as the first
 * commit's ComponentConsumer sets active), DISABLED before.
 */
class ActiveStateComponent(@JvmField val host: Dependencies) : StateComponent<SessionKey2>() {

    class Dependencies(@JvmField val stateProvider: AppTypeProvider)

    private val stateHolder = StateHolder()

    @JvmField
    var active: Boolean = false

    init {
        synchronized(this) {
            host.stateProvider.setAppType().onNotification(executor, ConsumerDispatcher<AppKind>(this))
        }
    }

    @Synchronized
    override fun buildState(): ModelFeature<SessionKey2> =
        stateHolder.hold(SessionKey2(if (active) FeatureState.ENABLED else FeatureState.DISABLED, active))
}
