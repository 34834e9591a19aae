/*
 * Walks the start flow to the action page and checks that both of its buttons lead to
 * HomeNewActivity. The start-page counter in the language prefs goes from 0 to 1 after the first
 * exit.
 */
package com.alretra.lockscreen.screens;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.alretra.lockscreen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActionPageActivityTest {

    // Job 4: both choices open home, and leaving the start flow counts it once per exit.
    @Test
    public void bothChoicesOpenHome() throws Exception {
        // The counter is 0 before the first open, so the rise to exactly 1 after the primary
        // button shows the exit is counted once.
        Intent actionPage = StartFlow.toActionPage();
        assertEquals(0, StartFlow.languagePrefs().getInt("start_page_count", 0));

        Activity action = StartFlow.open(actionPage);
        StartFlow.click(action.findViewById(R.id.action_page_primary_button));
        StartFlow.next(HomeNewActivity.class);
        assertEquals(1, StartFlow.languagePrefs().getInt("start_page_count", 0));

        action = StartFlow.open(actionPage);
        StartFlow.click(action.findViewById(R.id.action_page_secondary_button));
        StartFlow.next(HomeNewActivity.class);
    }
}
