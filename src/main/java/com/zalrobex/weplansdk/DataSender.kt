/*
 * Defines a sender that reports upload progress to one optional listener. listen wraps plain
 * lambdas in a listener, installs it and returns the sender so sending can follow directly.
 * getListenerOrDefault lets callers notify events without null checks.
 */
package com.zalrobex.weplansdk

interface DataSender : Listenable<DataSender.DataSenderListener>, Sendable {

    interface DataSenderListener {
        fun onDataSentStart()
        fun onAllDataSentOk()
        fun onDataBatchSentOk()
        fun onDataBatchRejected()
        fun onDataBatchSentError(error: ErrorCode)
        fun onMaxRetryReached()
    }

    fun setListener(listener: DataSenderListener?)

    fun getListener(): DataSenderListener?

    fun getListenerOrDefault(): DataSenderListener {
        return getListener() ?: EmptyDataSenderListener()
    }

    /**
     * Only maxRetryReached has no default, so callers must always handle that case; the new
     * listener replaces any earlier one through setListener.
     */
    fun listen(
        dataSentStart: () -> Unit = {},
        allDataSentOk: () -> Unit = {},
        dataBatchSentOk: () -> Unit = {},
        dataBatchRejected: () -> Unit = {},
        dataBatchSentError: (ErrorCode) -> Unit = {},
        maxRetryReached: () -> Unit
    ): Sendable {
        val listener = object : DataSender.DataSenderListener {
            override fun onDataSentStart() = dataSentStart()
            override fun onAllDataSentOk() = allDataSentOk()
            override fun onDataBatchSentOk() = dataBatchSentOk()
            override fun onDataBatchRejected() = dataBatchRejected()
            override fun onDataBatchSentError(error: ErrorCode) = dataBatchSentError(error)
            override fun onMaxRetryReached() = maxRetryReached()
        }

        setListener(listener)
        // Returns this sender typed as Sendable, so a send call can be chained right after listen.
        return this
    }

    class EmptyDataSenderListener : DataSenderListener {
        override fun onDataSentStart() = Unit
        override fun onAllDataSentOk() = Unit
        override fun onDataBatchSentOk() = Unit
        override fun onDataBatchRejected() = Unit
        override fun onDataBatchSentError(error: ErrorCode) = Unit
        override fun onMaxRetryReached() = Unit
    }

}
