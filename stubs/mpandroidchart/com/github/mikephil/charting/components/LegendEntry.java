// Stand-in for MPAndroidChart's LegendEntry: one legend item (form, colour, label).
package com.github.mikephil.charting.components;

public class LegendEntry {

    /** ColorTemplate.COLOR_NONE of the library: no form colour. */
    public static final int COLOR_NONE = 0x00112234;

    public String label;
    public Legend.LegendForm form = Legend.LegendForm.DEFAULT;
    public float formSize = Float.NaN;
    public int formColor = COLOR_NONE;

    public LegendEntry() {
    }

    public LegendEntry(String label, Legend.LegendForm form, float formSize, int formColor) {
        this.label = label;
        this.form = form;
        this.formSize = formSize;
        this.formColor = formColor;
    }
}
