/*
 * Lists eight unlock methods from parallel icon and name arrays and flags the one whose index
 * equals AppSettings.getLockerModeType(). Index 0 uses label_lock_type_none, and
 * LockTypeClickListener applies it at once, while any other index opens PreViewActivity. The
 * appSettings and context fields are package-private so that listener can use them.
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

public final class LockTypeAdapter extends BaseAdapter {
    Context context;
    /**
     * In the same order as lockTypeNames: position i in both arrays and the stored mode type all
     * refer to one entry, so 4, for example, is the pattern icon and label.
     */
    private int[] lockTypeIcons = new int[]{R.drawable.unlock_slide, R.drawable.unlock_ppicture, R.drawable.unlock_lpicture, R.drawable.unlock_dpicture, R.drawable.unlock_pattern, R.drawable.unlock_cpattern, R.drawable.unlock_digit, R.drawable.unlock_ring};
    private int[] lockTypeNames = new int[]{R.string.label_lock_type_none, R.string.label_lock_type_ppicture, R.string.label_lock_type_lpicture, R.string.label_lock_type_dpicture, R.string.label_lock_type_pattern, R.string.label_lock_type_cpattern, R.string.label_lock_type_digit, R.string.label_lock_type_ring};
    private LayoutInflater inflater;
    AppSettings appSettings;

    public LockTypeAdapter(Context context) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.appSettings = AppSettings.getInstance(context);
        this.context = context;
    }

    @Override
    public final int getCount() {
        // The names array sets the count, so both arrays must keep the same length.
        return this.lockTypeNames.length;
    }

    @Override
    public final Object getItem(int position) {
        return this.lockTypeNames[position];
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
        typeNameView.setText(this.lockTypeNames[position]);
        iconView.setImageResource(this.lockTypeIcons[position]);
        // For example, a stored mode of 6 flags row 6 (digit) only, and a stored value outside 0
        // to 7 flags no row.
        if (appSettings.getLockerModeType() == position) {
            flagView.setVisibility(View.VISIBLE);
        } else {
            flagView.setVisibility(View.GONE);
        }
        // flagView is passed so the listener can wobble it when the current entry is tapped again.
        rootView.setOnClickListener(new LockTypeClickListener(this, position, flagView));
        return rootView;
    }
}
