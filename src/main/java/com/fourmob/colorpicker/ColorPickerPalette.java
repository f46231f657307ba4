/*
 * Lays out swatches in a table with columnCount cells per row. configure must run first to set the
 * pixel sizes, column count and one of two listeners. Each setColors method clears the table,
 * builds one swatch per int, and fills rows in alternating direction, so the rows read in a snake
 * order. Each swatch gets an accessibility label with its position, and placeholders fill out the
 * last row. The bitmap variant uses selectionListener and the plain variant uses swatchListener,
 * so the overload of configure must match the fill method.
 */
package com.fourmob.colorpicker;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.dorvarix.galnolio.R;

/**
 * A color picker custom view which creates an table layout of color swatches to
 * select from.
 */
public class ColorPickerPalette extends TableLayout {
	/**
	 * Format strings with one slot for the swatch position; both are loaded by configure.
	 */
	private String swatchDescription;
	private String selectedSwatchDescription;

	/**
	 * Pixel size and margin used for every swatch and placeholder. Both stay 0 until configure
	 * runs.
	 */
	private int swatchSize;
	private int swatchMargin;
	/**
	 * Number of cells per row. It must be positive before filling, because a row is closed only
	 * when its count reaches this value.
	 */
	private int columnCount;
	/**
	 * Listener passed to BitmapSwatchView swatches. Only the ColorSelectionListener overload of
	 * configure sets it.
	 */
	public ColorSelectionListener selectionListener;
	/**
	 * Listener passed to ColorSwatchView swatches. Only the ColorChangeListener overload of
	 * configure sets it.
	 */
	public ColorChangeListener swatchListener;
	
	public ColorPickerPalette(Context context) {
		super(context);
	}

