/*
 * Hosts a two-page pager with a title indicator, a fixed scroll duration and a parallax page
 * transform. Unlike the sibling fragments, it inflates a fresh view on every onCreateView call.
 */
package com.dorvarix.galnolio.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvarix.galnolio.ui.view.ParallaxPagerTransformer;
import com.dorvarix.galnolio.ui.view.ScrollerViewPager;
import com.dorvarix.galnolio.ui.view.ViewMsgTitleIndict;

import com.dorvarix.galnolio.R;

public class MainStageFragment extends BaseFragment {
    public static final String TAG = MainStageFragment.class.getSimpleName();
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_main_stage, container, false);
        ScrollerViewPager viewPager = (ScrollerViewPager) rootView.findViewById(R.id.svp_viewpager);
        // The adapter is built on this fragment's child fragment manager, so the pages belong to
        // this fragment rather than to the activity.
        viewPager.setAdapter(new StagePagerAdapter(this));
        ViewMsgTitleIndict indictContainer = (ViewMsgTitleIndict) rootView.findViewById(R.id.vpti_pager_indicator);
        indictContainer.setViewPager(viewPager);
        // 控制滚动的速度
        viewPager.fixScrollSpeed(400);
        // 控制视差效果
        viewPager.setPageTransformer(false, new ParallaxPagerTransformer());
        return rootView;
    }
}
