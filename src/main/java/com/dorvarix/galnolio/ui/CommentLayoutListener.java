/*
 * Infers on each global layout pass whether the soft keyboard covers the comment screen, and
 * writes the result, the covered height and the popup size back into shared CommentActivity
 * fields.
 */
package com.dorvarix.galnolio.ui;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

final class CommentLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CommentActivity commentActivity;

    CommentLayoutListener(CommentActivity commentActivity) {
        this.commentActivity = commentActivity;
    }

    @Override
    public final void onGlobalLayout() {
        Rect visibleFrame = new Rect();
        this.commentActivity.rootLayout.getWindowVisibleDisplayFrame(visibleFrame);
        // Covered height is the root view height minus the visible frame bottom; for example, a
        // root of 1920 with a visible bottom of 1100 gives 820.
        int hiddenHeight = this.commentActivity.rootLayout.getRootView().getHeight() - visibleFrame.bottom;
        // A drop of more than 50 pixels since the last pass, such as 820 to 0, dismisses the color
        // popup.
        if ((this.commentActivity.lastLayoutHeight - hiddenHeight > 50) && (this.commentActivity.colorPopup != null)) {
            this.commentActivity.colorPopup.dismiss();
        }
        this.commentActivity.lastLayoutHeight = hiddenHeight;
        // Over 100 pixels counts as keyboard shown, and the popup height is matched to the covered
        // height.
        if (hiddenHeight > 100) {
            this.commentActivity.keyboardVisible = true;
            this.commentActivity.setPopupHeight(hiddenHeight);
            return;
        }
        this.commentActivity.keyboardVisible = false;
    }
}
