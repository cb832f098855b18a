package app.mappins

import r6.c_2

/**
 * Same as CancelOnFinish: finish and cancel both call only h().
 */
internal class CancelAnimator(private val owner: JalvoRioMapViewModel) : c_2.a_2 {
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
