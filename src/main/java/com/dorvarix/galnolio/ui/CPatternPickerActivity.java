/*
 * Bare activity whose onCreate only calls the superclass; it sets no content view.
 */
package com.dorvarix.galnolio.ui;

import android.app.Activity;
import android.os.Bundle;

public class CPatternPickerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
