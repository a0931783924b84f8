/*
 * Lists the given ResolveInfo entries as rows, each showing a label and an icon loaded through the
 * given PackageManager. The list is held directly and read by getCount, getItem and getView. The
 * ArrayAdapter superclass gets only a layout id and no objects. ShareViewHolder caches each row's
 * views in its tag, so recycled rows skip findViewById.
 */
package com.telrirex.gorb.adapters;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrirex.gorb.R;

import java.util.List;

public final class ShareTargetAdapter extends ArrayAdapter {
    private PackageManager packageManager = null;
    private Activity activity;

    private List<ResolveInfo> resolveInfos;
    private LayoutInflater inflater = null;

    public ShareTargetAdapter(Activity context, PackageManager pm, List<ResolveInfo> inDataSource) {
        // The superclass gets no data, so its own list stays empty; that is why getCount and
        // getItem are overridden to read resolveInfos.
        super(context, R.layout.edit_custom_chooser_dialog);
        this.packageManager = pm;
        this.activity = context;
        this.resolveInfos = inDataSource;
        if (inflater == null) {
            inflater = (LayoutInflater) activity
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        }
    }

    /**
     * Gives callers the typed entry for a position, for example the one a user tapped.
     */
    public final ResolveInfo getResolveInfo(int position) {
        return this.resolveInfos.get(position);
    }

    @Override
    public final int getCount() {
        return this.resolveInfos.size();
    }

    @Override
    public final Object getItem(int position) {
        return getResolveInfo(position);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        final ShareViewHolder holder;
        if (convertView == null) {
            // Fetched again here in case the inflater is still null when the first row is built.
            if (inflater == null) {
                inflater = (LayoutInflater) activity
                        .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            }
            convertView = inflater.inflate(R.layout.custom_share_item, parent, false);
            holder = new ShareViewHolder();
            holder.label = (TextView) convertView.findViewById(R.id.txt_choose_label);
            holder.icon = (ImageView) convertView.findViewById(R.id.img_chooser_icon);
            convertView.setTag(holder);
        } else {
            holder = (ShareViewHolder) convertView.getTag();
        }
        ResolveInfo info = this.resolveInfos.get(position);
        // Label and icon are loaded from the PackageManager on every bind, not cached.
        holder.label.setText(info.loadLabel(packageManager));
        holder.icon.setImageDrawable(info.loadIcon(packageManager));
        return convertView;
    }
}
