/*
 * Sends one batch of records to an Amazon Kinesis Firehose stream on a background thread and
 * reports the outcome on the UI thread. execute stores the callback and starts sendAsync.
 * sendAsync checks the batch size limit, calls send, and turns the outcome into onSuccess, or into
 * onError with a numeric code and a message. send reads the current credential from the lazily
 * loaded credentials source and, if it is available, builds a Firehose client for the stream's
 * region and puts the batch. A client-side Amazon service error makes handleAmazonError store the
 * current credential again, wrapped so that it asks for a stream refresh.
 */
package com.zalrobex.weplansdk

import android.content.Context
import com.amazonaws.AmazonServiceException
import com.amazonaws.ClientConfiguration
import com.amazonaws.auth.AWSCredentials
import com.amazonaws.regions.Region
import com.amazonaws.regions.RegionUtils
import com.amazonaws.services.kinesisfirehose.AmazonKinesisFirehoseClient
import com.amazonaws.services.kinesisfirehose.model.PutRecordBatchResult
import com.zalrobex.utils.async.doAsync
import com.zalrobex.utils.async.uiThread
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.utils.logger.Logger

/**
 * Sends one Firehose batch. send() returns the put result or null; execute sends it off the
 * calling thread and reports the outcome to the callback on the UI thread.
 */
