/*
 * Stand-in for the base library's image browser fragment ImgBrowseFragment
 * (com.nadia.totoro.widget.browser.image): a pager of zoomable images from the first source given
 * (URLs, else resource ids, else file paths), opened at the given position.
 */
package com.nadia.totoro.widget.browser.image;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

import java.io.File;

import uk.co.senab.photoview.PhotoView;

public class ImgBrowseFragment extends Fragment {
    private static final String URLS = "urls";
    private static final String RES_IDS = "res_ids";
    private static final String FILE_PATHS = "file_paths";
    private static final String POSITION = "position";

    public static ImgBrowseFragment newInstance(String[] urls, int[] resIds, String[] filePaths, int position) {
        ImgBrowseFragment fragment = new ImgBrowseFragment();
        Bundle args = new Bundle();
        args.putStringArray(URLS, urls);
        args.putIntArray(RES_IDS, resIds);
        args.putStringArray(FILE_PATHS, filePaths);
        args.putInt(POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        final String[] urls = args.getStringArray(URLS);
        final int[] resIds = args.getIntArray(RES_IDS);
        final String[] paths = args.getStringArray(FILE_PATHS);
        final int count = urls != null && urls.length > 0 ? urls.length
                : resIds != null && resIds.length > 0 ? resIds.length
                : paths != null ? paths.length : 0;
        ViewPager pager = new ViewPager(inflater.getContext());
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return count;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                PhotoView photo = new PhotoView(container.getContext());
                if (urls != null && urls.length > 0) {
                    Glide.with(ImgBrowseFragment.this).load(urls[position]).into(photo);
                } else if (resIds != null && resIds.length > 0) {
                    photo.setImageResource(resIds[position]);
                } else {
                    Glide.with(ImgBrowseFragment.this).load(new File(paths[position])).into(photo);
                }
                container.addView(photo, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return photo;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        pager.setCurrentItem(Math.max(0, Math.min(args.getInt(POSITION), count - 1)));
        return pager;
    }
}
