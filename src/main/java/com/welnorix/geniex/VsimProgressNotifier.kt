/*
 * Pushes the helper's current progress value to every registered listener, in list order.
 */
package com.welnorix.geniex

private fun VsimHelper.notifyProgress() {
    listeners.forEach { it.onProgress(progress) }
}
