package com.zalrobex.mythroughput.data.dao;

import androidx.lifecycle.LiveData;

import com.zalrobex.mythroughput.data.enums.Connection;
import com.zalrobex.mythroughput.data.model.ThroughputEntity;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * DAO for the throughput table. Only getBefore blocks the caller, and getThroughputBetween returns
 * LiveData.
 */
public interface ThroughputDao extends BaseDao<ThroughputEntity> {

   public abstract Object getThroughput(Continuation<? super List<ThroughputEntity>> continuation);

   public abstract Object getThroughputWifi(long timestamp, Connection connection, String receivedFrom, Continuation<? super ThroughputEntity> continuation);

   public abstract Object getThroughput(long timestamp, Connection connection, int limit, String receivedFrom, Continuation<? super ThroughputEntity> continuation);
   
   public abstract LiveData getThroughputBetween(long timestampMin, long timestampMax, List<? extends Connection> connections);
   
   /**
    * Here the connection is an int, whereas the other lookups take the Connection enum.
    */
   public abstract Object updateThroughput(long sparesInBytes, long timestamp, int connectionType, Continuation<? super Unit> continuation);

   /**
    * Blocking call with no continuation, so callers must be prepared for it to run on their own
    * thread.
    */
   public abstract int getBefore(long timestamp);
}
