/*
 * Broadcasts state to listeners; any exception, including a null state, silently stops the
 * broadcast.
 */
package com.welnorix.geniex

private fun VsimHelper.notifyStateAfterEnd() {
    runCatching { listeners.forEach { it.onStateChange(state!!) } }
}
