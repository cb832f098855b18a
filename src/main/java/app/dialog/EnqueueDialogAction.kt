/*
 * Callback that enqueues its stored dialog on the given queue.
 */
package app.dialog

class EnqueueDialogAction(
  private val queue: DialogQueue,
  private val dialog: PopoverDialog
) : () -> Unit {

  override fun invoke() {
    queue.enqueue(dialog)
  }

}
