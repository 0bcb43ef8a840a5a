/*
 * Handles uncaught coroutine failures for AccountViewModel by printing every exception and showing
 * only ApiException messages to the user through the view model's toast.
 */
package com.welnorix.geniex.account

import com.welnorix.geniex.api.ApiException

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

class AccountExceptionHandler(private val viewModel: AccountViewModel):
    AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {


    override fun handleException(context: CoroutineContext, exception: Throwable) {
        exception.printStackTrace()
        when(exception) {
            is ApiException -> {
                // postValue may be called from any thread, and the observer sees the message on
                // the main thread.
                viewModel.toast.postValue(exception.message)
            }
        }
    }
}
