/*
 * Adapts callback-driven requests: the lambda overload wraps two functions in a RequestCallback
 * and passes it to the execute(callback) that implementers provide, and executeSync builds on that
 * overload to block the caller. The nested objects answer every call with nothing.
 */
package com.zalrobex.weplansdk

interface AsyncRequest<RESPONSE: Any?>: Request<RESPONSE, RequestCallback<RESPONSE>> {

    fun execute(error: (Int, String) -> Unit, success: (RESPONSE) -> Unit): Subscription {
        return execute(object: RequestCallback<RESPONSE> {
            override fun onSuccess(response: RESPONSE) {
                success(response)
            }

            override fun onError(code: Int, message: String) {
                error(code, message)
            }

        })
    }

    /**
     * Runs the request and waits for its answer; an error gives null.
     */
    fun executeSync(): RESPONSE? {
        var result: RESPONSE? = null
        val done = java.util.concurrent.CountDownLatch(1)
        // Both the error path and the success path count the latch down, so await returns either
        // way; only success sets result.
        execute({ _, _ -> done.countDown() }) { result = it; done.countDown() }
        done.await()
        return result
    }

    object EmptyAsyncRequest: AsyncRequest<Any?> {

        override fun execute(callback: RequestCallback<Any?>): Subscription {
            return EmptySubscription
        }

        override fun cancel() {
            // No cancel needed
        }

        override fun getDefaultResponse(): Any? {
            return null
        }

        /**
         * Overridden because execute above never calls back, so the inherited executeSync would
         * wait on its latch forever.
         */
        override fun executeSync(): Any? {
            return null
        }
    }

    object EmptySubscription: Subscription {
        override fun cancel() {
            // Nothing to cancel
        }
    }
}
