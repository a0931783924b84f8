package com.telrirex.gorb.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.telrirex.gorb.R;
import com.telrirex.gorb.entities.slot.SlotCapacity;

import java.util.List;

/**
 * Rows of the cart's slot dialog: each slot's time, grey when it is full, red when it is the one
 * chosen.
 */
final class SlotListAdapter extends ArrayAdapter<SlotCapacity> {

    private final String selectedSlot;

    SlotListAdapter(Context context, CartViewActivity activity, List<SlotCapacity> slots, String selectedSlot) {
        super(context, 0, slots);
        this.selectedSlot = selectedSlot;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.custom_slot_item, parent, false);
        }
        SlotCapacity slot = getItem(position);
        TextView slotText = (TextView) convertView.findViewById(R.id.slot_text);
        slotText.setText(slot.getSlot());
        slotText.setTextColor(!"available".equalsIgnoreCase(slot.getStatus()) ? Color.GRAY
                : slot.getSlot().equals(selectedSlot) ? Color.RED : Color.BLACK);
        return convertView;
    }
}
