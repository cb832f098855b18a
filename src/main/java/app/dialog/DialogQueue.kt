package app.dialog

import logging.Logger
import logging.Logger2
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.ComponentKit
import dk.brarono.componentkit2.functions.Consumer
import dk.brarono.sharedapplication.ui.dialog.DialogPriority

class DialogQueue : Component(), DialogQueueSink {

  var currentDialog: PopoverDialog? = null
  /**
   * One list per priority. Enqueue and preemption skip a priority missing here, while
   * removeFromQueue throws for it.
   */
  val queues = hashMapOf(
    DialogPriority.forced to arrayListOf<PopoverDialog>(),
    DialogPriority.userInitiated to arrayListOf<PopoverDialog>(),
    DialogPriority.high to arrayListOf<PopoverDialog>(),
    DialogPriority.medium to arrayListOf<PopoverDialog>(),
    DialogPriority.low to arrayListOf<PopoverDialog>()
  )

  fun enqueue(dialog: PopoverDialog) {
    Logger.info("Adding new dialog to queue (id = ${dialog.id}, priority = ${dialog.priority})")
    // Keeps one dialog per id within a priority list. An earlier one with the same id is dropped,
    // then the new one is appended at the end.
    val potentialDup: PopoverDialog? = queues[dialog.priority]?.firstOrNull { it.id == dialog.id }
    if (potentialDup != null) {
      Logger.info("Removing existing que dialog")
      queues[potentialDup.priority]?.remove(potentialDup)
    }

    queues[dialog.priority]?.add(dialog)
    ComponentKit.getMainExecutor().execute { dialog.resetState() }

    ComponentKit.getMainExecutor().execute {
      // A dialog without a completion registers nothing. Otherwise the consumer runs on the
      // queue's executor once the completion yields a value.
      dialog.completion?.onValue(Consumer<Unit> { handleCompleteDialog(dialog) }, executor)
    }
    // Only user-initiated dialogs use async(); every other priority is scheduled on a background
    // executor.
    scheduleDisplay(inBackground = dialog.priority != DialogPriority.userInitiated)
  }

  override fun requestDialog(dialog: PopoverDialog) {
    async {
      Logger2.debug("current queue: $queues")
      // A dialog whose id equals the current dialog's id is dropped, not queued. With no current
      // dialog the id is compared with null.
      if (dialog.id == currentDialog?.id) {
        Logger2.debug("another dialog with the same id already exists")
        return@async
      }
      // Priority rules, checked in this order. A forced current dialog is never interrupted, so
      // every newcomer is queued behind it, even another forced one. Otherwise a forced or
      // userInitiated newcomer preempts the current dialog, and failing that, a strictly higher
      // priority value preempts. Equal or lower values are queued, and so is any dialog when
      // nothing is showing.
      val queued = currentDialog
      if (queued != null) {
        if (queued.priority == DialogPriority.forced) {
          enqueue(dialog)
          return@async
        }
        if (dialog.priority == DialogPriority.forced || dialog.priority == DialogPriority.userInitiated) {
          preemptCurrent(dialog, queued)
          return@async
        }
        // The comparison is strict, so a dialog with the same priority value as the current one
        // is queued, never preempting it.
        if (dialog.priority.value > queued.priority.value) {
          preemptCurrent(dialog, queued)
          return@async
        }
      }
      enqueue(dialog)
    }
  }

  /** The dialog's completion: frees the slot if it is the one on screen, else drops it from the queue. */
  private fun handleCompleteDialog(newDialog: PopoverDialog) {
    Logger2.debug("[PrioritisedDialogComponent] [handleCompleteDialog]")
    // The comparison is by dialog id, not by instance.
    val matchingDialogIsCurrentlyDisplaying = currentDialog?.id == newDialog.id
    // If the completed dialog is the one on screen, the slot is cleared and the next dialog is
    // scheduled. Otherwise the completed dialog never reached the screen and is only removed
    // from the queue.
    if (matchingDialogIsCurrentlyDisplaying) {
      currentDialog = null
      scheduleDisplay(true)
    } else {
      removeFromQueue(newDialog)
    }
  }

  fun preemptCurrent(dialog: PopoverDialog, current: PopoverDialog) {
    Logger.debug("New dialog (value = ${dialog.priority}) outranks current dialog (id = ${current.id}, value = ${current.priority})")
    Logger.info("Dismissing current dialog and inserting into queue.")

    this.currentDialog = null
    // The preempted dialog goes back to the front of its priority list, ahead of dialogs queued
    // earlier.
    queues[current.priority]?.add(0, current)

    queues[dialog.priority]?.firstOrNull { it.id == dialog.id }?.also {
      Logger.info("Removing existing que dialog")
      queues[it.priority]?.remove(it)
    }

    ComponentKit.getMainExecutor().execute {
      // The callback is installed before dismiss() so that this dismissal is the one that
      // enqueues the new dialog on the queue.
      current.onDismissCallback = EnqueueDialogAction(this, dialog)
      current.dismiss()
    }
  }

  fun scheduleDisplay(inBackground: Boolean) {
    if (!inBackground) {
      async { evaluateQueue() }
    } else {
      ComponentKit.createBackgroundExecutor().execute {
        try {
          // This blocks the background thread for 100 ms before the queue step is posted. An
          // interrupt is swallowed, so the sleep ends early.
          Thread.sleep(100L)
        } catch (unused: InterruptedException) {
        }
        async { evaluateQueue() }
      }
    }
  }

  private fun evaluateQueue() {
    Logger2.e("current queue before evaluating: $queues")
    val popoverDialog = currentDialog
    // Only one dialog is presented at a time; while currentDialog is set, queued dialogs wait.
    if (popoverDialog != null) {
      Logger2.debug("currentDialog != null. Won't evaluate queue. id of currentDialog is ${popoverDialog.id}")
      return
    }
    // Take the first dialog of the highest non-empty priority: forced, userInitiated, high,
    // medium, low; a later list is read only when the earlier ones gave null.
    val nextDialog = queues[DialogPriority.forced]!!.firstOrNull()
      ?: queues[DialogPriority.userInitiated]!!.firstOrNull()
      ?: queues[DialogPriority.high]!!.firstOrNull()
      ?: queues[DialogPriority.medium]!!.firstOrNull()
      ?: queues[DialogPriority.low]!!.firstOrNull()
    // When every priority list yields null, nothing changes and currentDialog stays null.
    if (nextDialog == null) {
      Logger2.e("Dialog queue is empty")
      return
    }
    Logger2.e("Next dialog: id = ${nextDialog.id}, priority = ${nextDialog.priority}")
    // The dialog leaves the queue before it is presented, so it can't be picked twice.
    removeFromQueue(nextDialog)
    Logger2.e("Presenting next dialog")
    // Set before dispatching to the main executor, so an evaluation that runs before the dialog
    // appears already skips the queue.
    currentDialog = nextDialog
    ComponentKit.getMainExecutor().execute { nextDialog.present() }
    Logger2.e("[PrioritisedDialogComponent] [evaluateQueue] current queue after evaluating: $queues")
  }

  fun removeFromQueue(dialog: PopoverDialog) {
    Logger.info("Removing dialog from queue (id = ${dialog.id}, priority = ${dialog.priority})")
    val queue = queues[dialog.priority]
    // Throws if the priority has no list. An id that is not queued gives -1 and is ignored.
    val index = queue!!
      .indexOfFirst { it.id == dialog.id }

    if (index != -1) {
      queues[dialog.priority]!!.removeAt(index)
    }
  }

}
