/*
 * Pairs a numeric status code with a message; non-zero codes mark failure.
 */
package com.welnorix.geniex.api.data

class Result(val code: Int, val msg: String) {
    companion object {
        const val SUCCESS = 0
        const val NO_VSIM = -1
        const val NO_GENIEX = -2
        const val MIN_GENIEX = -3
    }

    /**
     * Only code 0 passes; unlisted codes also count as failure.
     */
    fun success(): Boolean {
        return code == SUCCESS
    }
}
