/*
 * Plain color swatch: its single layer is drawn in the given color, and a checkmark shows only
 * when it was built as selected. On click, it passes the color to its ColorChangeListener through
 * onColorChanged.
 */
package com.fourmob.colorpicker;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dorvarix.galnolio.R;

/**
 * A color swatch view for selection and display.
 */
public final class ColorSwatchView extends FrameLayout implements View.OnClickListener {
	private int color;
	private ColorChangeListener listener;
	private ImageView swatchImage;
	private ImageView checkmarkImage;

	public ColorSwatchView(Context context, int color, boolean selected, ColorChangeListener listener) {
		super(context);
		this.color = color;
		this.listener = listener;
		LayoutInflater.from(context).inflate(R.layout.layout_color_picker_swatch, this);
		this.swatchImage = (ImageView) this.findViewById(R.id.color_picker_swatch);
		this.checkmarkImage = (ImageView) this.findViewById(R.id.color_picker_checkmark);
		
		// One layer from color_picker_swatch is wrapped in SwatchDrawable, which tints it with the
		// color using SRC_ATOP and scales the HSV value by 0.7 while the swatch is pressed or
		// focused.
		Drawable[] layers = new Drawable[1];
		layers[0] = getContext().getResources().getDrawable(R.drawable.color_picker_swatch);
		this.swatchImage.setImageDrawable(new SwatchDrawable(layers, color));
		if (selected) {
			checkmarkImage.setVisibility(View.VISIBLE);
		} else {
			checkmarkImage.setVisibility(View.GONE);
		}
		this.setOnClickListener(this);
	}

	@Override
	public final void onClick(View v) {
		// With a null listener, clicks are ignored.
		if (listener != null) {
			listener.onColorChanged(color);
		}
	}
}
