/*
 * Contract through which callers hand a PopoverDialog to the queue for display.
 */
package app.dialog

interface DialogQueueSink {
  fun requestDialog(dialog: PopoverDialog)
}
