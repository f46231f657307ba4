package com.dorvarix.galnolio.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.FrameLayout;

/**
 * Frame that offers key events to a listener before the input method sees them, so e.g. Back can
 * close the screen while the soft keyboard is up.
 */
public class KeyPressListenableFrameLayout extends FrameLayout {
    private KeyClickListener keyPressListener;

    public KeyPressListenableFrameLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void setKeyPressListener(KeyClickListener listener) {
        this.keyPressListener = listener;
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // An event the listener consumes goes no further.
        if (this.keyPressListener != null && this.keyPressListener.onKeyPreIme(event)) {
            return true;
        }
        return super.dispatchKeyEventPreIme(event);
    }

    public interface KeyClickListener {
        boolean onKeyPreIme(KeyEvent event);
    }
}
