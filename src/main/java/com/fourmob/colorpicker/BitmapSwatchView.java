/*
 * Draws a picker swatch from an image resource rather than a plain color, tinting it with the
 * app's main color. A checkmark is shown only when the swatch was created as selected. On click,
 * the same int it was built with is passed to the ColorSelectionListener.
 */
package com.fourmob.colorpicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dorvarix.galnolio.util.BitmapUtils;

import com.dorvarix.galnolio.R;

/**
 * A swatch view showing a tinted image resource for selection and display.
 */
public final class BitmapSwatchView extends FrameLayout implements View.OnClickListener {
	/**
	 * Holds a drawable resource id, not a color value: it is decoded as a bitmap and is also the
	 * value reported on click.
	 */
	private int color;
	private ColorSelectionListener listener;
	private ImageView swatchImage;
	private ImageView checkmarkImage;

	public BitmapSwatchView(Context context, int color, boolean selected, ColorSelectionListener listener) {
		super(context);
		this.color = color;
		this.listener = listener;
		LayoutInflater.from(context).inflate(R.layout.layout_color_picker_swatch, this);
		this.swatchImage = (ImageView) this.findViewById(R.id.color_picker_swatch);
		this.checkmarkImage = (ImageView) this.findViewById(R.id.color_picker_checkmark);

		// The bitmap decoded from this resource is tinted by BitmapUtils.tintBitmap with the app
		// main color and a factor of 0.6.
		Bitmap bmp = BitmapFactory.decodeResource(getResources(), color);
		this.swatchImage.setImageBitmap((BitmapUtils.tintBitmap(getResources().getColor(R.color.app_main_color), bmp, 0.6f)));
		if (selected) {
			checkmarkImage.setVisibility(View.VISIBLE);
		} else {
			checkmarkImage.setVisibility(View.GONE);
		}
		this.setOnClickListener(this);
	}

	@Override
	public final void onClick(View v) {
		// With a null listener, clicks do nothing.
		if (listener != null) {
			listener.onColorSelected(color);
		}
	}
}
