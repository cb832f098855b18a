/*
 * Contract for turning a URI into a promised string, asynchronously.
 */
package app.links

import android.net.Uri
import dk.brarono.componentkit2.Promise

interface DeepLinkResolver {
    fun resolve(uri: Uri): Promise<String, Exception, Unit>
}
