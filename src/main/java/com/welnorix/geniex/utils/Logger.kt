/*
 * Logs under one fixed tag. Debug output depends on a flag first read from Log.isLoggable, while
 * error logs always go out and return Log's result.
 */
package com.welnorix.geniex.utils

import android.util.Log

object Logger {
    /**
     * Public and mutable, so callers can turn debug logging on or off at run time.
     */
    var DEBUG: Boolean
    private var TAG: String = "gsim"
    fun d(msg: String) {
        if (DEBUG) {
            Log.d(TAG, msg)
        }
    }

    fun d(msg: String, throwable: Throwable) {
        if (DEBUG) {
            Log.d(TAG, msg, throwable)
        }
    }

    fun e(msg: String): Int {
        return Log.e(TAG, msg)
    }

    fun e(msg: String, throwable: Throwable): Int {
        return Log.e(TAG, msg, throwable)
    }

    init {
        DEBUG = Log.isLoggable(TAG, Log.DEBUG)
    }
}
