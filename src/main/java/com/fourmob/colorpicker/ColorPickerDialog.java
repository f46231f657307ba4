package com.fourmob.colorpicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;

import com.dorvarix.galnolio.R;

/**
 * A dialog showing a palette of swatches to pick one from. Kind 1 shows ARGB colours
 * (ColorSwatchView) and tells the ColorChangeListener; kind 2 shows drawable ids as tinted
 * images (BitmapSwatchView) and tells the ColorSelectionListener. A pick becomes the selection
 * shown the next time and closes the dialog.
 */
public class ColorPickerDialog extends DialogFragment implements ColorChangeListener, ColorSelectionListener {
	private int titleResId = R.string.color_picker_default_title;
	private int[] items;
	private int selected;
	private int kind = 1;

	private ColorPickerPalette palette;
	private ColorChangeListener colorChangeListener;
	private ColorSelectionListener colorSelectionListener;

	/**
	 * Sets what the dialog shows; may be called again between two showings.
	 *
	 * @param titleResId string resource of the title.
	 * @param items ARGB colours (kind 1) or drawable ids (kind 2).
	 * @param selected the item shown with the checkmark.
	 * @param kind 1 colours, 2 drawables.
	 */
	public void init(int titleResId, int[] items, int selected, int kind) {
		this.titleResId = titleResId;
		this.items = items;
		this.selected = selected;
		this.kind = kind;
		refreshPalette();
	}

	public void setColorChangeListener(ColorChangeListener listener) {
		this.colorChangeListener = listener;
	}

	public void setColorSelectionListener(ColorSelectionListener listener) {
		this.colorSelectionListener = listener;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_color_picker_dialog, null);
		palette = (ColorPickerPalette) view.findViewById(R.id.color_picker);
		// Large swatches in four columns.
		if (kind == 2) {
			palette.configure(1, 4, (ColorSelectionListener) this);
		} else {
			palette.configure(1, 4, (ColorChangeListener) this);
		}
		refreshPalette();
		return new AlertDialog.Builder(getActivity())
				.setTitle(titleResId)
				.setView(view)
				.create();
	}

	@Override
	public void onColorChanged(int color) {
		selected = color;
		if (colorChangeListener != null) {
			colorChangeListener.onColorChanged(color);
		}
		picked();
	}

	@Override
	public void onColorSelected(int color) {
		selected = color;
		if (colorSelectionListener != null) {
			colorSelectionListener.onColorSelected(color);
		}
		picked();
	}

	/** The selection is kept in the fields, so the next showing marks it. */
	private void picked() {
		if (isAdded()) {
			dismiss();
		}
	}

	private void refreshPalette() {
		if (palette == null || items == null) {
			return;
		}
		if (kind == 2) {
			palette.setColorsWithBitmapSwatchView(items, selected);
		} else {
			palette.setColorsWithSwatchView(items, selected);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		palette = null;
	}
}
