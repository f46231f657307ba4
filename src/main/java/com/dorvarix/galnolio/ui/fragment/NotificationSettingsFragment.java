/*
 * Turns the notification widget on or off through the system accessibility service and shows a
 * list of apps. onCreate starts an AppListLoadTask, and onAppsLoaded posts its result through a
 * handler to NotificationAppsCallback, which fills the list and hides the loading view. Enable and
 * disable check the current accessibility service state: if a change is needed, a dialog leads to
 * the system settings; otherwise the activity just closes. Any result for request code 66 also
 * closes it.
 */
package com.dorvarix.galnolio.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dorvarix.galnolio.ui.adapter.AppListAdapter;
import com.dorvarix.galnolio.util.AccessibilityUtils;
import com.dorvarix.galnolio.util.AppListLoadListener;
import com.dorvarix.galnolio.util.AppListLoadTask;
import com.dorvarix.galnolio.wallpaper.AppLockState;

import java.util.List;

import com.dorvarix.galnolio.R;

/**
 * notification widget settings fragment.
 */
public final class NotificationSettingsFragment extends BaseFragment implements View.OnClickListener, AppListLoadListener {
    private View rootView;

    /**
     * Package-private, like appListView and appListAdapter, so NotificationAppsCallback can fill
     * the list and switch between the loading view and the list.
     */
    View loadingView;

    ListView appListView;

    /**
     * Created with the fragment and bound to the looper of the thread that constructs it;
     * NotificationAppsCallback runs on that thread.
     */
    private Handler handler = new Handler(new NotificationAppsCallback(this));

    AppListAdapter appListAdapter;

    @Override
    public final void onAppsLoaded(List<AppLockState> apps) {
        // Message code 1 is set, but the callback does not check the code.
        Message message = handler.obtainMessage(1);
        message.obj = apps;
        // Posting hands the list to the handler's thread before any view is touched.
        handler.sendMessage(message);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result for code 66 closes the activity, whatever the result code.
        if (requestCode == 66) {
            getActivity().finish();
        }
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_enable:
                // If the service is already on, there is nothing to enable, so the activity just
                // closes.
                if (!AccessibilityUtils.isAccessibilityServiceEnabled(getActivity())) {
                    new SweetAlertDialog(getActivity(), SweetAlertDialog.CUSTOM_IMAGE_TYPE).setTitleText(getString(R.string.widget_label_notification))
                            .setContentText(getString(R.string.widget_notification_enable_tip)).setCustomImage(R.drawable.ic_launcher)
                            .setConfirmClickListener(new NotificationEnableListener(this)).show();
                    // Breaking here keeps the activity open while the dialog is shown.
                    break;
                }
                getActivity().finish();
                break;
            case R.id.tv_disable:
                if (AccessibilityUtils.isAccessibilityServiceEnabled(getActivity())) {
                    new SweetAlertDialog(getActivity(), SweetAlertDialog.CUSTOM_IMAGE_TYPE).setTitleText(getString(R.string.widget_label_notification))
                            .setContentText(getString(R.string.widget_notification_disable_tip)).setCustomImage(R.drawable.ic_launcher)
                            .setConfirmClickListener(new NotificationDisableListener(this)).show();
                    break;
                }
                getActivity().finish();
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The load starts in onCreate, before onCreateView looks up the list and loading views.
        new AppListLoadTask(getActivity(), this).execute();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_widget_notification_settings, container, false);

            rootView.findViewById(R.id.tv_enable).setOnClickListener(this);
            rootView.findViewById(R.id.tv_disable).setOnClickListener(this);
            loadingView = rootView.findViewById(R.id.rl_loading);
            appListView = (ListView) rootView.findViewById(R.id.lv_app_list);
        }
        return rootView;
    }
}
