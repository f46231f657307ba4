/*
 * Supplies the main menu rows, pairing each title from the main_menus string array with a normal
 * and a selected icon at the same index. selectedPosition starts at 0 and changes only through
 * setSelectedPosition, which redraws the list. getView then gives that row its selected icon in
 * the main color and gives every other row its normal icon in gray.
 */
package com.dorvarix.galnolio.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvarix.galnolio.util.ViewFinder;

import com.dorvarix.galnolio.R;

public final class MainMenuAdapter extends BaseAdapter {
    /**
     * Five entries each, indexed like titles; if main_menus holds more than five strings, getView
     * throws for the extra rows.
     */
    private int[] iconsNormal = new int[]{R.drawable.ic_theme_normal, R.drawable.ic_wallpaper_normal, R.drawable.ic_remind_normal, R.drawable.ic_switch_normal, R.drawable.ic_about_normal};
    private int[] iconsSelected = new int[]{R.drawable.ic_theme_select, R.drawable.ic_wallpaper_select, R.drawable.ic_remind_select, R.drawable.ic_switch_select, R.drawable.ic_about_select};
    private LayoutInflater inflater;
    private int normalColor;
    private int selectedColor;
    /**
     * Defaults to 0, so the first menu row is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition;
    private String[] titles;

    public MainMenuAdapter(Context context) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Resources resources = context.getResources();
        this.titles = resources.getStringArray(R.array.main_menus);
        this.normalColor = resources.getColor(R.color.drak_gray);
        this.selectedColor = resources.getColor(R.color.app_main_color);
    }

    public final int getSelectedPosition() {
        return this.selectedPosition;
    }

    public final void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // The redraw is needed; without it, the previously selected row would keep its highlight
        // until it was rebound.
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return this.titles.length;
    }

    @Override
    public final Object getItem(int position) {
        return this.titles[position];
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View rootView;
        if (convertView == null) {
            // Inflated with a null parent, so the layout params on the item's root element are not
            // applied.
            rootView = this.inflater.inflate(R.layout.layout_main_menu_item, null);
        } else {
            rootView = convertView;
        }
        ImageView iv_menu_item = (ImageView) ViewFinder.findView(rootView, R.id.iv_menu_item);
        TextView title = (TextView) ViewFinder.findView(rootView, R.id.tv_menu_item);
        // Both branches set the icon, text and color because a recycled view may carry the other
        // state; for example, with selectedPosition 2, row 2 gets ic_remind_select in
        // app_main_color.
        if (position != this.selectedPosition) {
            iv_menu_item.setImageResource(this.iconsNormal[position]);
            title.setText(this.titles[position]);
            title.setTextColor(this.normalColor);
        } else {
            iv_menu_item.setImageResource(this.iconsSelected[position]);
            title.setText(this.titles[position]);
            title.setTextColor(this.selectedColor);
        }
        return rootView;
    }
}
