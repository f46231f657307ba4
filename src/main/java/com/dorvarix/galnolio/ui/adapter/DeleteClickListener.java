/*
 * Handles a tap on a wallpaper cell's delete badge by showing a warning-style confirmation dialog
 * with cancel and confirm buttons. The item is handed to DeleteConfirmListener, which is attached
 * as the confirm button's handler. All dialog strings come from the adapter's context.
 */
package com.dorvarix.galnolio.ui.adapter;

import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dorvarix.galnolio.wallpaper.LockItem;

import com.dorvarix.galnolio.R;

final class DeleteClickListener implements View.OnClickListener {
    private final LockItem item;
    final WallpaperAdapter adapter;

    DeleteClickListener(WallpaperAdapter adapter, LockItem item) {
        this.item = item;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        // Nothing is deleted at this point; removal depends on the user pressing the confirm
        // button.
        new SweetAlertDialog(adapter.context, SweetAlertDialog.WARNING_TYPE).setTitleText(adapter.context.getString(R.string.confirm_delete))
                .setContentText(adapter.context.getString(R.string.confirm_delete_des))
                .setCancelText(adapter.context.getString(R.string.confirm_delete_cancel))
                .setConfirmText(adapter.context.getString(R.string.confirm_delete_ok))
                .showCancelButton(true)
                .setConfirmClickListener(new DeleteConfirmListener(this, item)).show();
    }
}
