package com.dorvarix.galnolio.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Touch listener for a ListView that lets the user swipe a row off to the left or to the right.
 * A row goes when it is dragged more than half the list width, or flung sideways; it then slides
 * out and fades, its height collapses, and the callbacks get the row's position (onDismissLeft or
 * onDismissRight after the side it left by).
 *
 * Set it with ListView.setOnTouchListener and hand makeScrollListener() to setOnScrollListener, so
 * no swipe starts while the list scrolls.
 */
public class SwipeDismissListViewTouchListener implements View.OnTouchListener {
    private final ListView listView;
    private final DismissCallbacks callbacks;
    private final int slop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private final long animationTime;

    private int viewWidth = 1;

    private float downX;
    private float downY;
    private boolean swiping;
    private int swipingSlop;
    private VelocityTracker velocityTracker;
    private int downPosition = ListView.INVALID_POSITION;
    private View downView;
    private boolean paused;

    public SwipeDismissListViewTouchListener(ListView listView, DismissCallbacks callbacks) {
        this.listView = listView;
        this.callbacks = callbacks;
        ViewConfiguration vc = ViewConfiguration.get(listView.getContext());
        this.slop = vc.getScaledTouchSlop();
        // A fling must be clearly faster than the system minimum, so a slow sideways drift that
        // ends a vertical scroll does not throw a row away.
        this.minFlingVelocity = vc.getScaledMinimumFlingVelocity() * 16;
        this.maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        this.animationTime = listView.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);
    }

    /**
     * Scroll listener that stops swipes while the list is being dragged vertically.
     */
    public AbsListView.OnScrollListener makeScrollListener() {
        return new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                paused = scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        };
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                if (this.paused) {
                    return false;
                }
                this.viewWidth = Math.max(this.listView.getWidth(), 1);
                // The row under the finger, in list coordinates.
                View child = findChildAt((int) event.getX(), (int) event.getY());
                if (child != null) {
                    int position = this.listView.getPositionForView(child);
                    if (position != ListView.INVALID_POSITION && this.callbacks.canDismiss(position)) {
                        this.downView = child;
                        this.downPosition = position;
                        this.downX = event.getX();
                        this.downY = event.getY();
                        this.velocityTracker = VelocityTracker.obtain();
                        this.velocityTracker.addMovement(event);
                    }
                }
                // The list still gets the press, for clicks and vertical scrolling.
                return false;
            }
            case MotionEvent.ACTION_CANCEL: {
                if (this.velocityTracker == null) {
                    break;
                }
                if (this.downView != null && this.swiping) {
                    animateBack(this.downView);
                }
                resetTouch();
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (this.velocityTracker == null) {
                    break;
                }
                float deltaX = event.getX() - this.downX;
                this.velocityTracker.addMovement(event);
                this.velocityTracker.computeCurrentVelocity(1000);
                float velocityX = this.velocityTracker.getXVelocity();
                float absVelocityX = Math.abs(velocityX);
                float absVelocityY = Math.abs(this.velocityTracker.getYVelocity());
                boolean dismiss = false;
                boolean dismissRight = false;
                if (this.swiping && Math.abs(deltaX) > this.viewWidth / 2) {
                    dismiss = true;
                    dismissRight = deltaX > 0;
                } else if (this.swiping && this.minFlingVelocity <= absVelocityX
                        && absVelocityX <= this.maxFlingVelocity && absVelocityY < absVelocityX) {
                    // A fling back towards the start position keeps the row.
                    dismiss = (velocityX < 0) == (deltaX < 0);
                    dismissRight = velocityX > 0;
                }
                boolean consumed = this.swiping;
                if (dismiss && this.downPosition != ListView.INVALID_POSITION) {
                    dismissRow(this.downView, this.downPosition, dismissRight);
                } else if (this.swiping) {
                    animateBack(this.downView);
                }
                resetTouch();
                if (consumed) {
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (this.velocityTracker == null || this.paused) {
                    break;
                }
                this.velocityTracker.addMovement(event);
                float deltaX = event.getX() - this.downX;
                float deltaY = event.getY() - this.downY;
                if (!this.swiping && Math.abs(deltaX) > this.slop && Math.abs(deltaY) < Math.abs(deltaX) / 2) {
                    this.swiping = true;
                    // The row starts moving from where the slop was passed, without a jump.
                    this.swipingSlop = deltaX > 0 ? this.slop : -this.slop;
                    this.listView.requestDisallowInterceptTouchEvent(true);
                    // The list forgets the press (no click, no long press, no scroll).
                    MotionEvent cancelEvent = MotionEvent.obtain(event);
                    cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
                    this.listView.onTouchEvent(cancelEvent);
                    cancelEvent.recycle();
                }
                if (this.swiping) {
                    this.downView.setTranslationX(deltaX - this.swipingSlop);
                    this.downView.setAlpha(Math.max(0f, Math.min(1f, 1f - 2f * Math.abs(deltaX) / this.viewWidth)));
                    return true;
                }
                break;
            }
        }
        return false;
    }

    private View findChildAt(int x, int y) {
        Rect rect = new Rect();
        for (int i = 0, count = this.listView.getChildCount(); i < count; i++) {
            View child = this.listView.getChildAt(i);
            child.getHitRect(rect);
            if (rect.contains(x, y)) {
                return child;
            }
        }
        return null;
    }

    private void resetTouch() {
        if (this.velocityTracker != null) {
            this.velocityTracker.recycle();
            this.velocityTracker = null;
        }
        this.downX = 0;
        this.downY = 0;
        this.downView = null;
        this.downPosition = ListView.INVALID_POSITION;
        this.swiping = false;
    }

    private void animateBack(View row) {
        AnimatorSet back = new AnimatorSet();
        back.playTogether(ObjectAnimator.ofFloat(row, View.TRANSLATION_X, 0f),
                ObjectAnimator.ofFloat(row, View.ALPHA, 1f));
        back.setDuration(this.animationTime);
        back.start();
    }

    /**
     * Slides the row out to its side, then collapses it and tells the callbacks.
     */
    private void dismissRow(final View row, final int position, final boolean right) {
        AnimatorSet out = new AnimatorSet();
        out.playTogether(ObjectAnimator.ofFloat(row, View.TRANSLATION_X, right ? this.viewWidth : -this.viewWidth),
                ObjectAnimator.ofFloat(row, View.ALPHA, 0f));
        out.setDuration(this.animationTime);
        out.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                collapseRow(row, position, right);
            }
        });
        out.start();
    }

    private void collapseRow(final View row, final int position, final boolean right) {
        final ViewGroup.LayoutParams lp = row.getLayoutParams();
        int height = row.getHeight();
        if (lp == null || height <= 1) {
            onDismissed(row, position, right);
            return;
        }
        final int originalHeight = lp.height;
        ValueAnimator collapse = ValueAnimator.ofInt(height, 1);
        collapse.setDuration(this.animationTime);
        collapse.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                lp.height = (Integer) animation.getAnimatedValue();
                row.setLayoutParams(lp);
            }
        });
        collapse.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                onDismissed(row, position, right);
                // The row view is recycled by the list: give it back its height.
                lp.height = originalHeight;
                row.setLayoutParams(lp);
            }
        });
        collapse.start();
    }

    private void onDismissed(View row, int position, boolean right) {
        if (right) {
            this.callbacks.onDismissRight(this.listView, new int[]{position});
        } else {
            this.callbacks.onDismissLeft(this.listView, new int[]{position});
        }
        // The row view is recycled by the list: give it back its look.
        row.setAlpha(1f);
        row.setTranslationX(0f);
        // Drops a pressed state the list may still show, unless a new touch is under way.
        if (this.velocityTracker == null) {
            long time = SystemClock.uptimeMillis();
            MotionEvent cancelEvent = MotionEvent.obtain(time, time, MotionEvent.ACTION_CANCEL, 0, 0, 0);
            this.listView.dispatchTouchEvent(cancelEvent);
            cancelEvent.recycle();
        }
    }

    /**
     * Told about each row the user swiped away; the array holds its position.
     */
    public interface DismissCallbacks {
        boolean canDismiss(int position);

        void onDismissLeft(ListView listView, int[] reverseSortedPositions);

        void onDismissRight(ListView listView, int[] reverseSortedPositions);
    }
}
