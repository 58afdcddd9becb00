/*
 * Builds the screen content in code as a tab strip above a pager that fills the rest of the
 * height. initTabs then fills the pager with one fragment page per title and ties the strip to it,
 * so tab taps and swipes stay in step. initTabs needs the views from createContentView, which
 * BaseActivity's onCreate creates, so it belongs in initData or later.
 */
package com.evriza.platform.base;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.evriza.platform.ViewIds;

import java.util.List;
import java.util.Map;

/**
 * A platform screen of tabs over swiped pages, one fragment a page.
 */
public abstract class BaseTabActivity extends BaseActivity {
	private TabLayout tabLayout;
	private ViewPager viewPager;

	@Override
	protected View createContentView() {
		LinearLayout content = new LinearLayout(this);
		content.setOrientation(LinearLayout.VERTICAL);
		tabLayout = new TabLayout(this);
		tabLayout.setId(ViewIds.top_tab_content);
		// Opaque white, as ARGB.
		tabLayout.setBackgroundColor(0xffffffff);
		viewPager = new ViewPager(this);
		viewPager.setId(ViewIds.tab_content_view_pager);
		content.addView(tabLayout, LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Height 0 with weight 1 gives the pager all the height left under the tabs.
		content.addView(viewPager, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		return content;
	}

	/**
	 * One tab a title: the page is a new fragment of classes[i] with args.get(i) as its
	 * arguments (none if absent).
	 */
	public void initTabs(final String[] titles, final List<Class> classes,
			final Map<Integer, Bundle> args) {
		viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				// A missing map entry yields null arguments. classes needs at least titles.length
				// entries, because getCount counts titles.
				return Fragment.instantiate(BaseTabActivity.this, classes.get(position).getName(),
						args.get(position));
			}

			@Override
			public int getCount() {
				return titles.length;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return titles[position];
			}
		});
		// Comes after setAdapter, because the strip takes its tabs from the adapter's page titles.
		tabLayout.setupWithViewPager(viewPager);
	}
}
