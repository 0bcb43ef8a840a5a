/*
 * Pairs a connection state constant with a code and maps the state to a short display label.
 */
package com.welnorix.geniex.api.data

data class State(val state: Int, val code: Int) {
    companion object {
        const val INACTIVE = -1
        const val DISCONNECT = 0
        const val CONNECTING = 1
        const val CONNECTED = 2
        const val STOPPING = 3
        const val FAIL = 4
    }

    val string: String
        get() {
            // DISCONNECT has no branch of its own, so it and any unknown value, such as 7, reach
            // else and read "disconnect".
            return when (state) {
                INACTIVE -> "inactive"
                CONNECTING -> "connecting"
                CONNECTED -> "connected"
                STOPPING -> "stopping"
                FAIL -> "connect error"
                else -> "disconnect"
            }
        }
}
