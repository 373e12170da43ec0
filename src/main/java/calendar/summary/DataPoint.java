/*
 * Immutable pair of a chart label and the value ChartView plots for it.
 */
package calendar.summary;

public final class DataPoint
{
    public final String label;
    public final float value;

    public DataPoint(String label, float value)
    {
        this.label = label;
        this.value = value;
    }
}
