/*
 * Declares one call that invalidates API messages, completing a Promise or failing with
 * IOException.
 */
package dk.brarono.okbilistkit.components.models.user.flow


import dk.brarono.componentkit2.Promise

import java.io.IOException

interface UserMessagesRefreshServiceProviderInterface {
    fun invalidateAPIMessages(): Promise<Void, IOException, Unit>
}
