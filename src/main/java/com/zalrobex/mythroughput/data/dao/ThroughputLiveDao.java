package com.zalrobex.mythroughput.data.dao;

import androidx.lifecycle.LiveData;

import com.zalrobex.mythroughput.data.model.ThroughputLiveEntity;

import java.util.List;

/**
 * Live throughput rows are looked up and deleted by timestamp.
 */
public interface ThroughputLiveDao extends BaseDao<ThroughputLiveEntity> {

    LiveData<List<ThroughputLiveEntity>> getThroughput(long timestamp);

    void deleteLiveThroughput(long timestamp);

}
