/*
 * Builds the messages API component from local notifications, the API client, the station store
 * and the settings cache. A request component and a requirements component are also created fresh
 * here.
 */
package app.components2

import app.di.AppComponentFactory
import dk.brarono.okbilistkit.components.models.messages.MessagesApiComponent
import dk.brarono.okbilistkit.components.models.messages.MessagesRequestComponent
import dk.brarono.okbilistkit.components.models.messages.MessagesRequirementsComponent

object MessagesApiProvider : () -> Any {
    override fun invoke(): Any {
        // The request component wraps the service from serviceFactory.defaultService.create(true),
        // and the requirements component takes only the instance's location.
        return MessagesApiComponent(
            AppComponentFactory.instance.localNotificationComponent(),
            AppComponentFactory.instance.apiClient,
            AppComponentFactory.instance.stationStore(),
            AppComponentFactory.instance.settingsCache,
            MessagesRequestComponent(
                AppComponentFactory.instance.serviceFactory.defaultService.create(true)
            ),
            MessagesRequirementsComponent(AppComponentFactory.instance.location)
        )
    }
}
