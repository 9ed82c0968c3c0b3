// Stands in for MPAndroidChart's Description (the chart library is not served): the chart's caption, shown or not.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
