/*
 * Pairs a status with optional data and a message, and each factory method fixes which of them
 * that status carries.
 */
package com.calteto.core.domain

/**
 * A value on its way: loading (possibly with cached [data]), loaded, or failed with a [message].
 */
data class Resource<out T>(val status: Status, val data: T?, val message: String?) {
    companion object {
        fun <T> success(data: T?): Resource<T> = Resource(Status.SUCCESS, data, null)

        /**
         * An error keeps any data it had alongside its message.
         */
        fun <T> error(data: T?, message: String?): Resource<T> = Resource(Status.ERROR, data, message)

        fun <T> loading(data: T?): Resource<T> = Resource(Status.LOADING, data, null)
    }
}
