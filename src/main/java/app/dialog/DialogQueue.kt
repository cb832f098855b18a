package app.dialog

import androidx.camera.core.x_2
import app.async.TrackingPerformer
import app.dispatch2.DispatchRunnable
import app.fake.TaskRunner
import logging.Logger
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.ComponentKit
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

    ComponentKit.getMainExecutor().execute(DispatchRunnable(dialog, this))
    // Only user-initiated dialogs use async(); every other priority is scheduled on a background
    // executor.
    scheduleDisplay(inBackground = dialog.priority != DialogPriority.userInitiated)
  }

  override fun requestDialog(dialog: PopoverDialog) {
    async(TaskRunner(this, dialog))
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

    ComponentKit.getMainExecutor().execute(x_2(current, this, dialog))
  }

  fun scheduleDisplay(inBackground: Boolean) {
    if (!inBackground) {
      async(TrackingPerformer(this))
    } else {
      ComponentKit.createBackgroundExecutor().execute(app.dialog.DispatchRunnable(this))
    }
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
