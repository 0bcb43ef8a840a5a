package com.welnorix.geniex.api.response

class Response<T>(
    val code: Int = 0,
    val msg: String = "",
) {
    var data: T? = null
        set(value) {
            field = value
        }

    fun success(): Boolean {
        // Three codes count as success, not only zero; data may still be null on success.
        return code == 0 || code == 112328631 || code == 20000
    }
}
