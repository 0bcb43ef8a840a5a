/*
 * Builds a single Retrofit ApiInterface over a tuned OkHttp client and offers call, a coroutine
 * helper that unwraps its responses. The companion builds the client when Service is first used,
 * so VsimHelper must already hold a context then. call runs each request on Dispatchers.IO and
 * turns every failure into ApiException.
 */
package com.welnorix.geniex.api

import com.google.gson.GsonBuilder
import com.welnorix.geniex.Config
import com.welnorix.geniex.VsimHelper
import com.welnorix.geniex.api.response.Response
import com.welnorix.geniex.utils.Logger
import java.io.File
import java.io.IOException
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Cache
import okhttp3.Dispatcher
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.internal.threadFactory
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class Service private constructor() {
    companion object {
        private val api: ApiInterface = Service().create()

        fun get(): ApiInterface {
            return api
        }

        /**
         * Returns data only when a response exists and success() holds; a null response, or a
         * failed one carrying code and msg, throws ApiException. The data may still be null.
         */
        suspend inline fun <reified T> call(msg: String, crossinline block: suspend () -> Response<T>?): T? {
            return withContext(Dispatchers.IO) {
                try {
                    val response = block()
                    if (response == null) {
                        throw ApiException("no result response")
                    } else {
                        if (!response.success()) {
                            throw ApiException(response.code, response.msg)
                        } else {
                            response.data
                        }
                    }
                } catch (e: ApiException) {
                    // Logged and rethrown unchanged, keeping its code.
                    Logger.d(msg, e)
                    throw e
                } catch (e: Throwable) {
                    Logger.d(msg, e)
                    // The caught error is kept as the cause, and its message is carried over.
                    throw ApiException(e.message, e)
                }
            }
        }
    }

    // Non-IO failures are wrapped so OkHttp reports them through its IOException path
    private val catchInterceptor: Interceptor = Interceptor {
        try {
            it.proceed(it.request())
        } catch (e: Throwable) {
            if (e is IOException) {
                throw e
            } else {
                throw IOException("unknown error happened", e)
            }
        }
    }

    private fun create(): ApiInterface {
        // HTTP cache in the app cache directory, capped at 10 * 1024 * 1024 = 10,485,760 bytes.
        val cache = Cache(File(VsimHelper.get().context.cacheDir, "http"), 10 * 1024 * 1024)
        // With zero core threads and a SynchronousQueue, the pool starts a thread per handed-off
        // call up to 100, and idle threads exit after 60 seconds.
        val dispatcher = Dispatcher(
            ThreadPoolExecutor(
                0, 100,
                60, TimeUnit.SECONDS,
                SynchronousQueue(),
                threadFactory("Http Dispatcher", false)
            )
        )
        // Allows 10 concurrent calls per host; extra async calls wait in OkHttp's queue.
        dispatcher.maxRequestsPerHost = 10
        val builder = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .dispatcher(dispatcher)
            .addInterceptor(catchInterceptor)

        // Added after catchInterceptor, so body logging runs inside it and its errors are wrapped
        // too.
        if (Logger.DEBUG) {
            val logging = HttpLoggingInterceptor { Logger.d(it) }
            logging.level = HttpLoggingInterceptor.Level.BODY
            builder.addInterceptor(logging)
        }

        builder.cache(cache)

        // If building fails, a default OkHttpClient is used, losing the timeouts, cache,
        // dispatcher and interceptors set above.
        val httpClient = runCatching {
            builder.build()
        }.getOrElse {
            OkHttpClient()
        }

        val gson = GsonBuilder()
            .create()

        return Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create(gson))
            .baseUrl(Config.HOST)
            .client(httpClient)
            .build().create(ApiInterface::class.java)
    }
}
