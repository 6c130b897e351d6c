/*
 * Shows two pages in a CustomViewPager, MainSubFragment at index 0 and MainHotFragment at index 1,
 * and changes page when a TabLayout tab is selected. After onStart, setIndicator uses reflection
 * to resize the tab strip's children so each takes an equal share of the width with fixed side
 * margins. A message click in MainSubFragment arrives through pingLun and is passed to the
 * messageClick listener given to setClick. The tabLayout field is static, so every instance and
 * caller shares the most recently inflated one.
 */
package com.calrelio.small_bee.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calrelio.small_bee.R;
import com.calrelio.small_bee.activitys.home.SearchActivity;
import com.calrelio.small_bee.adapter.MyViewPagerAdapter;
import com.calrelio.small_bee.base.BaseFragment;
import com.calrelio.small_bee.utils.LogUtil;
import com.calrelio.small_bee.view.CustomViewPager;
import com.mabeijianxi.jianxiexpression.widget.ExpressionEditText;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class MainFragment extends BaseFragment implements TabLayout.OnTabSelectedListener, MainSubFragment.MessageClick {
    private CustomViewPager viewPager;
    /**
     * Static and assigned in initView, so setDefaultClicked works only after some instance's
     * initView has run.
     */
    public static TabLayout tabLayout;
    private List<Fragment> fragments;

    private ImageView ivSearch;
    private RelativeLayout re_whole;
    private FrameLayout fl_emogi;
    private ExpressionEditText editContent;

    /**
     * Listener that receives the id passed to pingLun.
     */
    public interface messageClick{
        void clickMessage(String id);
    }
    private messageClick click;

    public messageClick getClick() {
        return click;
    }

    public void setClick(messageClick click) {
        this.click = click;
    }

    private int defaultClicked = 0;

    public int getDefaultClicked() {
        return defaultClicked;
    }

    /**
     * Selecting the tab calls onTabSelected, which moves the pager as well. The index must name an
     * existing tab, because getTabAt returns null otherwise and select() would throw.
     */
    public void setDefaultClicked(int defaultClicked) {
        this.defaultClicked = defaultClicked;
        tabLayout.getTabAt(defaultClicked).select();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tabLayout = rootView.findViewById(R.id.tablayout);
        tabLayout.addOnTabSelectedListener(this);
        viewPager = rootView.findViewById(R.id.viewPager);
        viewPager.setScanScroll(false);
        fragments = new ArrayList<>();
        // Registering this fragment as MessageClick routes the sub page's clicks to pingLun.
        MainSubFragment subFragment = new MainSubFragment();
        subFragment.setMessageClick(this);
        fragments.add(subFragment);
        fragments.add(new MainHotFragment());
        // List order sets pager indices, so 0 and 1 here must match the cases in onTabSelected.
        MyViewPagerAdapter adapter = new MyViewPagerAdapter(getActivity().getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        ivSearch = rootView.findViewById(R.id.iv_search);
        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    startActivity(new Intent(getActivity(),SearchActivity.class));
            }
        });
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Only positions 0 and 1 move the pager. Any other tab position leaves the current page in
        // place.
        switch (tab.getPosition()) {
            case 0:
                viewPager.setCurrentItem(0);
                break;
            case 1:
                viewPager.setCurrentItem(1);
                break;
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    protected int inflateContentView() {
        return R.layout.fragment_main;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Posted to the view's message queue rather than run at once, so the tab strip already has
        // its tab children when they are resized.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(tabLayout, 20, 20);
            }
        });
    }

    /**
     * Reads TabLayout's private mTabStrip field by reflection and treats it as a LinearLayout.
     * Each tab child gets zero padding, width 0 with weight 1 so all tabs share the width equally,
     * and the given left and right margins in pixels.
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayoutClass = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayoutClass.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Converts dp to px with the system display metrics, and the int cast truncates: 20 dp at
        // density 2.625 gives 52.5, stored as 52.
        int left = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics()));
        int right = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics()));
        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    /**
     * Logs the id, then forwards it. click must have been set through setClick before any message
     * is clicked.
     */
    @Override
    public void pingLun(String id) {
        LogUtil.e("id===",id);
        click.clickMessage(id);
    }


}
