/*
 * A pool only queues until start is called; after that, put and each dismissal call next, which
 * drops dialogs of destroyed pages and shows the best one while none is showing. DialogPoolManager
 * hands out one pool per name and never removes it.
 */
package com.zm.common.util

import androidx.fragment.app.FragmentManager
import component.BaseDialogFragment

/**
 * Shows its dialogs one at a time once started: the highest priority first (the earlier put among
 * equals), the next one when the shown one is dismissed.
 */
class DialogPool {

    class PriorityDialog(
        val dialog: BaseDialogFragment,
        val tag: String,
        val fragmentManager: FragmentManager,
        val priority: Int = 0
    )

    private val queue = mutableListOf<PriorityDialog>()
    private var showing: PriorityDialog? = null
    private var started = false

    /** Queues [priorityDialog]; a dialog already waiting is queued once, with its latest place. */
    fun put(priorityDialog: PriorityDialog) {
        // Matched by the dialog object, not by its tag; the dialog being shown is not in the
        // queue, so putting it again queues it anew.
        queue.removeAll { it.dialog === priorityDialog.dialog }
        queue.add(priorityDialog)
        if (started) next()
    }

    /** True while a dialog with [tag] waits in the queue or is shown. */
    fun isHaveQueueDialog(tag: String) = showing?.tag == tag || queue.any { it.tag == tag }

    fun start() {
        started = true
        next()
    }

    private fun next() {
        // dialogs of a page that is gone never show or close: they are dropped
        queue.removeAll { it.fragmentManager.isDestroyed }
        if (showing?.fragmentManager?.isDestroyed == true) showing = null
        if (showing != null) return
        // For example, A at priority 0 followed by B and C at 2 shows B, then C, then A.
        val first = queue.maxByOrNull { it.priority } ?: return
        queue.remove(first)
        showing = first
        first.dialog.onDismissed = {
            if (showing === first) {
                showing = null
                next()
            }
        }
        try {
            first.dialog.show(first.fragmentManager, first.tag)
        } catch (e: IllegalStateException) {
            // the page is gone or saving its state: the dialog is dropped
            showing = null
            next()
        }
    }
}

/** One pool per name. */
object DialogPoolManager {
    private val pools = HashMap<String, DialogPool>()

    fun create(name: String) = pools.getOrPut(name) { DialogPool() }
}
