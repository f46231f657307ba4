/*
 * Lists three lock screen styles from parallel icon and name arrays and marks the one whose index
 * equals AppSettings.getLockerScreenType(). Child views are found through ViewFinder instead of a
 * holder. Each row gets a LockScreenClickListener that opens PreViewActivity for that index rather
 * than changing the setting here.
 */
package com.dorvarix.galnolio.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvarix.galnolio.prefs.AppSettings;
import com.dorvarix.galnolio.util.ViewFinder;

import com.dorvarix.galnolio.R;

public final class LockScreenAdapter extends BaseAdapter {
    Context context;
    private AppSettings appSettings;
    /**
     * Parallel to lockScreenNames: index i in both arrays describes the same style, and that same
     * index is compared with getLockerScreenType().
     */
    private int[] lockScreenIcons = new int[]{R.drawable.unlock_slide, R.drawable.unlock_mylover, R.drawable.unlock_myname};
    private int[] lockScreenNames = new int[]{R.string.label_lock_type_slide, R.string.label_lock_type_mylover, R.string.label_lock_type_myname};
    private LayoutInflater inflater;

    public LockScreenAdapter(Context context) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.appSettings = AppSettings.getInstance(context);
        this.context = context;
    }

    @Override
    public final int getCount() {
        // The count comes from the names array, so both arrays must keep the same length or
        // getView will read past the end of the icons.
        return this.lockScreenNames.length;
    }

    @Override
    public final Object getItem(int position) {
        // Returns the string resource id, not the text.
        return this.lockScreenNames[position];
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View rootView;
        if (convertView == null) {
            rootView = this.inflater.inflate(R.layout.list_lock_type_item, parent, false);
        } else {
            rootView = convertView;
        }
        ImageView iconView = (ImageView) ViewFinder.findView(rootView, R.id.iv_lock_type);
        ImageView flagView = (ImageView) ViewFinder.findView(rootView, R.id.iv_current_flag);
        TextView typeNameView = (TextView) ViewFinder.findView(rootView, R.id.tv_lock_type_name);
        typeNameView.setText(this.lockScreenNames[position]);
        iconView.setImageResource(this.lockScreenIcons[position]);
        // The setting is read again on every bind, so a change saved elsewhere shows once the list
        // is redrawn; both branches set the visibility because rows are recycled.
        if (this.appSettings.getLockerScreenType() == position) {
            flagView.setVisibility(View.VISIBLE);
        } else {
            flagView.setVisibility(View.GONE);
        }
        rootView.setOnClickListener(new LockScreenClickListener(this, position));
        return rootView;
    }
}
