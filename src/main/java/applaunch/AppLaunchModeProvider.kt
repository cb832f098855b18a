/*
 * Supplies the app launch mode as a promise that can fail with IOException.
 */
package applaunch

import dk.brarono.componentkit2.Promise
import java.io.IOException

interface AppLaunchModeProvider {
    fun appLaunchMode(): Promise<AppLaunchMode, IOException, Unit>
}
