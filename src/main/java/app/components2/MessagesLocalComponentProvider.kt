package app.components2

import app.di.AppComponentFactory
import dk.brarono.okbilistkit.components.models.messages.MessagesCacheComponent
import dk.brarono.okbilistkit.components.models.messages.MessagesLocalComponent

object MessagesLocalComponentProvider : () -> Any {
    override fun invoke(): Any {
        // settingsCache and stationStore are each requested twice: once for the local component
        // and once for its MessagesCacheComponent.
        return MessagesLocalComponent(
            AppComponentFactory.instance.settingsCache,
            AppComponentFactory.instance.stationStore(),
            AppComponentFactory.instance.localNotificationComponent(),
            MessagesCacheComponent(
                AppComponentFactory.instance.settingsCache,
                AppComponentFactory.instance.stationStore()
            )
        )
    }
}
