package com.ralreza.prototype.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralreza.library.util.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

/**
 * 大图浏览：左右翻看页面给的图片，从第 index 张开始，点图片关闭
 */
public class PreviewActivity extends AppCompatActivity {

    private static final String EXTRA_URLS = "extra_urls";
    private static final String EXTRA_INDEX = "extra_index";

    public static void start(Context context, List<String> urls, int index) {
        Intent intent = new Intent(context, PreviewActivity.class);
        // Copied because the extra needs an ArrayList. urls must not be null.
        intent.putStringArrayListExtra(EXTRA_URLS, new ArrayList<>(urls));
        intent.putExtra(EXTRA_INDEX, index);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewPager pager = new ViewPager(this);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new ImageAdapter(getIntent().getStringArrayListExtra(EXTRA_URLS)));
        // Must come after setAdapter: with no adapter this does nothing. An index out of range is
        // clamped by the pager, for example 9 with 3 images gives 2.
        pager.setCurrentItem(getIntent().getIntExtra(EXTRA_INDEX, 0));
        setContentView(pager);
    }

    private final class ImageAdapter extends PagerAdapter implements View.OnClickListener {

        private final List<String> urls;

        private ImageAdapter(List<String> urls) {
            this.urls = urls;
        }

        @Override
        public int getCount() {
            // A missing extra gives an empty pager instead of a crash.
            return urls == null ? 0 : urls.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page's key object is its ImageView, as returned from instantiateItem.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            // One listener is shared by all pages, so tapping any image closes the activity.
            imageView.setOnClickListener(this);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ImageLoader2.loadImageFitCenter(imageView, urls.get(position), 0);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the view that instantiateItem added for this page.
            container.removeView((View) object);
        }

        @Override
        public void onClick(View v) {
            finish();
        }
    }
}
