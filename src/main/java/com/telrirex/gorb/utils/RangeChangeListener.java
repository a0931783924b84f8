package com.telrirex.gorb.utils;

/**
 * Told the range chosen on a {@link RangeSeekBar}.
 */
public interface RangeChangeListener {

    void onRangeChanged(Object minValue, Object maxValue);
}
