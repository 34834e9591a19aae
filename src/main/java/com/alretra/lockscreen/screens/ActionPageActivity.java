/*
 * Fills in the hooks of BaseActionPageActivity for one action page: the analytics event name, the
 * content fragment shown, and the UI configuration built in createActionState. The configuration's
 * intent opens HomeNewActivity. Its texts, colours and button drawables come from app resources,
 * and its sizes are converted from dp to pixels for the current display.
 */
package com.alretra.lockscreen.screens;

import startpage.actionpage.ActionPageFragment;
import startpage.actionpage.BaseActionPageActivity;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.Gravity;

import com.alretra.lockscreen.R;

import app.language.config.ActionPageTrackingConfig;
import app.language.config.ActionPageUiConfig;
import app.language.config.TextUiConfig;

import app.ads.common.AdsExtensionKt;

import fragment.ActionPageContentFragment;

public final class ActionPageActivity extends BaseActionPageActivity {

    @Override
    public String getEventName() {
        return "action_page_src";
    }

    @Override
    protected ActionPageFragment createContentFragment() {
        return new ActionPageContentFragment();
    }

    @Override
    public ActionPageUiConfig createActionState() {
        // The page's open target; the intent carries no extras or flags.
        Intent intentOpen = new Intent(this, HomeNewActivity.class);

        // The arguments are positional, so their order must match the ActionPageUiConfig
        // constructor. The null entries and the integer near the end are passed exactly as shown.
        // The three TextUiConfig values use 14, 16 and 12 dp text sizes, each converted with
        // dpToPxFloat.
        return new ActionPageUiConfig(
                intentOpen,
                R.color.success_color,
                null,
                R.drawable.bg_primary_button,
                null,
                R.drawable.bg_setas_default,
                getString(R.string.discover_app_act_title),
                null,
                getString(R.string.set_wallpaper),
                getString(R.string.no_thanks),
                new TextUiConfig(R.color.white, AdsExtensionKt.dpToPxFloat(14f, this), Typeface.DEFAULT_BOLD, Gravity.CENTER),
                null,
                new TextUiConfig(R.color.gray_500, AdsExtensionKt.dpToPxFloat(16f, this), Typeface.DEFAULT, Gravity.CENTER),
                null,
                new TextUiConfig(R.color.gray_5, AdsExtensionKt.dpToPxFloat(12f, this), null, Gravity.CENTER, 4, null),
                0,
                null,
                new ActionPageTrackingConfig("set_wallpaper", null, 2, null),
                null,
                370836,
                null
        );
    }
}
