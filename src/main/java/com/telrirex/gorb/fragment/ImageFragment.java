/*
 * Shows one image from a paged set of drawables. newInstance stores the page number in the
 * fragment arguments and the list of image ids in a static field. onCreate reads the page back,
 * and onCreateView sets that entry on the layout's ImageView.
 */
package com.telrirex.gorb.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telrirex.gorb.R;

import java.util.ArrayList;
import java.util.List;

public final class ImageFragment extends Fragment {

    private int pageIndex;
    /**
     * Static, so every instance shares the list passed to the most recent newInstance call, not
     * the one given when that instance was made.
     */
    private static List<Integer> images = new ArrayList<>();

    public static Fragment newInstance(int page, List<Integer> imageIds) {
        ImageFragment imageFragment = new ImageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("page", page);
        imageFragment.setArguments(bundle);
        images = imageIds;
        return imageFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageIndex = getArguments().getInt("page");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_image_view, container, false);
        if (rootView != null) {
            ImageView imageView = (ImageView) rootView.findViewById(R.id.ground_details_image);
            // A null list or a page at or past the end leaves the ImageView without a resource.
            // For example, page 3 with three ids shows nothing, because valid indexes are 0 to 2.
            if (images != null && images.size() > pageIndex) {
                imageView.setImageResource(images.get(pageIndex));
            }
        }

        return rootView;
    }
}
