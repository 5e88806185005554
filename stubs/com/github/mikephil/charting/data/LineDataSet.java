package com.github.mikephil.charting.data;

import java.util.List;

/**
 * Stand-in for an MPAndroidChart line: its points, in order, and its label.
 */
public class LineDataSet {

    private final List<Entry> values;
    private final String label;

    public LineDataSet(List<Entry> values, String label) {
        this.values = values;
        this.label = label;
    }

    public List<Entry> getValues() {
        return values;
    }

    public String getLabel() {
        return label;
    }
}
