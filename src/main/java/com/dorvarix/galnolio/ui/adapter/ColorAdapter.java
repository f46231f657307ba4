/*
 * Lists a fixed array of colors as circles and shows a flag on the row whose color equals
 * selectedColor. Rows are recycled through a ColorViewHolder kept in the view tag. Each row gets a
 * ColorClickListener that writes its color into selectedColor, redraws the list and then informs
 * the optional ColorSelectListener.
 */
package com.dorvarix.galnolio.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dorvarix.galnolio.ui.view.CircleColorView;

import com.dorvarix.galnolio.R;

public final class ColorAdapter extends BaseAdapter {
    /**
     * May be null; ColorClickListener checks it before calling.
     */
    ColorSelectListener listener;
    int[] colors;
    private LayoutInflater inflater;
    /**
     * Compared by value, so if the array holds the same color twice, both rows show the flag, and
     * a color that is not in the array flags no row.
     */
    int selectedColor;

    /**
     * The colors array is stored by reference, and getItem returns its entries boxed as Integer.
     */
    public ColorAdapter(int[] colors, Context context, int selectedColor, ColorSelectListener listener) {
        this.listener = listener;
        this.colors = colors;
        this.inflater = LayoutInflater.from(context);
        this.selectedColor = selectedColor;
    }

    @Override
    public final int getCount() {
        return this.colors.length;
    }

    @Override
    public final Object getItem(int position) {
        return this.colors[position];
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ColorViewHolder viewHolder;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.list_item_color_picker, parent, false);
            viewHolder = new ColorViewHolder(this, (byte) 0);
            viewHolder.colorView = (CircleColorView) convertView.findViewById(R.id.circle_color_view);
            viewHolder.flagView = (ImageView) convertView.findViewById(R.id.iv_current_flag);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ColorViewHolder) convertView.getTag();
        }
        viewHolder.colorView.setColor(this.colors[position]);
        // Both branches set the visibility because a recycled view may still show the flag from
        // the row it held before.
        if (this.selectedColor == this.colors[position]) {
            viewHolder.flagView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.flagView.setVisibility(View.GONE);
        }
        convertView.setOnClickListener(new ColorClickListener(this, position));
        return convertView;
    }
}
