package com.dorvarix.galnolio.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.File;

import com.dorvarix.galnolio.prefs.AppSettings;
import com.dorvarix.galnolio.util.BitmapUtils;
import com.dorvarix.galnolio.util.PatternImages;

import com.dorvarix.galnolio.R;

/**
 * Keypad of the ring lock: ten picture keys fibv_0..fibv_9 on a circle, 1 at the top and going
 * clockwise to 9 and 0, with the backspace key btn_del in the middle. Each key is a fifth of the
 * view's side. The ring through the keys, the pressed keys and the backspace key take the ring
 * color; the pictures are cut to the ring contour.
 */
public class RingPasswordView extends FrameLayout {
    private static final int[] KEY_IDS = { R.id.fibv_0, R.id.fibv_1, R.id.fibv_2, R.id.fibv_3, R.id.fibv_4,
            R.id.fibv_5, R.id.fibv_6, R.id.fibv_7, R.id.fibv_8, R.id.fibv_9 };

    private AppSettings settings;
    private View[] keys = new View[KEY_IDS.length];
    private View deleteKey;
    private Paint ringPaint = new Paint();
    private int color;
    private Bitmap contour;

    public RingPasswordView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        inflate(context, R.layout.layout_ring_password_view, this);
        this.settings = AppSettings.getInstance(context);
        for (int digit = 0; digit < KEY_IDS.length; digit++) {
            this.keys[digit] = findViewById(KEY_IDS[digit]);
        }
        this.deleteKey = findViewById(R.id.btn_del);

        this.ringPaint.setAntiAlias(true);
        this.ringPaint.setStyle(Paint.Style.STROKE);
        this.ringPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.0f,
                context.getResources().getDisplayMetrics()));
        // The ring is drawn in onDraw, which a ViewGroup skips unless told otherwise.
        setWillNotDraw(false);

        onContourChanged();
    }

    /**
     * Reloads the picture of the key of {@code digit} (0..9) from files/&lt;digit&gt;ring_image.png,
     * or the "add picture" image while none was chosen, cut to the ring contour.
     */
    public void loadBitmap(int digit) {
        final File ringImage = new File(PatternImages.getRingImagePath(getContext(), digit));
        Bitmap bitmap;
        if (ringImage.exists()) {
            bitmap = BitmapFactory.decodeFile(ringImage.getAbsolutePath());
        } else {
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.picture_add);
        }
        final Bitmap picture = BitmapUtils.maskBitmap(bitmap, this.contour, 1);
        ((ImageView) this.keys[digit]).setImageDrawable(
                KeyDrawables.createPictureKey(getResources(), picture, this.contour, this.color));
    }

    /**
     * Re-reads the ring color and contour, then redraws the ring, the pictures and the backspace
     * key with them.
     */
    public void onContourChanged() {
        this.color = this.settings.getRingColor();
        this.contour = KeyDrawables.loadContour(getContext(), this.settings.getRingContour());
        for (int digit = 0; digit < KEY_IDS.length; digit++) {
            loadBitmap(digit);
        }
        ((ImageView) this.deleteKey).setImageDrawable(PatternImages.createRingBackspaceDrawable(getContext()));
        // Half as opaque as the color itself, so the ring stays behind the pictures.
        this.ringPaint.setColor(this.color & 0x88FFFFFF);
        invalidate();
    }

    /**
     * The listener goes to the keys, not to the keypad itself: the caller tells the keys apart by
     * their ids.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        for (View key : this.keys) {
            key.setOnClickListener(l);
        }
        this.deleteKey.setOnClickListener(l);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int height = MeasureSpec.getSize(heightMeasureSpec);
        // Square by preference: the smaller of the sides the parent limits, or the screen width
        // when it limits neither.
        int side;
        if (widthMode == MeasureSpec.UNSPECIFIED && heightMode == MeasureSpec.UNSPECIFIED) {
            side = getResources().getDisplayMetrics().widthPixels;
        } else if (widthMode == MeasureSpec.UNSPECIFIED) {
            side = height;
        } else if (heightMode == MeasureSpec.UNSPECIFIED) {
            side = width;
        } else {
            side = Math.min(width, height);
        }
        setMeasuredDimension(resolveSize(side, widthMeasureSpec), resolveSize(side, heightMeasureSpec));

        final int keySpec = MeasureSpec.makeMeasureSpec(getKeySize(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(keySpec, keySpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        final int keySize = getKeySize();
        final float centerX = (right - left) / 2f;
        final float centerY = (bottom - top) / 2f;
        final float radius = getRingRadius();
        for (int digit = 0; digit < KEY_IDS.length; digit++) {
            // Position 0 is the top; 1 takes it and 0 comes last.
            final int position = (digit + 9) % 10;
            final double angle = Math.toRadians(-90 + 36 * position);
            final int x = Math.round(centerX + radius * (float) Math.cos(angle) - keySize / 2f);
            final int y = Math.round(centerY + radius * (float) Math.sin(angle) - keySize / 2f);
            this.keys[digit].layout(x, y, x + keySize, y + keySize);
        }
        final int x = Math.round(centerX - keySize / 2f);
        final int y = Math.round(centerY - keySize / 2f);
        this.deleteKey.layout(x, y, x + keySize, y + keySize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, getRingRadius(), this.ringPaint);
    }

    /** A key is a fifth of the shorter side, so ten of them fit around the ring without touching. */
    private int getKeySize() {
        return Math.min(getMeasuredWidth(), getMeasuredHeight()) / 5;
    }

    /** Distance from the center to the key centers: the keys touch the edge of the view. */
    private float getRingRadius() {
        return (Math.min(getMeasuredWidth(), getMeasuredHeight()) - getKeySize()) / 2f;
    }
}
