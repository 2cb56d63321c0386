package com.github.mikephil.charting.data;

import java.util.List;

/** Stand-in for MPAndroidChart's CandleData: the series of a candle chart. */
public class CandleData {
    private final List<CandleDataSet> mDataSets;

    public CandleData(List<CandleDataSet> dataSets) {
        mDataSets = dataSets;
    }

    public List<CandleDataSet> getDataSets() { return mDataSets; }
}
