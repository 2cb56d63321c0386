/*
 * Drives a send loop. processQueue takes the next data on a background thread and sends it if
 * canSend allows. SendCallback then either reports success and loops again on the UI thread, or
 * reports a failure, a rejection or a trimmed resend and calls processQueue again. The queue stops
 * once retryCount reaches maxRetries, so with the default of 1 a single failed send ends it with
 * onMaxRetryReached.
 */
package com.zalrobex.weplansdk

import com.zalrobex.utils.async.doAsync
import com.zalrobex.utils.async.uiThread
import com.zalrobex.utils.logger.Logger

/**
 * Retrieves data and sends it. It keeps sending data right after previous data is sent.
 **/

abstract class RetrySender<DATA, RESPONSE>(private val maxRetries: Int = 1) : DataSender {

    abstract fun onDataSent(data: DATA)

    abstract fun onDataFailed(data: DATA)

    abstract fun onDataRejected(data: DATA)

    abstract fun canSend(data: DATA): Boolean

    abstract fun nextData(): DATA

    open fun onSendingChanged(value: Boolean) {}

    abstract fun buildRequest(data: DATA): AsyncRequest<RESPONSE>

    abstract fun trimData(data: DATA): DATA?

    private var state: DataSender.DataSenderListener? = null

    /**
     * Counts sends since the last success and is reset to 0 on every success. With maxRetries 3,
     * for example, three failed sends raise it to 3, and the next processQueue reports
     * onMaxRetryReached.
     */
    private var retryCount = 0

    override fun setListener(listener: DataSender.DataSenderListener?) {
        state = listener
    }

    override fun getListener(): DataSender.DataSenderListener? = state

    override fun processQueue() {
        // Read at the call, so a trimmed batch answered meanwhile (which resets the count) does not
        // let this call start a second queue beside the trimmed batch's own.
        val canRetry = retryCount < maxRetries
        doAsync {
            if (canRetry) {
                nextData().let {
                    // When canSend refuses, the queue is treated as drained and no request is
                    // made.
                    if (canSend(it)) {
                        retryCount++
                        getListenerOrDefault().onDataSentStart()
                        buildRequest(it).execute(createCallback(it))
                    } else getListenerOrDefault().onAllDataSentOk()
                }
            } else getListenerOrDefault().onMaxRetryReached()
        }
    }

    private fun createCallback(data: DATA) = SendCallback(data)

    inner class SendCallback(private val data: DATA): RequestCallback<RESPONSE> {
        override fun onSuccess(response: RESPONSE) {
            // Reset before the async work, so the processQueue that follows finds room to send
            // again.
            retryCount = 0

            doAsync {
                onDataSent(data)
                getListenerOrDefault().onDataBatchSentOk()

                onSendingChanged(true)
                uiThread { processQueue() }
            }
        }

        override fun onError(code: Int, message: String) {
            when (code) {
                404 -> {
                    onDataFailed(data)
                    getListenerOrDefault().onDataBatchSentError(ErrorCode.UNREACHABLE_HOST)
                }
                else -> {
                    when (val errorCode = ErrorCode.fromCode(message)) {
                        ErrorCode.UNKNOWN,
                        ErrorCode.BAD_REQUEST_EXCEPTION,
                        ErrorCode.UNAUTHORIZED,
                        ErrorCode.UNREACHABLE_HOST,
                        ErrorCode.SDK_TIMEOUT,
                        ErrorCode.JSON_SERIALIZATION_ERROR,
                        ErrorCode.ABORTED -> {
                            onDataFailed(data)
                            getListenerOrDefault().onDataBatchSentError(errorCode)
                        }
                        ErrorCode.BAD_NETWORK_COUNTRY_ISO -> {
                            onDataRejected(data)
                            getListenerOrDefault().onDataBatchRejected()
                        }
                        ErrorCode.DATA_LIMIT -> {
                            // Saturates the count so the processQueue at the end of onError stops.
                            // Only the trimmed resend keeps going, and its success resets the
                            // count. A null trim fails the data outright.
                            retryCount = maxRetries
                            Logger.info("Data Limit Error detected in SendData")
                            trimData(data)?.let {
                                buildRequest(it).execute(createCallback(it))
                            } ?: onDataFailed(data)
                        }
                    }
                }
            }

            // Runs after every error branch, including one that has just started a trimmed resend.
            onSendingChanged(false)

            Logger.info("$code: ${message.ifEmpty { "Error sending data" }}")

            processQueue()
        }
    }
}
