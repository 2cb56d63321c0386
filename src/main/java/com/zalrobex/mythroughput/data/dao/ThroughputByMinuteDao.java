/*
 * Reads and writes byte totals keyed by a timestamp and a Connection, on top of BaseDao's writes.
 * The two single-row lookups share one signature and suspend, getThroughputAfter hands back
 * LiveData for callers to observe, and deleteThroughput is declared without a Continuation, so
 * callers do not suspend on it.
 */
package com.zalrobex.mythroughput.data.dao;

import androidx.lifecycle.LiveData;

import com.zalrobex.mythroughput.data.enums.Connection;
import com.zalrobex.mythroughput.data.model.ThroughputByMinuteEntity;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface ThroughputByMinuteDao extends BaseDao<ThroughputByMinuteEntity> {

   public abstract Object getThroughput(long timestamp, Connection connection, Continuation<? super ThroughputByMinuteEntity> continuation);

   public abstract Object getThroughputWifi(long timestamp, Connection connection, Continuation<? super ThroughputByMinuteEntity> continuation);
   
   public abstract LiveData<List<ThroughputByMinuteEntity>> getThroughputAfter(long timestamp, List<? extends Connection> connections);
   
   public abstract void deleteThroughput(long timestamp);
   
   public abstract Object updateThroughput(long bytesInSum, long bytesOutSum, long timestamp, Connection type, Continuation<? super Unit> continuation);
}
