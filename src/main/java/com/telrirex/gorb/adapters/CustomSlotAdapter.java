package com.telrirex.gorb.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.telrirex.gorb.R;

import java.util.List;

/**
 * Adapter for rendering slots
 */
public final class CustomSlotAdapter extends ArrayAdapter<String> {

    List<String> items = null ;

    public CustomSlotAdapter(Context context , List<String> items) {

        // The resource id is 0 because getView inflates its own layout.
        super(context, 0, items);

        this.items = items ;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {

            // Only new rows are inflated; the text is set on every call so recycled rows update.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.custom_slot_item, parent, false);
        }

        // Lookup view for data population
        TextView slotText = (TextView) convertView.findViewById(R.id.slot_text);

        slotText.setText(items.get(position));

        return convertView ;
    }
}
