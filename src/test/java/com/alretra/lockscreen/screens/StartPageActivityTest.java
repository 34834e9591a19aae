/*
 * Checks the intro pager that follows the language pick. StartFlow.toStartPage walks the splash
 * and language screen to the StartPageActivity intent, and the test opens it. It then presses the
 * shown page's next button, found through the ViewPager2's inner RecyclerView. One test also goes
 * back through the OnBackPressedDispatcher. The other sets load_action_page_style before the flow
 * to pick the loading route.
 */
package com.alretra.lockscreen.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.activity.ComponentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.alretra.lockscreen.R;
import com.lanrivio.base.startpage.startpage.LoadActionPageActivity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartPageActivityTest {

    // Job 3: four pages; next moves on, back steps back, and the last page opens the action page.
    @Test
    public void pagesLeadToActionPage() throws Exception {
        Activity pages = StartFlow.open(StartFlow.toStartPage());
        ViewPager2 pager = pages.findViewById(R.id.start_view_pager);
        assertEquals(4, pager.getAdapter().getItemCount());
        StartFlow.click(StartFlow.pageButton(pages));
        // Idling after each press lets the pager settle and clears the click throttle before the
        // next button is looked up.
        StartFlow.idle();
        assertEquals(1, pager.getCurrentItem());
        ((ComponentActivity) pages).getOnBackPressedDispatcher().onBackPressed();
        StartFlow.idle();
        assertEquals(0, pager.getCurrentItem());
        // Starting again from page 0, four presses cover the four pages. The press on the last
        // page starts ActionPageActivity and finishes this screen.
        for (int page = 0; page < 4; page++) {
            StartFlow.click(StartFlow.pageButton(pages));
            StartFlow.idle();
        }
        StartFlow.next(ActionPageActivity.class);
        assertTrue(pages.isFinishing());
    }

    // load_action_page_style 1 (loading page on this screen) and 2 (LoadActionPageActivity) also
    // end at the action page.
    @Test
    public void loadingStylesEndAtActionPage() throws Exception {
        StartFlow.remote(Map.of("load_action_page_style", 1L));
        StartFlow.toActionPage();

        StartFlow.remote(Map.of("load_action_page_style", 2L));
        Activity pages = StartFlow.open(StartFlow.toStartPage());
        for (int page = 0; page < 4; page++) {
            StartFlow.click(StartFlow.pageButton(pages));
            StartFlow.idle();
        }
        StartFlow.open(StartFlow.next(LoadActionPageActivity.class));
        StartFlow.next(ActionPageActivity.class);
    }
}
