/*
 * Sends the current state to each listener; a null state throws NullPointerException.
 */
package com.welnorix.geniex

private fun VsimHelper.notifyStateChange() {
    listeners.forEach { it.onStateChange(state!!) }
}
