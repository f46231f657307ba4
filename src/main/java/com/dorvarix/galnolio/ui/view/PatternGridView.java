package com.dorvarix.galnolio.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.List;

/**
 * Touch handling and layout shared by the pattern views: a 3x3 grid filling the view (less its
 * padding), on which the user draws a pattern with one finger. A cell is added when the finger
 * comes within {@link #HIT_FACTOR} of a cell size from its center; a cell skipped in a straight
 * line (e.g. 0 to 2 passes over 1) is added on the way. The line joins the added cells and follows
 * the finger while the pattern is drawn.
 * <p>
 * Listener calls: onPatternStart when the first cell is hit, onPatternCellAdded for each cell,
 * onPatternDetected when the finger is lifted with at least one cell, onPatternCleared when a
 * touch takes away a pattern without starting a new one (a cancelled gesture, or a touch down
 * outside the cells while a pattern is shown). {@link #clearPattern()} tells no listener.
 */
public abstract class PatternGridView extends View {
    /** Hit radius around a cell center, as a fraction of the cell size. */
    private static final float HIT_FACTOR = 0.4f;

    private final List<Cell> pattern = new ArrayList<Cell>(9);
    private final boolean[][] patternDrawn = new boolean[3][3];
    private boolean patternInProgress;
    private boolean tactileFeedbackEnabled;
    private float touchX = -1;
    private float touchY = -1;

    /** Set by the subclasses' setOnPatternListener. */
    PatternListener listener;

    private final Paint linePaint = new Paint();
    private final Path linePath = new Path();

    PatternGridView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.linePaint.setAntiAlias(true);
        this.linePaint.setDither(true);
        this.linePaint.setStyle(Paint.Style.STROKE);
        this.linePaint.setStrokeJoin(Paint.Join.ROUND);
        this.linePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Clear the pattern drawn on the grid, without telling the listener.
     */
    public void clearPattern() {
        resetPattern();
        invalidate();
    }

    void setTactileFeedback(boolean enabled) {
        this.tactileFeedbackEnabled = enabled;
    }

    /** Called when the pattern is cleared, by the user or by {@link #clearPattern()}. */
    void onPatternReset() {
    }

    private void notifyPatternStart() {
        if (this.listener != null) {
            this.listener.onPatternStart();
        }
    }

    private void notifyPatternCleared() {
        if (this.listener != null) {
            this.listener.onPatternCleared();
        }
    }

    private void notifyPatternCellAdded(List<Cell> pattern) {
        if (this.listener != null) {
            this.listener.onPatternCellAdded(pattern);
        }
    }

    private void notifyPatternDetected(List<Cell> pattern) {
        if (this.listener != null) {
            this.listener.onPatternDetected(pattern);
        }
    }

    /** @return The colour of the line joining the cells. */
    abstract int getLineColor();

    /**
     * Draw one cell.
     *
     * @param size    The side of the square the cell may use.
     * @param touched Whether the cell is part of the pattern.
     */
    abstract void drawCell(Canvas canvas, int row, int column, float centerX, float centerY, float size,
            boolean touched);

