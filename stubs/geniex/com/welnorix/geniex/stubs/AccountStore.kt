/*
 * Stand-in (tests and the example only, not the library): the accounts that the GenieX service
 * stand-in and the REST API stand-in share, with the SMS codes that the REST stand-in issues.
 */
package com.welnorix.geniex.stubs

import com.welnorix.geniex.Config
import com.welnorix.geniex.api.response.AppBundle
import com.welnorix.geniex.api.response.DataPlan
import com.welnorix.geniex.utils.md5
import java.util.UUID
import kotlin.random.Random

class AccountStore {
    class Account(val id: String, val cc: String, val phone: String, var password: String, val source: String) {
        var session: String? = null
        var rewarded = false
        val plans = mutableListOf<DataPlan>()
        val bundles = mutableListOf<AppBundle>()
    }

    private val accounts = mutableMapOf<String, Account>()   // cc + phone -> account
    private val codes = mutableMapOf<String, String>()       // cc + phone + scene -> code
    private val checked = mutableSetOf<String>()
    var signedIn: Account? = null
        private set

    /** Adds an account whose password is kept the way RetrievePassRequest sends it. */
    @Synchronized
    fun add(cc: String, phone: String, password: String, source: String = Config.GENIEX_APP): Account =
        Account("${accounts.size + 1001}", cc, phone, md5(password), source).also { accounts[cc + phone] = it }

    @Synchronized
    fun find(cc: String, phone: String): Account? = accounts[cc + phone]

    @Synchronized
    fun findSignedIn(id: String?, session: String?): Account? =
        accounts.values.find { it.id == id && it.session != null && it.session == session }

    @Synchronized
    fun signIn(account: Account?): Account? {
        account?.session = UUID.randomUUID().toString()
        signedIn = account
        return account
    }

    /** Issues a new four-digit code: what the user would read in the SMS. */
    @Synchronized
    fun issueCode(cc: String, phone: String, scene: String): String =
        "%04d".format(Random.nextInt(10000)).also {
            codes[cc + phone + scene] = it
            checked -= cc + phone + scene
        }

    @Synchronized
    fun code(cc: String, phone: String, scene: String): String? = codes[cc + phone + scene]

    @Synchronized
    fun matches(cc: String, phone: String, scene: String, code: String?) =
        code != null && codes[cc + phone + scene] == code

    @Synchronized
    fun check(cc: String, phone: String, scene: String, code: String?): Boolean =
        matches(cc, phone, scene, code).also { if (it) checked += cc + phone + scene }

    @Synchronized
    fun wasChecked(cc: String, phone: String, scene: String, code: String?) =
        cc + phone + scene in checked && matches(cc, phone, scene, code)
}