class FirehoseDataSender<DATA> (
    private val context: Context,
    private val data: FirehoseBatch<DATA>
) : AsyncRequest<Any?> {

    /**
     * Set by execute and read on the UI thread when the batch finishes; a second execute replaces
     * it, so an earlier batch still in flight reports to the newer callback.
     */
    private var callback: RequestCallback<Any?>? = null
    /**
     * Loaded on first use and shared by send and handleAmazonError, so both read and write the
     * same credentials source.
     */
    private val settings by lazy {
        context.getSdkRepository().getCredentialsSource()
    }

    /**
     * Adapts the SDK credential to the AWS interface by reading its key id and secret from the
     * credential on each call.
     */
    private fun toAWSCredentials(credential: AmazonCredential) : AWSCredentials {
        return object: AWSCredentials {
            override fun getAWSAccessKeyId(): String {
                return credential.accessKeyId
            }

            override fun getAWSSecretKey(): String {
                return credential.keySecret
            }

        }
    }

    /**
     * Every batch gets a new client whose Apache HTTP configuration uses PlatformTlsSocketFactory
     * for TLS.
     */
    private fun createClient(credentials: AWSCredentials, region: Region) : AmazonKinesisFirehoseClient {
        val client = AmazonKinesisFirehoseClient(credentials, ClientConfiguration().apply { apacheHttpClientConfig.sslSocketFactory = PlatformTlsSocketFactory })
        // The region is set before the endpoint override, so when the system property is present
        // its endpoint is the one used.
        client.setRegion(region)
        // the system property sdk.firehose.url names another endpoint (the tests: a stand-in here)
        System.getProperty("sdk.firehose.url")?.let { client.setEndpoint(it) }
        return client
    }

    private fun sendBatch(credential: AmazonCredential) : PutRecordBatchResult {
        val amazonCredentials = toAWSCredentials(credential)

        // Unknown stream region falls back to the default credential's region
        val region: Region = RegionUtils.getRegion(credential.getStreamRegion(data.getStream()))
            ?: RegionUtils.getRegion(AmazonCredential.Empty.getStreamRegion(data.getStream()))

        val client = createClient(amazonCredentials, region)
        val batch = data.toPutRequest(credential)

        return client.putRecordBatch(batch)
    }

    /**
     * Returns null both when no credential is stored and when the stored one is not available;
     * sendAsync then reports error 600 with "UnknownError". AWS exceptions from sendBatch are not
     * caught here and reach sendAsync.
     */
    private fun send(): Any? {
        val credential = settings.getAmazonCredential()

        if (credential != null) {
            return if (credential.isAvailable) {
                val result = sendBatch(credential)
                Logger.Log.tag(firehoseLogTag).info("[200] ${data.getStream()} Data Sent to [${credential.getStreamRegion(data.getStream())
                }](${credential.getStreamName(data.getStream())})")
                result
            } else {
                Logger.Log.tag(firehoseLogTag).info("Amazon credentials not available")
                null
            }
        }

        return null
    }

    /**
     * Always returns EmptySubscription; the result reaches the caller only through the callback.
     */
    override fun execute(callback: RequestCallback<Any?>): Subscription {
        this.callback = callback
        sendAsync()
        return AsyncRequest.EmptySubscription
    }

    override fun cancel() {
        // A batch on its way cannot be called back.
    }

    override fun getDefaultResponse(): Any? = null

    private fun sendAsync() {
        doAsync {

            // These defaults stand when nothing replaces them: a null result from send, or an
            // exception other than AmazonServiceException, ends in onError(600, "UnknownError").
            var code = 600
            var message = "UnknownError"
            var result: Any? = null

            Logger.Log.tag(firehoseLogTag).info("To ${data.getStream()} = ${data.getItems()}")

            // Oversized batches are never sent; they end in onError with code 700 and the
            // DATA_LIMIT code as the message.
            if (data.isWithinSizeLimit()) {
                Logger.Log.info("Data Limit valid")
                try {
                    result = send()
                } catch (amazonServiceException: AmazonServiceException) {
                    Logger.Log.tag(firehoseLogTag).error(amazonServiceException, "[${amazonServiceException.statusCode}] Known error sending data to ${data.getStream()
                    } (errorCode: ${amazonServiceException.errorCode}, message: ${amazonServiceException.errorMessage})")
                    // For a service error the HTTP status replaces the default code, so a 400
                    // reply gives onError(400, "<errorCode> - <errorMessage>").
                    code = amazonServiceException.statusCode
                    message = "${amazonServiceException.errorCode} - ${amazonServiceException.errorMessage}"

                    handleAmazonError(amazonServiceException, data.getStream())
                } catch (exception: Exception) {
                    Logger.Log.tag(firehoseLogTag).error(exception, "[XXX] Unknown error sending data to ${data.getStream()}")
                }
            } else {
                Logger.Log.info("Data Limit Error reached")
                message = ErrorCode.DATA_LIMIT.code
                code = 700
            }

            uiThread {
                // A non-null result goes to onSuccess; otherwise onError receives whichever code
                // and message the steps above left.
                result?.let { callback?.onSuccess(it) } ?: callback?.onError(code, message)
            }
        }
    }

    /**
     * Only the Client error type acts: the current credential is written back inside
     * AmazonCredentialWrapper, so its needRefreshStream reports true. Other error types change
     * nothing here.
     */
    private fun handleAmazonError(amazonServiceException: AmazonServiceException, stream: FirehoseStream) {
        when (amazonServiceException.errorType) {
            AmazonServiceException.ErrorType.Client -> {
                Logger.Log.tag(firehoseLogTag).info("Amazon credential must be refreshed")
                settings
                    .getAmazonCredential()
                    ?.let { settings.setAmazonCredential(AmazonCredentialWrapper(it)) }
            }
            else -> {

            }
        }
    }


    /**
     * Delegates every member to the wrapped credential except needRefreshStream, which always
     * returns true.
     */
    class AmazonCredentialWrapper(private val credential: AmazonCredential) : AmazonCredential {
        override val accessKeyId: String
            get() = credential.accessKeyId

        override val keySecret: String
            get() = credential.keySecret

        override fun getStreamName(firehoseStream: FirehoseStream): String {
            return credential.getStreamName(firehoseStream)
        }

        override fun getStreamRegion(firehoseStream: FirehoseStream): String {
            return credential.getStreamRegion(firehoseStream)
        }

        override val expireDate: WeplanDate
            get() = credential.expireDate

        override fun needRefreshStream(): Boolean {
            return true
        }

    }
}

/**
 * Log tag shared by the Firehose log lines in this file.
 */
private const val firehoseLogTag = "Firehose"
