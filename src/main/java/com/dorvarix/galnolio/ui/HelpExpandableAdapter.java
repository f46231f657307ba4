/*
 * Feeds the help screen's expandable list from two parallel arrays on HelpActivity: helpTitles
 * supplies the groups, and helpContents supplies the single answer under each. Each row view is
 * inflated once and then reused through a holder stored as the view's tag.
 */
package com.dorvarix.galnolio.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.dorvarix.galnolio.R;

final class HelpExpandableAdapter
        extends BaseExpandableListAdapter {
    final HelpActivity helpActivity;
    private Context context;
    private LayoutInflater inflater;

    public HelpExpandableAdapter(HelpActivity helpActivity, Context context) {
        super();
        this.helpActivity = helpActivity;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public final Object getChild(int groupPosition, int childPosition) {
        // getChildView does not use this value; it takes its text directly from helpContents.
        return "";
    }

    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        HelpChildViewHolder holder;
        // A null convertView means there is no recycled row, so the row is inflated, its text view
        // is looked up once, and the holder is stored as the tag; otherwise the holder is read
        // back from the tag.
        if (convertView == null) {
            holder = new HelpChildViewHolder(helpActivity);
            convertView = this.inflater.inflate(R.layout.child, null);
            holder.answerView = ((TextView) convertView.findViewById(R.id.textView));
            convertView.setTag(holder);
        } else {
            holder = (HelpChildViewHolder) convertView.getTag();
        }
        // The array is indexed by group, so helpContents must be at least as long as helpTitles,
        // or this line throws.
        holder.answerView.setText(this.helpActivity.helpContents[groupPosition]);
        return convertView;
    }

    @Override
    public final int getChildrenCount(int groupPosition) {
        // Each group holds exactly one child, which is its answer.
        return 1;
    }

    @Override
    public final Object getGroup(int groupPosition) {
        return this.helpActivity.helpTitles[groupPosition];
    }

    @Override
    public final int getGroupCount() {
        // The group count comes only from helpTitles.
        return this.helpActivity.helpTitles.length;
    }

    @Override
    public final long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        HelpGroupViewHolder holder;
        if (convertView == null) {
            holder = new HelpGroupViewHolder(helpActivity);
            convertView = this.inflater.inflate(R.layout.group, null);
            holder.titleView = ((TextView) convertView.findViewById(R.id.group));
            convertView.setTag(holder);
        } else {
            holder = (HelpGroupViewHolder) convertView.getTag();
        }
        holder.titleView.setText(this.helpActivity.helpTitles[groupPosition]);
        return convertView;
    }

    @Override
    public final boolean hasStableIds() {
        // Ids equal positions, as returned by getGroupId and getChildId.
        return true;
    }

    @Override
    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        // Answer rows cannot be selected.
        return false;
    }
}
