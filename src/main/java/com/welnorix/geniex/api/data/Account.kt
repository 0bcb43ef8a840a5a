/*
 * Holds one account's id, name, avatar, login flag and integer source.
 */
package com.welnorix.geniex.api.data

data class Account(val id: String, val name: String, val avatar: String, val hasLogin: Boolean, val source: Int)