	public ColorPickerPalette(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	

	/**
	 * A sizeSwatch of 1 picks the large dimensions; any other value picks the small ones.
	 */
	public final void configure(int sizeSwatch, int columnCount, ColorChangeListener listener) {
		this.columnCount = columnCount;
		Resources res = getResources();
		if (sizeSwatch == 1) {
			swatchSize = res.getDimensionPixelSize(R.dimen.color_swatch_large);
			swatchMargin = res.getDimensionPixelSize(R.dimen.color_swatch_margins_large);
		} else {
			swatchSize = res.getDimensionPixelSize(R.dimen.color_swatch_small);
			swatchMargin = res.getDimensionPixelSize(R.dimen.color_swatch_margins_small);
		}
		swatchListener = listener;
		swatchDescription = res.getString(R.string.color_swatch_description);
		selectedSwatchDescription = res.getString(R.string.color_swatch_description_selected);
	}
	
	/**
	 * Sizes swatches the same way as the other overload, but stores the selection listener and
	 * leaves swatchListener unchanged.
	 */
	public final void configure(int sizeSwatch, int columnCount, ColorSelectionListener listener) {
		this.columnCount = columnCount;
		Resources res = getResources();
		if (sizeSwatch == 1) {
			swatchSize = res.getDimensionPixelSize(R.dimen.color_swatch_large);
			swatchMargin = res.getDimensionPixelSize(R.dimen.color_swatch_margins_large);
		} else {
			swatchSize = res.getDimensionPixelSize(R.dimen.color_swatch_small);
			swatchMargin = res.getDimensionPixelSize(R.dimen.color_swatch_margins_small);
		}
		selectionListener = listener;
		swatchDescription = res.getString(R.string.color_swatch_description);
		selectedSwatchDescription = res.getString(R.string.color_swatch_description_selected);
	}
	
	/**
	 * Each int is passed to BitmapSwatchView as an image resource id. Every entry equal to
	 * selectedColor gets a checkmark, so duplicates are all marked. A null array returns before
	 * removeAllViews, so the current rows stay.
	 */
	public final void setColorsWithBitmapSwatchView(int[] colors, int selectedColor) {
		if (colors == null)
			return;
		this.removeAllViews();
		// tableElements is the 1-based position of the swatch in the input array. rowElements
		// counts the swatches placed in the current row, and rowNumber sets that row's fill
		// direction.
		int tableElements = 0;
		int rowElements = 0;
		int rowNumber = 0;
		TableRow row = createRow();
		for (int color : colors) {
			tableElements++;
			BitmapSwatchView swatch = new BitmapSwatchView(getContext(), color, color == selectedColor, selectionListener);
			TableRow.LayoutParams params =
					new TableRow.LayoutParams(swatchSize, swatchSize);
			params.setMargins(swatchMargin, swatchMargin, swatchMargin, swatchMargin);
			swatch.setLayoutParams(params);
			updateContentDescription(rowNumber, tableElements, rowElements, color == selectedColor, swatch);
			addSwatchToRow(row, swatch, rowNumber);
			rowElements++;
			// A full row is attached and a new one started; the new rowNumber flips the fill
			// direction.
			if (rowElements == columnCount) {
				addView(row);
				row = createRow();
				rowElements = 0;
				rowNumber++;
			}
		}
		// A partial last row is padded with placeholders up to columnCount so its cells line up
		// with the rows above. For example, 10 colors in 4 columns leave 2 swatches in row 2,
		// padded with 2 placeholders.
		if (rowElements > 0) {
			while (rowElements != columnCount) {
				addSwatchToRow(row, createPlaceholderView(), rowNumber);
				rowElements++;
			}
			addView(row);
		}
	}

	/**
	 * Builds the same layout as the bitmap variant, but with ColorSwatchView swatches wired to
	 * swatchListener. An empty array leaves the table empty.
	 */
	public final void setColorsWithSwatchView(int[] colors, int selectedColor) {
		if (colors == null) {
			return;
		}
		this.removeAllViews();
		int tableElements = 0;
		int rowElements = 0;
		int rowNumber = 0;
		TableRow row = createRow();
		for (int color : colors) {
			tableElements++;
			ColorSwatchView swatch = new ColorSwatchView(getContext(), color, color == selectedColor, swatchListener);
			TableRow.LayoutParams params = new TableRow.LayoutParams(swatchSize, swatchSize);
			params.setMargins(swatchMargin, swatchMargin, swatchMargin, swatchMargin);
			swatch.setLayoutParams(params);
			updateContentDescription(rowNumber, tableElements, rowElements, color == selectedColor, swatch);
			addSwatchToRow(row, swatch, rowNumber);
			rowElements++;
			if (rowElements == columnCount) {
				addView(row);
				row = createRow();
				rowElements = 0;
				rowNumber++;
			}
		}
		if (rowElements > 0) {
			while (rowElements != columnCount) {
				addSwatchToRow(row, createPlaceholderView(), rowNumber);
				rowElements++;
			}
			addView(row);
		}
	}

	/**
	 * Creates a placeholder image view for padding.
	 *
	 * @return placeholder image view.
	 */
	private ImageView createPlaceholderView() {
		// Placeholders have no content or listener and only take up a cell of swatch size.
		ImageView view = new ImageView(getContext());
		TableRow.LayoutParams params = new TableRow.LayoutParams(swatchSize, swatchSize);
		params.setMargins(swatchMargin, swatchMargin, swatchMargin, swatchMargin);
		view.setLayoutParams(params);
		return view;
	}

	/**
	 * For even rows, place is the 1-based input index. For odd rows, with 4 columns, the first
	 * swatch of row 1 (idx 5, columnNumber 0) gets place 2*4-0 = 8 and the next one gets 7. This
	 * matches their left-to-right order after they are prepended.
	 */
	private void updateContentDescription(int rowNumber, int idx, int columnNumber,
										  boolean isSelectedColor, View swatch) {
		int place = idx;
		if (rowNumber % 2 != 0) {
			// Odd rows are filled from the start, so the position is counted from the row's end.
			place = (rowNumber + 1) * columnCount - columnNumber;
		}
		swatch.setContentDescription(isSelectedColor ?
				String.format(selectedSwatchDescription, place) :
				String.format(swatchDescription, place));
	}

	/**
	 * Add swatch to a row. Even rows get the swatch at the end, odd rows at the start.
	 *
	 * @param row row to add swatch to.
	 * @param rowNumber index of row in the table.
	 * @param swatch swatch to add to row.
	 */
	private static void addSwatchToRow(TableRow row, View swatch, int rowNumber) {
		// Prepending on odd rows gives a snake order: row 0 reads left to right, row 1 right to
		// left, and so on.
		if (rowNumber % 2 == 0) {
			row.addView(swatch);
		} else {
			row.addView(swatch, 0);
		}
	}

	/**
	 * Each row wraps its content, so its size comes from the fixed-size cells.
	 */
	private TableRow createRow() {
		TableRow row = new TableRow(getContext());
		row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		return row;
	}
}
