package app.mappins

import r6.c_2

/**
 * Finish and cancel both only call the map's h(); nothing follows.
 */
internal class CancelOnFinish(private val owner: JalvoRioMapViewModel) : c_2.a_2 {
    override fun onFinish() {
        run {
            owner.map?.h()
        }
    }

    override fun onCancel() {
        run {
            owner.map?.h()
        }
    }
}