    private void resetPattern() {
        this.pattern.clear();
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                this.patternDrawn[row][col] = false;
            }
        }
        this.patternInProgress = false;
        onPatternReset();
    }

    private float getCellWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / 3f;
    }

    private float getCellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
    }

    private float getCenterX(int column) {
        return getPaddingLeft() + getCellWidth() * column + getCellWidth() / 2f;
    }

    private float getCenterY(int row) {
        return getPaddingTop() + getCellHeight() * row + getCellHeight() / 2f;
    }

    private float getCellSize() {
        return Math.min(getCellWidth(), getCellHeight());
    }

    /**
     * @return The cell whose hit circle holds the point, or null.
     */
    private Cell findCell(float x, float y) {
        final float hitRadius = getCellSize() * HIT_FACTOR;
        if (hitRadius <= 0) {
            return null;
        }
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                final float dx = x - getCenterX(col);
                final float dy = y - getCenterY(row);
                if (dx * dx + dy * dy <= hitRadius * hitRadius) {
                    return Cell.of(row, col);
                }
            }
        }
        return null;
    }

    /**
     * Add the cell under the point to the pattern, if there is one not yet in the pattern.
     *
     * @return Whether a cell was added.
     */
    private boolean detectAndAddHit(float x, float y) {
        final Cell cell = findCell(x, y);
        if (cell == null || this.patternDrawn[cell.getRow()][cell.getColumn()]) {
            return false;
        }
        if (!this.patternInProgress) {
            this.patternInProgress = true;
            ViewParent parent = getParent();
            if (parent != null) {
                // A pager around the lock must not take the drawing finger away.
                parent.requestDisallowInterceptTouchEvent(true);
            }
            notifyPatternStart();
        }
        if (!this.pattern.isEmpty()) {
            // A cell passed over in a straight line between the last cell and this one.
            final Cell last = this.pattern.get(this.pattern.size() - 1);
            final int dRow = cell.getRow() - last.getRow();
            final int dCol = cell.getColumn() - last.getColumn();
            if ((dRow == 0 || Math.abs(dRow) == 2) && (dCol == 0 || Math.abs(dCol) == 2)) {
                final int midRow = last.getRow() + dRow / 2;
                final int midCol = last.getColumn() + dCol / 2;
                if (!this.patternDrawn[midRow][midCol]) {
                    addCell(Cell.of(midRow, midCol));
                }
            }
        }
        addCell(cell);
        return true;
    }

    private void addCell(Cell cell) {
        this.patternDrawn[cell.getRow()][cell.getColumn()] = true;
        this.pattern.add(cell);
        if (this.tactileFeedbackEnabled) {
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,
                    HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING);
        }
        notifyPatternCellAdded(new ArrayList<Cell>(this.pattern));
    }

    private void releaseParent() {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(false);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // A new touch replaces any pattern still shown.
                final boolean hadPattern = !this.pattern.isEmpty();
                resetPattern();
                this.touchX = event.getX();
                this.touchY = event.getY();
                if (!detectAndAddHit(event.getX(), event.getY()) && hadPattern) {
                    notifyPatternCleared();
                }
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                for (int i = 0, size = event.getHistorySize(); i < size; i++) {
                    detectAndAddHit(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                detectAndAddHit(event.getX(), event.getY());
                this.touchX = event.getX();
                this.touchY = event.getY();
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_UP: {
                detectAndAddHit(event.getX(), event.getY());
                releaseParent();
                if (!this.pattern.isEmpty()) {
                    this.patternInProgress = false;
                    notifyPatternDetected(new ArrayList<Cell>(this.pattern));
                }
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_CANCEL: {
                releaseParent();
                if (this.patternInProgress) {
                    resetPattern();
                    notifyPatternCleared();
                }
                invalidate();
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The grid is square: the smaller side wins, an unbounded side takes the other one.
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = height;
        } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            height = width;
        }
        final int side = Math.min(width, height);
        setMeasuredDimension(side, side);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final float cellSize = getCellSize();
        if (cellSize <= 0) {
            return;
        }

        // The line goes under the cells.
        if (!this.pattern.isEmpty()) {
            this.linePath.rewind();
            for (int i = 0, size = this.pattern.size(); i < size; i++) {
                final Cell cell = this.pattern.get(i);
                final float x = getCenterX(cell.getColumn());
                final float y = getCenterY(cell.getRow());
                if (i == 0) {
                    this.linePath.moveTo(x, y);
                } else {
                    this.linePath.lineTo(x, y);
                }
            }
            if (this.patternInProgress) {
                this.linePath.lineTo(this.touchX, this.touchY);
            }
            this.linePaint.setColor(getLineColor());
            this.linePaint.setStrokeWidth(cellSize / 15f);
            canvas.drawPath(this.linePath, this.linePaint);
        }

        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                drawCell(canvas, row, col, getCenterX(col), getCenterY(row), cellSize, this.patternDrawn[row][col]);
            }
        }
    }

    /**
     * Told about the progress of a pattern drawn on the view.
     */
    public interface PatternListener {
        /** The first cell of a new pattern was hit. */
        void onPatternStart();

        /** A touch took the pattern away without starting a new one. */
        void onPatternCleared();

        /** A cell was added; the list is a copy of the pattern so far. */
        void onPatternCellAdded(List<Cell> pattern);

        /** The finger was lifted; the list is a copy of the whole pattern, at least one cell. */
        void onPatternDetected(List<Cell> pattern);
    }
}
