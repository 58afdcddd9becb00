/*
 * Full-screen pager that previews image paths passed in the intent, starting at a given index.
 * initData reads "images" and "position" and sets the adapter and current page only for a
 * non-empty list with a position. It shows the total count and the 1-based current page. The top
 * bar is hidden. initListener registers ImagePagerChangeListener with this activity, whose
 * package-visible currentPageText and position are left for that listener.
 */
package com.selvevia.android.callmet.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.adapter.PhotoPagerAdapter;
import com.selvevia.android.callmet.ui.base.BaseActivity;
import com.selvevia.android.callmet.view.HackyViewPager;

import java.util.List;

public class ImagePreviewActivity extends BaseActivity {
    private HackyViewPager viewPager;
    private PhotoPagerAdapter adapter;
    TextView currentPageText;
    private TextView countText;
    private List<String> images;
    int position;
    @Override
    public int initLayoutId() {
        return R.layout.activity_preview_image;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        viewPager = (HackyViewPager) findViewById(R.id.vp);
        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);
        currentPageText = (TextView) findViewById(R.id.tv_current_page);
        countText = (TextView) findViewById(R.id.tv_count);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        images = (List<String>) getIntent().getSerializableExtra("images");
        adapter = new PhotoPagerAdapter(this, images);
        // -1 marks a missing position; for example, position 2 in a list of 5 shows "3" and "5".
        position = getIntent().getIntExtra("position", -1);
        // Without images or a position the pager gets no adapter and both counters stay as laid
        // out.
        if (images != null && images.size() > 0 && position != -1) {
            countText.setText("" + images.size());
            viewPager.setAdapter(adapter);
            currentPageText.setText("" + (position + 1));
            viewPager.setCurrentItem(position);
        }
    }

    @Override
    public void initTopBar(View root, TextView backTextView, TextView titleTextView, TextView tipsTextView) {
        root.setVisibility(View.GONE);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        viewPager.addOnPageChangeListener(new ImagePagerChangeListener(this));

    }

}
