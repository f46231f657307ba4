/*
 * Reads colors, indicator height and text size from the view's style attributes, falling back to
 * app resources, and inflates the container that holds the tabs. setViewPager registers this view
 * with the pager and calls buildTitles, which makes one tab per adapter page and tags each with
 * its page index. From then on the pager drives the row: onPageSelected recolors the tabs through
 * selectTitle, and onAdapterChanged rebuilds them. A tapped tab goes the other way, through
 * onClick to setCurrentItem. No tabs exist until setViewPager has been called.
 */
package com.dorvarix.galnolio.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvarix.galnolio.R;

/**
 * Row of page titles for a ViewPager, one equal-width tab per page, with a bar under the title of
 * the current page. Titles come from the adapter's getPageTitle; tapping a title shows its page and
 * the row follows every page change of the pager.
 */
public class ViewMsgTitleIndict extends LinearLayout implements ViewPager.OnPageChangeListener,
        ViewPager.OnAdapterChangeListener, View.OnClickListener {
    /**
     * Its children are the tabs in page order, so child index equals page index; selectTitle
     * depends on this.
     */
    private LinearLayout titlesLayout;
    private ViewPager viewPager;
    private int defaultTextColor;
    private int selectedTextColor;
    /**
     * In pixels; the indicator's layout height is set to it.
     */
    private int indicatorHeight;
    /**
     * Already in pixels, because getDimension converts the attribute's unit.
     */
    private float textSize;

    public ViewMsgTitleIndict(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setOrientation(VERTICAL);
        Resources res = context.getResources();
        TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.ViewMsgTitleIndict);
        this.defaultTextColor = a.getColor(R.styleable.ViewMsgTitleIndict_textColor_default,
                res.getColor(R.color.default_defalult_color));
        this.selectedTextColor = a.getColor(R.styleable.ViewMsgTitleIndict_textColor_selected,
                res.getColor(R.color.default_select_color));
        this.indicatorHeight = a.getDimensionPixelSize(R.styleable.ViewMsgTitleIndict_indicatorHeight,
                res.getDimensionPixelSize(R.dimen.default_indicator_height));
        this.textSize = a.getDimension(R.styleable.ViewMsgTitleIndict_textSize,
                res.getDimension(R.dimen.default_text_size));
        // Values are copied out above, so the TypedArray can be released here.
        a.recycle();
        inflate(context, R.layout.view_message_indicator, this);
        this.titlesLayout = (LinearLayout) findViewById(R.id.ll_page_titles);
    }

    public void setViewPager(ViewPager viewPager) {
        // Detaches from the previous pager, so its page and adapter changes no longer reach this
        // row.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
            this.viewPager.removeOnAdapterChangeListener(this);
        }
        this.viewPager = viewPager;
        // Added, not set, so the pager's own page change listener (if any) keeps working.
        viewPager.addOnPageChangeListener(this);
        viewPager.addOnAdapterChangeListener(this);
        buildTitles();
    }

    /**
     * One tab per page of the current adapter; the tab of the current item is marked.
     */
    private void buildTitles() {
        // Old tabs are removed first, so the tab count always matches the current adapter's page
        // count.
        this.titlesLayout.removeAllViews();
        PagerAdapter adapter = this.viewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0, count = adapter.getCount(); i < count; i++) {
            View tab = inflater.inflate(R.layout.layout_view_pager_tab_indicator, this.titlesLayout, false);
            TextView title = (TextView) tab.findViewById(R.id.view_message_title);
            CharSequence text = adapter.getPageTitle(i);
            // A page without a title gets an empty tab rather than a missing one.
            title.setText(text == null ? "" : text);
            // Pixel unit, because textSize is already in pixels; a scaled unit would apply the
            // density a second time.
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
            View indicator = tab.findViewById(R.id.view_message_title_indicator);
            ViewGroup.LayoutParams params = indicator.getLayoutParams();
            params.height = this.indicatorHeight;
            indicator.setLayoutParams(params);
            // Every indicator gets the selected color; selectTitle only switches its visibility.
            indicator.setBackgroundColor(this.selectedTextColor);
            // The page index, read back by onClick.
            tab.setTag(i);
            tab.setOnClickListener(this);
            this.titlesLayout.addView(tab);
        }
        selectTitle(this.viewPager.getCurrentItem());
    }

    private void selectTitle(int position) {
        for (int i = 0, count = this.titlesLayout.getChildCount(); i < count; i++) {
            View tab = this.titlesLayout.getChildAt(i);
            // A position with no tab, for example -1 from an empty pager, leaves every tab
            // unselected.
            boolean selected = i == position;
            tab.setSelected(selected);
            ((TextView) tab.findViewById(R.id.view_message_title))
                    .setTextColor(selected ? this.selectedTextColor : this.defaultTextColor);
            // INVISIBLE rather than GONE keeps the bar's space, so the tab height stays the same
            // when the selection moves.
            tab.findViewById(R.id.view_message_title_indicator)
                    .setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (this.viewPager != null) {
            // The tab is recolored later by onPageSelected, once the pager reports the change.
            this.viewPager.setCurrentItem((Integer) v.getTag());
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        selectTitle(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onAdapterChanged(ViewPager viewPager, PagerAdapter oldAdapter, PagerAdapter newAdapter) {
        // Any adapter swap, including to null, rebuilds the tabs; a null adapter leaves the row
        // empty.
        buildTitles();
    }
}
