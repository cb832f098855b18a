/*
 * Predicate that selects dialog metadata whose host equals the given activity.
 */
package app.dialog

import dk.brarono.sharedapplication.ui.activities.BaseActivity

class HostMatcher(val host: BaseActivity): (DialogMetadata) -> Boolean {
    override fun invoke(metadata: DialogMetadata): Boolean {
        return metadata.host == host
    }
}
