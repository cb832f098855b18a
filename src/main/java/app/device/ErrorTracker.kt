/*
 * Reports an exception together with a map of extra named values.
 */
package app.device

import java.util.HashMap

interface ErrorTracker {

        fun trackError(error: Exception, extras: HashMap<String, Any?>)

}
