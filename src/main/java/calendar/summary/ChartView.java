/*
 * Draws a line chart of labelled values on a Canvas. setData stores the list and allocates xs and
 * ys to match its size. onDraw maps each value into a plot area padded by 80 px, fills those
 * arrays, and then draws a gradient fill, a line with rounded corners, X labels, Y ticks and both
 * axes. The three Paint fields have no defaults and must be assigned before the first draw;
 * SummaryView assigns them.
 */
package calendar.summary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.view.View;

import common.Theme;

import java.util.List;
import java.util.Locale;

public final class ChartView extends View
{
    public List<DataPoint> data;
    public Paint linePaint;
    public Paint axisPaint;
    public Paint labelPaint;
    /**
     * Screen positions of the points, rewritten on every draw; their length must equal the size of
     * data, which only setData ensures.
     */
    public float[] xs;
    public float[] ys;

    @Override
    public final void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        List<DataPoint> list = data;
        if (list == null || list.isEmpty()) {
            return;
        }

        float padding = 80;
        float chartLeft = padding;
        float chartTop = padding;
        float chartRight = getWidth() - padding;
        float chartBottom = getHeight() - padding;

        float width = chartRight - chartLeft;
        float height = chartBottom - chartTop;

        int number = list.size();

        float minValue = Float.MAX_VALUE;
        float maxValue = -Float.MAX_VALUE;
        for (DataPoint point : list) {
            minValue = Math.min(minValue, point.value);
            maxValue = Math.max(maxValue, point.value);
        }

        // If min == max, we must avoid div by zero in data underneath
        if (minValue == maxValue) {
            // Widening by 0.1 each way gives a range of 0.2, so when every value is 5 each point
            // lands halfway down the plot.
            minValue -= 0.1f;
            maxValue += 0.1f;
        }

        // Example: values from 0 to 12 give a range of 12.
        float range = maxValue - minValue;

        // X spacing splits the width into number - 1 equal gaps, and Math.max puts a single point
        // at chartLeft instead of dividing by zero. Y maps maxValue to chartTop and minValue to
        // chartBottom: with values 0 to 12, the value 3 sits 9/12 of the height below chartTop.
        for (int i = 0; i < number; i++) {
            // Compute positions inside chart area
            xs[i] = chartLeft + i * width / Math.max(number - 1, 1);
            ys[i] = chartTop + height * (maxValue - list.get(i).value) / range;
        }

        float cornerRadius = 60;

        // Build smooth path
        Path path = new Path();
        Path fillPath = new Path();

        // At each interior point the line stops r before the point along the incoming segment, and
        // a quadratic curve with the point as control runs to r past it along the outgoing
        // segment. Capping r at half of each segment keeps neighbouring corners from overlapping.
        // With one or two points the loop does nothing, so the path is a dot or a straight line.
        path.moveTo(xs[0], ys[0]);
        for (int i = 1; i < number - 1; i++) {
            float x0 = xs[i - 1], y0 = ys[i - 1];
            float x1 = xs[i], y1 = ys[i];
            float x2 = xs[i + 1], y2 = ys[i + 1];

            float dx1 = x1 - x0, dy1 = y1 - y0;
            float dx2 = x2 - x1, dy2 = y2 - y1;

            float len1 = (float) Math.hypot(dx1, dy1);
            float len2 = (float) Math.hypot(dx2, dy2);

            // Limit corner radius to segment lengths
            float r1 = Math.min(cornerRadius, len1 / 2);
            float r2 = Math.min(cornerRadius, len2 / 2);

            // Compute points before and after corner
            float beforeX = x1 - (dx1 / len1) * r1;
            float beforeY = y1 - (dy1 / len1) * r1;
            float afterX = x1 + (dx2 / len2) * r2;
            float afterY = y1 + (dy2 / len2) * r2;

            path.lineTo(beforeX, beforeY);

            // Draw the rounded corner
            path.quadTo(x1, y1, afterX, afterY);
        }
        path.lineTo(xs[number - 1], ys[number - 1]);

        // The fill copies the line path and closes it along the bottom of the plot (getHeight() -
        // padding equals chartBottom), so the gradient covers the area under the curve.
        fillPath.addPath(path);
        fillPath.lineTo(xs[number - 1], getHeight() - padding);
        fillPath.lineTo(xs[0], getHeight() - padding);
        fillPath.close();

        Theme theme = Theme.getInstance();
        Paint fillPaint = new Paint();
        // The gradient runs vertically from the top to the bottom of the plot area and is clamped
        // outside it.
        LinearGradient shader = new LinearGradient(0, padding, 0, getHeight() - padding,
            theme.highlightColorTranslucent, theme.highlightColorTransparent, Shader.TileMode.CLAMP);
        fillPaint.setShader(shader);
        fillPaint.setStyle(Paint.Style.FILL);
        canvas.drawPath(fillPath, fillPaint);

        canvas.drawPath(path, linePaint);

        // Draw X-axis labels
        for (int i = 0; i < number; i++) {
            // Labels go on every third point plus the last, which gives indices 0, 3, 6, 9 and 11
            // for twelve months. Each label is shifted 30 px left and drawn 20 px above the view's
            // bottom edge.
            if (i % 3 == 0 || i == number - 1) {
                canvas.drawText(list.get(i).label, xs[i] - 30, getHeight() - 20, labelPaint); // labels below plot
            }
        }

        // Y-axis ticks and values, the bottom one is skipped
        for (int i = 0; i <= 3; i++) {
            if (i != 3) {
                // Ticks sit at the top, one third down and two thirds down. Each value is
                // truncated by the int cast, so values 0 to 12 give the labels 12, 8 and 4.
                float y = chartTop + height * i / 3f;
                canvas.drawLine(chartLeft - 10, y, chartLeft, y, axisPaint); // tick mark
                int yValue = (int) (minValue + range * (3 - i) / 3f);
                canvas.drawText(String.format(Locale.getDefault(), "%d", yValue), chartLeft - 52, y + 10, labelPaint);
            }
        }

        // Y-axis line
        canvas.drawLine(chartLeft, chartTop, chartLeft, chartBottom, axisPaint);
        // X-axis line
        canvas.drawLine(chartLeft, chartBottom, chartRight, chartBottom, axisPaint);
    }

    /**
     * newData must not be null, because its size sets the length of xs and ys; invalidate only
     * schedules the redraw.
     */
    public void setData(List<DataPoint> newData)
    {
        this.data = newData;
        int size = newData.size();
        this.xs = new float[size];
        this.ys = new float[size];
        invalidate(); // redraw chart
    }

    public ChartView(Context context)
    {
        super(context);
    }
}
