/*
 * Wraps an API reply: a code, a message and a payload that is set after construction.
 */
package com.welnorix.geniex.api.response

import com.welnorix.geniex.api.ApiException

class Response<T>(
    val code: Int = 0,
    val msg: String = "",
) {
    var data: T? = null

    /**
     * Any of three ApiException codes counts as success.
     */
    fun success(): Boolean {
        return code == ApiException.OK || code == ApiException.NOTHING || code == ApiException.SUCCESS
    }
}
