package com.dorvarix.galnolio.ui.adapter;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dorvarix.galnolio.wallpaper.LockItem;

import com.dorvarix.galnolio.R;

/**
 * Confirm handler for a delete dialog. It removes the item's mode from the store, refreshes the
 * list, then reuses the same dialog as a success notice.
 */
final class DeleteConfirmListener implements SweetAlertDialog.OnSweetClickListener {
    final ConfirmHost host;
    private final LockItem settings;

    DeleteConfirmListener(ConfirmHost host, LockItem settings) {
        this.host = host;
        this.settings = settings;
    }

    @Override
    public final void onClick(SweetAlertDialog sweetAlertDialog) {
        // 删除该项并刷新，然后更新对话框为删除成功的提示
        host.owner.wallpaperStore.delete(settings.getMode());
        host.owner.adapter.refresh();
        sweetAlertDialog.a(host.owner.context.getString(R.string.confirm_delete_success))
                .b(host.owner.context.getString(R.string.confirm_delete_success_des))
                .d(host.owner.context.getString(android.R.string.ok))
                .a(false)
                .c().a((SweetAlertDialog.OnSweetClickListener) null).a();
    }
}
