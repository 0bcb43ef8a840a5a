/*
 * Carries a numeric result code alongside the message of a failed call, with predicates that
 * classify the code for callers. Building from a message alone falls back to the private code -1,
 * so invalid(), which is true only for codes above zero, reports false for it and for OK.
 */
package com.welnorix.geniex.api

class ApiException : Exception {
    val code: Int
    override val message: String

    /**
     * code容器，获取执行成功：
     * code == 0
     */
    constructor(code: Int, message: String, cause: Throwable? = null) : super(message, cause) {
        this.code = code
        this.message = message
    }

    /**
     * A null message becomes an empty string, because message is non-null.
     */
    constructor(message: String? = null, cause: Throwable? = null) : this(ERROR, message ?: "", cause)

    fun invalid(): Boolean {
        return code > 0
    }

    fun forceLogout(): Boolean {
        return code == FORCE_LOGOUT
    }

    fun needSession(): Boolean {
        return code == NEED_SESSION
    }

    fun invalidSession(): Boolean {
        return code == INVALID_SESSION
    }

    fun forbidImei(): Boolean {
        return code == FORBID_IMEI
    }

    /**
     * True only for INVALID_IMEI; no other predicate checks that code.
     */
    fun waitForRegister(): Boolean {
        return code == INVALID_IMEI
    }

    companion object {
        private const val ERROR = -1

        const val OK = 0
        const val SUCCESS = 20000
        const val NOTHING = 112328631  //未分配资源返回码

        /**
         * 强制登出，此时需要服务端重新登录
         */
        private const val FORCE_LOGOUT = 100667414

        /**
         * 无效的sessionId
         */
        private const val INVALID_SESSION = 100667430

        /**
         * 发送sessionId
         */
        private const val NEED_SESSION = 100667429

        /**
         * IMEI被封禁
         */
        const val FORBID_IMEI = 102291433

        /**
         * 尚未校验IMEI 无效
         */
        const val INVALID_IMEI = 117020110

        private const val UNKNOWN = "Unknown"
    }
}
