package com.dorvarix.galnolio.ui.adapter;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dorvarix.galnolio.wallpaper.LockItem;

import com.dorvarix.galnolio.R;

/**
 * Confirm handler for a delete dialog. It removes the item's id from the store, refreshes the
 * list, then reuses the same dialog as a success notice.
 */
final class DeleteConfirmListener implements SweetAlertDialog.OnSweetClickListener {
    final DeleteClickListener host;
    private final LockItem item;

    DeleteConfirmListener(DeleteClickListener host, LockItem item) {
        this.host = host;
        this.item = item;
    }

    @Override
    public final void onClick(SweetAlertDialog sweetAlertDialog) {
        // 删除该项并刷新，然后更新对话框为删除成功的提示
        host.adapter.wallpaperDao.deleteWallpaper(item.getId());
        host.adapter.changeListener.onWallpaperChanged();
        sweetAlertDialog.setTitleText(host.adapter.context.getString(R.string.confirm_delete_success))
                .setContentText(host.adapter.context.getString(R.string.confirm_delete_success_des))
                .setConfirmText(host.adapter.context.getString(android.R.string.ok))
                .showCancelButton(false)
                .setConfirmClickListener(null).changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
    }
}
