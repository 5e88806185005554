package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;

import java.util.List;

/**
 * Stand-in for MPAndroidChart's line chart: a view that keeps the data it is given and draws each
 * line, scaled to fill the view, with its label.
 */
public class LineChart extends View {

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(4);
        linePaint.setColor(Color.BLUE);
        textPaint.setTextSize(32);
    }

    public void setData(LineData data) {
        this.data = data;
    }

    public LineData getData() {
        return data;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data this stub draws nothing, whereas an MPAndroidChart chart draws a no-data
        // message, "No chart data available." by default.
        if (data == null) {
            return;
        }
        for (int i = 0; i < data.getDataSetCount(); i++) {
            List<Entry> values = data.getDataSetByIndex(i).getValues();
            float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
            for (Entry entry : values) {
                minX = Math.min(minX, entry.getX());
                maxX = Math.max(maxX, entry.getX());
                minY = Math.min(minY, entry.getY());
                maxY = Math.max(maxY, entry.getY());
            }
            float margin = 40;
            float width = getWidth() - 2 * margin, height = getHeight() - 2 * margin;
            Path path = new Path();
            for (int j = 0; j < values.size(); j++) {
                float x = margin + (maxX > minX ? (values.get(j).getX() - minX) / (maxX - minX) : 0.5f) * width;
                float y = margin + (maxY > minY ? (maxY - values.get(j).getY()) / (maxY - minY) : 0.5f) * height;
                canvas.drawCircle(x, y, 6, linePaint);
                if (j == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            canvas.drawPath(path, linePaint);
            canvas.drawText(data.getDataSetByIndex(i).getLabel(), margin, margin - 8 + i * 36, textPaint);
        }
    }
}
