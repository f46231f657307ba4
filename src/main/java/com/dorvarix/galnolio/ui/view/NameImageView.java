package com.dorvarix.galnolio.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dorvarix.galnolio.prefs.AppSettings;
import com.dorvarix.galnolio.util.BitmapUtils;
import com.dorvarix.galnolio.util.DrawableIds;

import java.io.File;

import com.dorvarix.galnolio.R;

/**
 * The name picture: files/name_image.png (written by CropImageActivity), or picture_add while
 * there is none, cut to the name-image contour chosen in NameLockerSettingsFragment. The contour
 * index picks the mask from DrawableIds.touchedIcons, as PatternImages does for the other pictures.
 * With niv_radius set the view is a square of twice that radius.
 */
public class NameImageView extends ImageView {
    private int radius;

    public NameImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.NameImageView);
        this.radius = a.getDimensionPixelSize(R.styleable.NameImageView_niv_radius, 0);
        a.recycle();
        loadImage();
    }

    /**
     * Decodes and masks the picture again, e.g. after a new crop or another contour.
     */
    public void loadImage() {
        Context context = getContext();
        File imageFile = new File(context.getFilesDir(), "name_image.png");
        Bitmap bitmap = null;
        if (imageFile.exists()) {
            bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
        }
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.picture_add);
        }
        int contour = AppSettings.getInstance(context).getNameImageContour();
        if (bitmap != null && contour >= 0 && contour < DrawableIds.touchedIcons.length) {
            Bitmap mask = BitmapFactory.decodeResource(context.getResources(), DrawableIds.touchedIcons[contour]);
            if (mask != null) {
                bitmap = BitmapUtils.maskBitmap(bitmap, mask, 1);
            }
        }
        setImageBitmap(bitmap);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (this.radius > 0) {
            setMeasuredDimension(this.radius * 2, this.radius * 2);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
