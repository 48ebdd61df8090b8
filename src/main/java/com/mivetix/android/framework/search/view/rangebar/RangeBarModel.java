package com.mivetix.android.framework.search.view.rangebar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.security.InvalidParameterException;
import java.util.Collections;
import java.util.List;

public class RangeBarModel
{
    @NonNull
    private       String       caption;
    @NonNull
    private       List<String> labels;
    @NonNull
    private       List<String> values;
    private       int          indexFrom;
    private       int          indexTo;
    private       String valueFrom;
    private       String valueTo;

    {
        // Until a range is set, both indexes are 0 and valueFrom and valueTo are null.
        caption = "";
        labels = Collections.emptyList();
        values = Collections.emptyList();
    }

    @NonNull
    public String getCaption()
    {
        return caption;
    }

    public int getIndexFrom()
    {
        return indexFrom;
    }

    public int getIndexTo()
    {
        return indexTo;
    }

    /**
     * Return label for a given index
     *
     * @param index position for label
     * @return label at the given index
     * @throws IndexOutOfBoundsException when index is invalid
     */
    public String getLabelAt(int index)
            throws IndexOutOfBoundsException
    {
        if (index < 0 || index >= labels.size())
        {
            throw new IndexOutOfBoundsException("Label could not be found at position " + index);
        }

        return labels.get(index);
    }

    /**
     * Return labels associated to the RangeBar
     *
     * @return always return a non-null List of String
     */
    @NonNull
    public List<String> getLabels()
    {
        return labels;
    }

    public String getValueFrom()
    {
        return valueFrom;
    }

    /**
     * Return values associated to the RangeBar
     *
     * @return always return a non-null List of String
     */
    @NonNull
    public List<String> getValues()
    {
        return values;
    }

    public String getValueTo()
    {
        return valueTo;
    }

    /**
     * Return whether range bar have a non-empty caption or not
     *
     * @return A boolean
     * @see #setCaption(String)
     */
    public boolean hasCaption()
    {
        // caption is never null, because setCaption stores null as "".
        return !caption.isEmpty();
    }

    /**
     * Change text associated with range bar's title
     *
     * @param text caption text, null is stored as an empty string
     */
    @NonNull
    public RangeBarModel setCaption(@Nullable String text)
    {
        if (text == null)
        {
            this.caption = "";
        } else
        {
            this.caption = text;
        }
        return this;
    }

    /**
     * Set the index the RangeBar thumb will point to.
     *
     * @param index the index the thumb will point to
     * @return updated instance
     * @see #setSelectedRangeByIndexes(int, int)
     */
    @NonNull
    public RangeBarModel setIndexFrom(int index)
    {
        // An index past indexTo swaps the roles: with indexTo 2, setIndexFrom(5) leaves from at 2
        // and to at 5.
        return setSelectedRangeByIndexes(index, indexTo);
    }

    /**
     * Set the index the RangeBar thumb will point to.
     *
     * @param index the index the thumb will point to
     * @return updated instance
     * @see #setSelectedRangeByIndexes(int, int)
     */
    @NonNull
    public RangeBarModel setIndexTo(int index)
    {
        return setSelectedRangeByIndexes(indexFrom, index);
    }

    /**
     * Change labels and values of range bar.
     * Both list must have same length.
     * Both lists are cleared when null is given or lengths differ
     *
     * @param labels label's list
     * @param values value's list
     * @return Always return a non-null updated version of current instance.
     */
    @NonNull
    public RangeBarModel setLabelsAndValues(@Nullable List<String> labels,
                                            @Nullable List<String> values)
    {
        // Null or mismatched lists empty both lists but leave the indexes and values of the
        // earlier selection untouched.
        if (null == labels || null == values || labels.size() != values.size())
        {
            this.labels = Collections.emptyList();
            this.values = Collections.emptyList();
            return this;
        }

        // The given lists are kept by reference, so later changes to them show through here.
        this.labels = labels;
        this.values = values;

        if (!this.labels.isEmpty())
        {
            //Selects the full range by default
            return setSelectedRangeByIndexes(0, this.labels.size() - 1);
        } else
        {
            return this;
        }
    }

    /**
     * Set the indexes the RangeBar thumb will point to.
     *
     * @param from selected range's minimum index
     * @param to   selected range's maximum index
     * @return updated instance
     */
    @NonNull
    public RangeBarModel setSelectedRangeByIndexes(int from, int to)
    {
        // Rejects indexes outside the labels. With no labels, every call throws.
        if (from < 0 || to < 0 || from >= labels.size() || to >= labels.size())
        {
            throw new InvalidParameterException("Indexes must be between 0 and " +
                                                        Math.max(0, labels.size() - 1) +
                                                        ". Got " + from + " and " + to);
        }

        //Save selected range values and keep ascending order
        indexFrom = Math.min(from, to);
        indexTo = Math.max(from, to);

        // Values are read at the same indexes as labels; setLabelsAndValues keeps both lists the
        // same length.
        valueFrom = values.get(indexFrom);
        valueTo = values.get(indexTo);

        return this;
    }

    /**
     * Return the count of labels
     *
     * @return labels' size
     */
    public int size()
    {
        // Counts labels; values has the same length whenever lists are set.
        return labels.size();
    }
}
