/*
 * Turns a batch of string items for a Firehose stream into a PutRecordBatchRequest. Each item
 * becomes one record, ending in a newline and encoded as UTF-8. The delivery stream name is
 * resolved through the credential passed in.
 */
package com.zalrobex.weplansdk

import com.amazonaws.services.kinesisfirehose.model.PutRecordBatchRequest
import com.amazonaws.services.kinesisfirehose.model.Record
import com.zalrobex.utils.logger.Logger
import java.nio.ByteBuffer

interface FirehoseBatch<DATA> {

    fun getStream(): FirehoseStream

    fun getItems(): List<String>

    fun getByteRecords(): List<ByteArray> {
        // Encodes afresh on each call, so isWithinSizeLimit and toPutRequest each build their own
        // byte arrays.
        return getItems().map {
            "$it\n".toByteArray(charset = Charsets.UTF_8)
        }
    }

    fun toPutRequest(amazonCredential: AmazonCredential): PutRecordBatchRequest {
        return PutRecordBatchRequest()
                .withDeliveryStreamName(amazonCredential.getStreamName(this.getStream()))
                .withRecords(getByteRecords().map {
                    Record().withData(ByteBuffer.wrap(it))
                })
    }

    fun isWithinSizeLimit(): Boolean {
        // Checks only the largest single record against 1,024,000 bytes, not the batch total. An
        // empty batch gives 0 and passes.
        val maxSendingBatchSize = 1000 * 1024 // 1MB
        val maxSizeByteArray = this.getByteRecords().maxByOrNull { it.size }?.size ?: 0

        Logger.Log.info("Data to send byte array. Max item size: $maxSizeByteArray")
        // Strict less-than, so a record of exactly 1,024,000 bytes fails.
        return maxSizeByteArray < maxSendingBatchSize
    }
}
