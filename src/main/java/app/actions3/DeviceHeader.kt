/*
 * Header cell block labelling a table row with the word Device.
 */
package app.actions3

import brinetor.Th

object DeviceHeader : Function1<Th, Unit> {
    override fun invoke(thTag: Th) {
        thTag.addText("Device")
    }
}
