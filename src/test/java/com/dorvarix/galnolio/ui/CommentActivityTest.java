/*
 * Drives CommentActivity as an Activity. The start helper passes text and colour in as extras, and
 * pickColour opens the colour grid popup and taps a cell. The tests then check the edit box, the
 * popup, the footer placeholder and the activity result. Submit returns the edited text and the
 * chosen colour with RESULT_OK. Close, a tap outside and back all finish with RESULT_CANCELED and
 * no result intent.
 */
package com.dorvarix.galnolio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.dorvarix.galnolio.R;
import com.dorvarix.galnolio.ScreenShots;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** The text editor: text and colour in, both out on submit; every other way out cancels. */
@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest {

    /**
     * setup() runs the activity through create, start and resume, so the views are laid out before
     * a test touches them. Text and colour travel in the params_data and params_data1 extras.
     */
    static CommentActivity start(String text, int colour) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class)
                .putExtra("params_data", text).putExtra("params_data1", colour);
        return Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
    }

    /** Opens the colour grid that stands in for the keyboard and taps the colour at index. */
    static void pickColour(CommentActivity comment, int index) {
        // The click shows the popup, and idling the main looper runs the posted work so the grid
        // has its child views. colorPopup is read directly, since the test is in the activity's
        // package.
        comment.findViewById(R.id.iv_color_btn).performClick();
        ShadowLooper.idleMainLooper();
        GridView grid = comment.colorPopup.getContentView()
                .findViewById(R.id.grid_view);
        // getChildAt counts only laid-out children, so index must be a visible cell.
        grid.getChildAt(index).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void editsTextPicksColourAndSubmits() throws Exception {
        // The same array the grid is built from, so an index here names the same colour as the
        // grid cell at that index.
        int[] colours = RuntimeEnvironment.getApplication().getResources().getIntArray(R.array.colors);
        CommentActivity comment = start("Slide to unlock", colours[0]);
        EditText edit = comment.findViewById(R.id.fragment_comment_content);
        assertEquals("Slide to unlock", edit.getText().toString());
        assertEquals(colours[0], edit.getCurrentTextColor());

        pickColour(comment, 3);
        PopupWindow popup = comment.colorPopup;
        // Picking a colour leaves the popup open, so the second pick at 338 reads the same grid.
        assertTrue(popup.isShowing());
        GridView grid = popup.getContentView().findViewById(R.id.grid_view);
        // One grid cell per entry in R.array.colors.
        assertEquals(colours.length, grid.getAdapter().getCount());
        assertEquals(colours[3], edit.getCurrentTextColor());
        // the flag moved to the picked colour
        assertEquals(View.VISIBLE, grid.getChildAt(3).findViewById(R.id.iv_current_flag).getVisibility());
        // Only the picked cell shows its flag: cell 0, the starting colour, has lost it.
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.iv_current_flag).getVisibility());
        // The NATIVE graphics mode on this test lets real drawing back these saved images.
        ScreenShots.save(comment, "comment");
        ScreenShots.save(popup.getContentView(), "comment_colours");

        // A tap on the text puts the keyboard back in place of the grid.
        edit.requestFocus();
        // With the focused edit tapped, the grid closes and the placeholder that held its space is
        // hidden.
        edit.performClick();
        assertFalse(popup.isShowing());
        assertEquals(View.GONE, comment.findViewById(R.id.fragment_comment_footer_placeholder).getVisibility());

        edit.setText("Good night");
        comment.findViewById(R.id.fragment_comment_submit).performClick();
        assertTrue(comment.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(comment).getResultCode());
        Intent result = shadowOf(comment).getResultIntent();
        assertEquals("Good night", result.getStringExtra("params_data"));
        // The default 0 only applies if the extra is missing; the expected value is the colour
        // picked at index 3.
        assertEquals(colours[3], result.getIntExtra("params_data1", 0));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void placeholderIsTheKeyboardHeightInPixels() {
        // The colour -1 is passed as an int; only the placeholder height is checked here.
        CommentActivity comment = start("a", -1);
        // Under xhdpi one dp is two pixels, so a height left in dp units would fail this
        // comparison.
        assertEquals(comment.getResources().getDimensionPixelSize(R.dimen.emoticon_keyboard_height),
                comment.findViewById(R.id.fragment_comment_footer_placeholder).getLayoutParams().height);
    }

    @Test
    public void closeBackAndOutsideTapCancel() {
        CommentActivity closed = start("a", -1);
        // A colour picked before closing still gives a cancel, not the picked colour.
        pickColour(closed, 2);
        closed.findViewById(R.id.fragment_comment_close).performClick();

        CommentActivity outside = start("b", -1);
        outside.findViewById(R.id.fragment_comment_layout_main).performClick();

        CommentActivity back = start("c", -1);
        back.findViewById(R.id.fragment_comment_content).requestFocus();
        // The back key goes through the pre-IME path with the edit focused, as a back press does
        // while the keyboard is up.
        back.getWindow().getDecorView().dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        for (CommentActivity comment : new CommentActivity[]{closed, outside, back}) {
            assertTrue(comment.isFinishing());
            assertEquals(Activity.RESULT_CANCELED, shadowOf(comment).getResultCode());
            // A cancel carries no result intent at all.
            assertEquals(null, shadowOf(comment).getResultIntent());
        }
    }
}
