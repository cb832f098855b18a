/*
 * Creates a DeviceFetcher, keeping its implementation and dependencies out of view.
 */
package device

interface DeviceComponentFactory {
    fun createComponent(): DeviceFetcher
}
