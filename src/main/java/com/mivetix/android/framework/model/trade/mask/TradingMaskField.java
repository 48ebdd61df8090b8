/*
 * Describes one field of a trading form as Gson reads it from JSON: its labels, kind (input, label
 * or selection), value type, bounds, default, and either selectable options or step ranges. The
 * only logic is getMaxDecimalScale, which asks each step for its decimal scale and keeps the
 * largest. Field initializers supply the defaults for any key missing from the JSON.
 */
package com.mivetix.android.framework.model.trade.mask;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

public class TradingMaskField {

	private String id = "";
	private String name = "";
	private String text = "";
	private String suffix = "";
	private String param = "";
	private Type type = Type.INPUT;
	private String defaultValue = "";
	private int defaultIndex = 0;
	private DataType dataType = DataType.STRING;
	private double min;
	private boolean editable = true;
	/**
	 * Defaults to -1 while min defaults to 0, so a field whose JSON gives neither bound keeps max
	 * below min.
	 */
	private double max = -1;
	private String formattedMax = "";
	private String formattedMin = "";
	private boolean inclusiveMax = true;
	private boolean inclusiveMin = true;
	private boolean canEmpty = true;
	/**
	 * Read from the JSON key stepRanges. Both lists default to the immutable
	 * Collections.emptyList(), so adding to the list returned by a getter throws
	 * UnsupportedOperationException until a setter replaces it.
	 */
	@SerializedName("stepRanges") private List<TradingMaskStep> steps = Collections.emptyList();
	private List<TradingMaskOption> options = Collections.emptyList();

	public boolean canEmpty() {
		return canEmpty;
	}

	public DataType getDataType() {
		return dataType;
	}

	/**
	 * Returns 0 when there are no steps. For steps rounding to 0.5 and 0.01, the scales are 1 and
	 * 2, so the result is 2.
	 */
	public int getMaxDecimalScale() {
		int maxDecimalScale = 0;
		for (TradingMaskStep step : steps) {
			maxDecimalScale = Math.max(maxDecimalScale, step.getDecimalScale());
		}
		return maxDecimalScale;
	}

	public int getDefaultIndex() {
		return defaultIndex;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public String getFormattedMax() {
		return formattedMax;
	}

	public String getFormattedMin() {
		return formattedMin;
	}

	public String getId() {
		return id;
	}

	public double getMax() {
		return max;
	}

	public double getMin() {
		return min;
	}

	public String getName() {
		return name;
	}

	public List<TradingMaskOption> getOptions() {
		return options;
	}

	public String getParam() {
		return param;
	}

	public List<TradingMaskStep> getSteps() {
		return steps;
	}

	public String getSuffix() {
		return suffix;
	}

	public String getText() {
		return text;
	}

	public Type getType() {
		return type;
	}

	public boolean isEditable() {
		return editable;
	}

	public boolean isInclusiveMax() {
		return inclusiveMax;
	}

	public boolean isInclusiveMin() {
		return inclusiveMin;
	}

	public void setCanEmpty(boolean canEmpty) {
		this.canEmpty = canEmpty;
	}

	public void setDataType(DataType dataType) {
		this.dataType = dataType;
	}

	public void setDefaultIndex(int defaultIndex) {
		this.defaultIndex = defaultIndex;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMin(double min) {
		this.min = min;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOptions(List<TradingMaskOption> options) {
		this.options = options;
	}

	public void setParam(String param) {
		this.param = param;
	}

	public void setSteps(List<TradingMaskStep> steps) {
		this.steps = steps;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setType(Type type) {
		this.type = type;
	}

	public enum Type {
		INPUT,
		LABEL,
		SELECTION
	}

	public enum DataType {
		DOUBLE,
		INT,
		STRING
	}
}
