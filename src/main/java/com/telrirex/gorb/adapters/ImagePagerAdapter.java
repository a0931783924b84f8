/*
 * Supplies ViewPager pages from an array of drawable resource ids: each page inflates the
 * pager_item layout, shows the resource for its position in img_pager_item and is added to the
 * pager container, which removes it again when the pager discards the page. The page count is the
 * length of the id array.
 */
package com.telrirex.gorb.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telrirex.gorb.R;

import java.util.ArrayList;

public  final class ImagePagerAdapter extends PagerAdapter{
    private Context context;
    ArrayList<Bitmap> images = new ArrayList<Bitmap>();
    private int[] imageResIds ;

    public ImagePagerAdapter(Context context, int[] imageResIds,ArrayList<Bitmap> images){
        this.context = context;
        this.imageResIds = imageResIds;
        this.images = images;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The inflated pager_item root must be a LinearLayout, since both this cast and the one in
        // isViewFromObject assume it.
        container.removeView((LinearLayout) object);
    }

    @Override
    public int getCount() {
        return imageResIds.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.pager_item,container,false);
        ImageView imageView = (ImageView) view.findViewById(R.id.img_pager_item);
        imageView.setImageResource(imageResIds[position]);
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((LinearLayout) object);
    }
}
