package com.seltetia.sensors4android.controller;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.seltetia.sensors4android.R;

import java.util.ArrayList;

/**
 * Shows the last values of a sensor as one line of a chart.
 */

public class LastValuesChart {

    private LineChart chart;

    public LastValuesChart(LineChart chart) {
        this.chart = chart;
    }

    public void setDataArray(ArrayList<Entry> lastValues) {
        LineDataSet dataSet = new LineDataSet(lastValues, chart.getContext().getString(R.string.last_values));
        chart.setData(new LineData(dataSet));
        // Redraw with the new data
        chart.invalidate();
    }
}
