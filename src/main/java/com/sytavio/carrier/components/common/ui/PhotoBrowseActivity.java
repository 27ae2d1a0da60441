package com.sytavio.carrier.components.common.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytavio.carrier.R;
import com.sytavio.carrier.common.utils.ImageLoader;
import com.sytavio.carrier.common.view.activity.BaseActivity;

import java.util.ArrayList;

/**
 * Full-screen photos (URLs or local paths), one page each; a tap closes the screen. Several photos
 * come as an ArrayList<String> under EXTRA_URLS, the first shown one under EXTRA_POSITION.
 */
public class PhotoBrowseActivity extends BaseActivity {
    public static final String EXTRA_URLS = "urls";
    public static final String EXTRA_POSITION = "position";

    private ArrayList<String> urls;
    private TextView mIndicatorTv;

    public static void startSingle(Activity activity, String url) {
        ArrayList<String> urls = new ArrayList<>();
        urls.add(url);
        Intent intent = new Intent(activity, PhotoBrowseActivity.class);
        intent.putStringArrayListExtra(EXTRA_URLS, urls);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_browse);
        urls = getIntent().getStringArrayListExtra(EXTRA_URLS);
        if (urls == null) {
            urls = new ArrayList<>();
        }
        mIndicatorTv = findViewById(R.id.tv_indicator);
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new PhotoAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        int position = getIntent().getIntExtra(EXTRA_POSITION, 0);
        viewPager.setCurrentItem(position, false);
        showIndicator(viewPager.getCurrentItem());
    }

    /** "2/3" over the photos, only when there are several. */
    private void showIndicator(int position) {
        mIndicatorTv.setVisibility(urls.size() > 1 ? View.VISIBLE : View.GONE);
        mIndicatorTv.setText((position + 1) + "/" + urls.size());
    }

    private class PhotoAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            ImageLoader.display(PhotoBrowseActivity.this, urls.get(position), imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
