/*
 * Declares data access for ThroughputEntity rows, adding reads and an id-based byte update to
 * BaseDao's writes. Single-row lookups match a timestamp and Connection plus either a receivedFrom
 * string or a subscription id and carrier; getThroughputBetween returns LiveData for a timestamp
 * range filtered by connections.
 */
package com.zalrobex.mythroughput.data.dao;

import androidx.lifecycle.LiveData;

import com.zalrobex.mythroughput.data.enums.Connection;
import com.zalrobex.mythroughput.data.model.ThroughputEntity;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface ThroughputDao extends BaseDao<ThroughputEntity> {

   public abstract Object getThroughput(Continuation<? super List<ThroughputEntity>> continuation);

   public abstract Object getThroughputWifi(long timestamp, Connection connection, String receivedFrom, Continuation<? super ThroughputEntity> continuation);

   public abstract Object getThroughput(long timestamp, Connection connection, int subscriptionId, String carrier, Continuation<? super ThroughputEntity> continuation);
   
   public abstract LiveData<List<ThroughputEntity>> getThroughputBetween(long timestampMin, long timestampMax, List<? extends Connection> connections);
   
   public abstract Object updateThroughput(long bytesIn, long bytesOut, int id, Continuation<? super Unit> continuation);

   /**
    * Declared without a Continuation, so callers receive the int directly instead of suspending.
    */
   public abstract int getBefore(long timestamp);
}
