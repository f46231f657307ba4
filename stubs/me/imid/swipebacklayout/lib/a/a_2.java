/*
 * Stand-in for the swipe-back library's base activity (me.imid.swipebacklayout.lib.a.a_2), which is
 * not served by any registry. ui.BaseActivity extends it and its subclasses only use members of
 * support-v4's FragmentActivity, so the stand-in is a plain FragmentActivity without swipe-back.
 */
package me.imid.swipebacklayout.lib.a;

import android.support.v4.app.FragmentActivity;

public class a_2 extends FragmentActivity {
}
