/*
 * Hides the comment screen's footer placeholder when its popup window is dismissed, reaching the
 * view through the stored CommentActivity reference.
 */
package com.dorvarix.galnolio.ui;

import android.view.View;
import android.widget.PopupWindow;

final class CommentDismissListener implements PopupWindow.OnDismissListener {
    final CommentActivity commentActivity;

    CommentDismissListener(CommentActivity commentActivity) {
        this.commentActivity = commentActivity;
    }

    @Override
    public final void onDismiss() {
        this.commentActivity.footerPlaceholder.setVisibility(View.GONE);
    }
}
