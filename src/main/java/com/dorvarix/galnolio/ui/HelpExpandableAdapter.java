package com.dorvarix.galnolio.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.dorvarix.galnolio.R;

/**
 * Each help title is a group with exactly one child showing the entry at the same index in
 * helpContents.
 */
final class HelpExpandableAdapter
        extends BaseExpandableListAdapter {
    final HelpActivity helpActivity;
    private Context context;
    private LayoutInflater inflater;

    public HelpExpandableAdapter(HelpActivity paramHelpActivity, Context paramContext) {
        super();
        this.helpActivity = paramHelpActivity;
        this.context = paramContext;
        this.inflater = LayoutInflater.from(paramContext);
    }

    @Override
    public final Object getChild(int paramInt1, int paramInt2) {
        // The views do not use this; their text comes straight from helpContents.
        return "";
    }

    @Override
    public final long getChildId(int paramInt1, int paramInt2) {
        // Child id is its position within the group.
        return paramInt2;
    }

    @Override
    public final View getChildView(int paramInt1, int paramInt2, boolean paramBoolean, View convertView, ViewGroup paramViewGroup) {
        HelpChildViewHolder holder;
        if (convertView == null) {
            holder = new HelpChildViewHolder(helpActivity);
            convertView = this.inflater.inflate(R.layout.child, null);
            holder.titleView = ((TextView) convertView.findViewById(R.id.textView));
            convertView.setTag(holder);
        } else {
            // Recycled rows carry their holder in the tag, so findViewById runs only once per row.
            holder = (HelpChildViewHolder) convertView.getTag();
        }
        // Indexed by group, so helpContents needs at least as many entries as helpTitles.
        holder.titleView.setText(this.helpActivity.helpContents[paramInt1]);
        return convertView;
    }

    @Override
    public final int getChildrenCount(int paramInt) {
        return 1;
    }

    @Override
    public final Object getGroup(int paramInt) {
        return this.helpActivity.helpTitles[paramInt];
    }

    @Override
    public final int getGroupCount() {
        return this.helpActivity.helpTitles.length;
    }

    @Override
    public final long getGroupId(int paramInt) {
        return paramInt;
    }

    @Override
    public final View getGroupView(int paramInt, boolean paramBoolean, View convertView, ViewGroup paramViewGroup) {
        HelpGroupViewHolder holder;
        if (convertView == null) {
            holder = new HelpGroupViewHolder(helpActivity);
            convertView = this.inflater.inflate(R.layout.group, null);
            holder.titleView = ((TextView) convertView.findViewById(R.id.group));
            convertView.setTag(holder);
        } else {
            holder = (HelpGroupViewHolder) convertView.getTag();
        }
        holder.titleView.setText(this.helpActivity.helpTitles[paramInt]);
        return convertView;
    }

    /**
     * Ids are positions, so they stay stable only while the arrays are unchanged.
     */
    @Override
    public final boolean hasStableIds() {
        return true;
    }

    @Override
    public final boolean isChildSelectable(int paramInt1, int paramInt2) {
        // Children are display only.
        return false;
    }
}
