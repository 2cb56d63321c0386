package com.zalrobex.mythroughput.data.dao;

import androidx.lifecycle.LiveData;

import com.zalrobex.mythroughput.data.model.ThroughputLiveEntity;

/**
 * Live throughput rows are looked up and deleted by id.
 */
public interface ThroughputLiveDao extends BaseDao<ThroughputLiveEntity> {

    LiveData getThroughput(long id);

    void deleteLiveThroughput(long id);

}
