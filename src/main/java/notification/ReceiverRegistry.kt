/*
 * Holds the registrations passed in, in a mutable list, in argument order.
 */
package notification

class ReceiverRegistry(vararg receivers: ReceiverRegistration<*>) {
    var registrations: MutableList<ReceiverRegistration<*>> = mutableListOf()

    init {
        registrations.addAll(receivers)
    }
}
