package com.dorvarix.galnolio.ui.adapter;

/**
 * Hooks for the two outcomes of a confirmation prompt.
 */
public interface ConfirmCallback {
    void onConfirm();
    void onCancel();
}
