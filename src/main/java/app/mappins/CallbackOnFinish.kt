package app.mappins

import r6.c_2

/**
 * Finish and cancel behave alike: map cleanup first, then onDone.
 */
internal class CallbackOnFinish(private val owner: JalvoRioMapViewModel, private val onDone: () -> Unit) : c_2.a_2 {
    override fun onFinish() {
        run {
            owner.map?.h()
            onDone()
        }
    }

    override fun onCancel() {
        run {
            owner.map?.h()
            onDone()
        }
    }
}
