/*
 * Shows the About page, whose rows open the app's market page, a help screen or a feedback flow.
 * The inflated view is cached in rootView, so later onCreateView calls reuse it instead of
 * rebuilding it. The version label is filled from the package manager only on that first build.
 */
package com.dorvarix.galnolio.ui.fragment;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvarix.galnolio.ui.HelpActivity;
import com.dorvarix.galnolio.util.AppUtils;

import com.dorvarix.galnolio.R;

public class AboutFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = AboutFragment.class.getSimpleName();
    private View rootView;

    @Override
    public void onClick(View v) {
        // The version row and the product info row both open the same market page, for this app's
        // own package name.
        switch (v.getId()) {
            case R.id.ll_version:
                AppUtils.openMarketPage(getActivity(), getActivity().getPackageName());
                break;
            case R.id.rl_product_info:
                AppUtils.openMarketPage(getActivity(), getActivity().getPackageName());
                break;
            case R.id.rl_product_help:
                Intent intent = new Intent(getActivity(), HelpActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_product_feedback:
                AppUtils.sendFeedback(getActivity());
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_about, container, false);
            rootView.findViewById(R.id.ll_version).setOnClickListener(this);
            rootView.findViewById(R.id.rl_product_feedback).setOnClickListener(this);
            rootView.findViewById(R.id.rl_product_help).setOnClickListener(this);
            rootView.findViewById(R.id.rl_product_info).setOnClickListener(this);
            try {
                // The lookup throws a checked exception if the package is not found; in that case
                // the stack trace is printed and the label keeps the text it has from the layout.
                PackageInfo packageInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), PackageManager.GET_CONFIGURATIONS);
                TextView versionText = (TextView) rootView.findViewById(R.id.tv_version);
                // The name is prefixed with "V", so a versionName of 2.1 shows as V2.1.
                versionText.setText("V" + packageInfo.versionName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            // 先从原父布局中移除，避免重复添加时报错
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        // The same cached view is returned on every call, so the listeners and version text set on
        // the first build stay in place.
        return rootView;
    }
}
