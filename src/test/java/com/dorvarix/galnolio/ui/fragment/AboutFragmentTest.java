/*
 * Opens drawer row 4 through the MainStageActivityTest helpers and checks that the version text is
 * "V" plus the package's versionName. It then turns on Robolectric's activity check and registers
 * handlers for market: VIEW and mailto: SENDTO intents, so every row click starts an activity that
 * the test can capture. Both the version row and the product-info row must open this package's
 * market page. Help must open HelpActivity, and feedback must send a SENDTO.
 */
package com.dorvarix.galnolio.ui.fragment;

import static com.dorvarix.galnolio.ui.MainStageActivityTest.install;
import static com.dorvarix.galnolio.ui.MainStageActivityTest.shown;
import static com.dorvarix.galnolio.ui.MainStageActivityTest.start;
import static com.dorvarix.galnolio.ui.MainStageActivityTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.dorvarix.galnolio.R;
import com.dorvarix.galnolio.ScreenShots;
import com.dorvarix.galnolio.ui.HelpActivity;
import com.dorvarix.galnolio.ui.MainStageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Drawer row 4: the version and the rows leading to the market, help and mail. */
@RunWith(RobolectricTestRunner.class)
public class AboutFragmentTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aboutShowsVersionAndLeadsToMarketHelpAndMail() throws Exception {
        MainStageActivity main = start();
        tapRow(main, 4);
        View root = shown(main).getView();
        String version = main.getPackageManager().getPackageInfo(main.getPackageName(), 0).versionName;
        assertEquals("V" + version, ((TextView) root.findViewById(R.id.tv_version)).getText().toString());
        assertTrue(ScreenShots.save(main, "about").length() > 0);

        // From here on, starting an activity that no component resolves throws, so each click must
        // reach a registered handler.
        shadowOf(main.getApplication()).checkActivities(true);
        IntentFilter market = new IntentFilter(Intent.ACTION_VIEW);
        market.addDataScheme("market");
        // Gives market: VIEW intents a handler under the check above; the mail one below does the
        // same for mailto: SENDTO.
        install(main.getPackageManager(), new ComponentName("market.app", "market.app.Details"), market);
        IntentFilter mail = new IntentFilter(Intent.ACTION_SENDTO);
        mail.addDataScheme("mailto");
        install(main.getPackageManager(), new ComponentName("mail.app", "mail.app.Compose"), mail);

        Uri page = Uri.parse("market://details?id=" + main.getPackageName());
        // Both rows must send exactly the same market page.
        for (int row : new int[]{R.id.ll_version, R.id.rl_product_info}) {
            root.findViewById(row).performClick();
            assertEquals(page, shadowOf(main).getNextStartedActivity().getData());
        }
        root.findViewById(R.id.rl_product_help).performClick();
        assertEquals(HelpActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        root.findViewById(R.id.rl_product_feedback).performClick();
        assertEquals(Intent.ACTION_SENDTO, shadowOf(main).getNextStartedActivity().getAction());
    }
}
