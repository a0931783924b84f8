package com.telrirex.gorb.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * A bar with two thumbs that chooses a range of whole values between min and max. The labels show
 * the range; the listener hears it when a thumb is let go.
 */
public class RangeSeekBar<T extends Number> extends View {

    private final int min;
    private final int max;
    private final TextView minLabel;
    private final TextView maxLabel;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int selectedMin;
    private int selectedMax;
    private boolean movingMin;
    private RangeChangeListener listener;

    public RangeSeekBar(T min, T max, Context context, TextView minLabel, TextView maxLabel) {
        super(context);
        this.min = min.intValue();
        this.max = max.intValue();
        this.minLabel = minLabel;
        this.maxLabel = maxLabel;
        selectedMin = this.min;
        selectedMax = this.max;
        setMinimumHeight((int) (40 * context.getResources().getDisplayMetrics().density));
        showRange();
    }

    public void setOnRangeSeekBarChangeListener(RangeChangeListener listener) {
        this.listener = listener;
    }

    private float radius() {
        return getHeight() / 4f;
    }

    private float toX(int value) {
        float span = getWidth() - 2 * radius();
        return radius() + (max == min ? 0 : span * (value - min) / (max - min));
    }

    private int toValue(float x) {
        float span = getWidth() - 2 * radius();
        int value = span <= 0 ? min : Math.round(min + (x - radius()) / span * (max - min));
        return Math.max(min, Math.min(max, value));
    }

    private void showRange() {
        minLabel.setText(String.valueOf(selectedMin));
        maxLabel.setText(String.valueOf(selectedMax));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setColor(Color.LTGRAY);
        paint.setStrokeWidth(y / 4);
        canvas.drawLine(radius(), y, getWidth() - radius(), y, paint);
        paint.setColor(Color.RED);
        canvas.drawLine(toX(selectedMin), y, toX(selectedMax), y, paint);
        canvas.drawCircle(toX(selectedMin), y, radius(), paint);
        canvas.drawCircle(toX(selectedMax), y, radius(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int value = toValue(event.getX());
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            movingMin = Math.abs(value - selectedMin) < Math.abs(value - selectedMax) || value < selectedMin;
        }
        if (movingMin) {
            selectedMin = Math.min(value, selectedMax);
        } else {
            selectedMax = Math.max(value, selectedMin);
        }
        showRange();
        invalidate();
        if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
            listener.onRangeChanged(selectedMin, selectedMax);
        }
        return true;
    }
}
