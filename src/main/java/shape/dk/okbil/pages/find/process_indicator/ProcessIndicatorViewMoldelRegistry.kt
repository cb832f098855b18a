/*
 * Keeps weak references to added ProcessIndicatorContainerViewModel instances so that an external
 * session state change can be broadcast to those still alive.
 */
package shape.dk.okbil.pages.find.process_indicator

import java.lang.ref.WeakReference

object ProcessIndicatorViewMoldelRegistry {

    private val instances = mutableListOf<WeakReference<ProcessIndicatorContainerViewModel>>()

    /**
     * Exposes the same backing list, typed as read-only.
     */
    val processIndicatorContainerViewModelInstances: List<WeakReference<ProcessIndicatorContainerViewModel>>
        get() = instances

    fun add(processIndicatorContainerViewModel: ProcessIndicatorContainerViewModel) {
        instances.add(WeakReference(processIndicatorContainerViewModel))
    }

    fun notifyViewModelsAboutExternalSessionStateChanges() {
        instances.forEach {
            // Instances that have been collected return null here and are skipped.
            it.get()?.onExternalSesssionChangeNotification()
        }
    }
}
