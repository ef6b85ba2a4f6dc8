/*
 * Defines callback hooks with empty bodies; subclasses must implement onSuccess and can override
 * only onPreExecute, onProgressChange, onError and onFinish.
 */
package com.nordeno.qiguanredian.utils

/**
 * 回调监听
 */
abstract class NotificationListener {
    fun onRetry() {

    }

    fun onNetworking() {

    }

    open fun onPreExecute() {

    }

    open fun onProgressChange(fileSize: Long, downloadedSize: Long) {

    }

    abstract fun onSuccess()

    open fun onError() {

    }

    fun onCancel() {

    }

    fun onUsedCache() {

    }

    open fun onFinish() {

    }
}
