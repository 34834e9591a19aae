/*
 * Defines the four-page intro flow and its look, then hands both to the shared start-page base.
 * The page list is built lazily on first use of getPages, because resource lookups need the
 * activity context. All four pages share the same title, skip label, header tint and ripple
 * drawable, and vary only in image, description and button background. createConfig packs the
 * pages, the ActionPageActivity destination, text and indicator styles, dp-to-pixel sizes and the
 * analytics prefix into one StartPageUiConfig.
 */
package com.alretra.lockscreen.screens;

import app.language.config.BackgroundUiConfig;
import app.language.config.ButtonUiConfig;
import app.language.config.IndicatorUiConfig;
import app.language.config.PaddingUiConfigKt;
import app.language.config.SelectableUiConfig;
import app.language.config.StartPageEventTrackingConfig;
import app.language.config.StartPageUiConfig;
import app.language.config.TabIndicatorUiConfig;
import app.language.config.TextUiConfig;
import app.language.config.TextUiConfigKt;
import app.language.config.TransitionEffect;

import app.startpage.BaseStartPageActivity;
import app.intro.PageItem;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.Gravity;

import app.ads.common.AdsExtensionKt;

import com.alretra.lockscreen.R;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.collections.CollectionsKt;

@SuppressLint("ResourceType")
public final class StartPageActivity extends BaseStartPageActivity {

  /**
   * Lazy defers getString and getColor until the activity is attached; in a plain field
   * initializer they would run before the context exists.
   */
  private final Lazy pagesLazy = LazyKt.lazy(() -> {
    String title1 = getString(R.string.ads_title_start_page);
    String description1 = getString(R.string.ads_start_page_description1);
    String actionButtonText1 = getString(R.string.ads_button_skip);
    int tintColor1 = getColor(R.color.start_header_color);
    // The single ripple drawable id, reused as the tint drawable of all four pages.
    Integer tintDrawable1 = R.drawable.button_rounded_next_ripple;

    String title2 = getString(R.string.ads_title_start_page);
    String description2 = getString(R.string.ads_start_page_description2);
    String actionButtonText2 = getString(R.string.ads_button_skip);
    int tintColor2 = getColor(R.color.start_header_color);

    String title3 = getString(R.string.ads_title_start_page);
    String description3 = getString(R.string.ads_start_page_description3);
    String actionButtonText3 = getString(R.string.ads_button_skip);
    int tintColor3 = getColor(R.color.start_header_color);

    String title4 = getString(R.string.ads_title_start_page);
    String description4 = getString(R.string.ads_start_page_description4);
    String actionButtonText4 = getString(R.string.ads_button_skip);
    int tintColor4 = getColor(R.color.start_header_color);

    // Pages appear in list order: the first to forth images paired with descriptions 1 to 4, each
    // with its own button background.
    return CollectionsKt.listOf(
            new PageItem.IntroPage(
                    R.drawable.ic_intro_start_first,
                    title1,
                    null,
                    description1,
                    null,
                    null,
                    Integer.valueOf(R.drawable.button_rounded_next),
                    actionButtonText1,
                    null,
                    Integer.valueOf(tintColor1),
                    tintDrawable1,
                    308,
                    null
            ),
            new PageItem.IntroPage(
                    R.drawable.ic_intro_start_second,
                    title2,
                    null,
                    description2,
                    null,
                    null,
                    Integer.valueOf(R.drawable.button_rounded_next_second),
                    actionButtonText2,
                    null,
                    Integer.valueOf(tintColor2),
                    tintDrawable1,
                    308,
                    null
            ),
            new PageItem.IntroPage(
                    R.drawable.ic_intro_start_third,
                    title3,
                    null,
                    description3,
                    null,
                    null,
                    Integer.valueOf(R.drawable.button_rounded_next_third),
                    actionButtonText3,
                    null,
                    Integer.valueOf(tintColor3),
                    tintDrawable1,
                    308,
                    null
            ),
            new PageItem.IntroPage(
                    R.drawable.ic_intro_start_forth,
                    title4,
                    null,
                    description4,
                    null,
                    null,
                    Integer.valueOf(R.drawable.button_rounded_next_forth),
                    actionButtonText4,
                    null,
                    Integer.valueOf(tintColor4),
                    tintDrawable1,
                    308,
                    null
            )
    );
  });

  private List<PageItem> getPages() {
    // Cast of the lazily built list; the same list instance is returned on every call.
    return (List<PageItem>) pagesLazy.getValue();
  }


  @Override
  public String getEventName() {
    return "start_page_src";
  }
  @Override
  public StartPageUiConfig createConfig() {
    final List<PageItem> pages = getPages();
    // Destination passed into the config for when the intro flow moves on.
    final Intent nextIntent = new Intent(this, ActionPageActivity.class);
    // 36 dp corner radius converted to pixels for the current density.
    final float cornerRadius = AdsExtensionKt.dpToPxFloatFromInt(36, this);
    // Button margin and left text padding, both converted from dp to pixels.
    final int buttonMargin = AdsExtensionKt.dpToPx(10, this);
    final int paddingTextLeft = AdsExtensionKt.dpToPx(4, this);

    // The two text styles use the ads_button_next font at 24 dp and the ads_button_start font at
    // 16 dp, both centered. The indicator gets 12 and 6 dp sizes with 1.33 factors, pages change
    // with the NORMAL transition, page analytics events are prefixed started_page_, and the round
    // selected and unselected drawables mark the current tab.
    return new StartPageUiConfig(
            pages,
            nextIntent,
            R.color.white,
            TextUiConfigKt.createTextUiConfig(
                    this,
                    R.font.ads_button_next,
                    R.color.baseColor7,
                    AdsExtensionKt.dpToPxFloat(24f, this),
                    Gravity.CENTER
            ),
            TextUiConfigKt.createTextUiConfig(
                    this,
                    R.font.ads_button_start,
                    R.color.baseColor9,
                    AdsExtensionKt.dpToPxFloat(16f, this),
                    Gravity.CENTER
            ),
            new SelectableUiConfig(
                    new ButtonUiConfig(
                            new TextUiConfig(
                                    R.color.content_text,
                                    AdsExtensionKt.dpToPxFloatFromInt(14, this),
                                    Typeface.DEFAULT,
                                    null,
                                    8,
                                    null
                            ),
                            new BackgroundUiConfig(R.color.start_accent_color, 0, null, null, false, 30, null),
                            false,
                            4,
                            null
                    ),
                    null,
                    false,
                    null,
                    null,
                    30,
                    null
            ),
            new IndicatorUiConfig(
                    R.color.baseColor10,
                    R.color.start_accent_color,
                    AdsExtensionKt.dpToPx(12, this),
                    AdsExtensionKt.dpToPx(6, this),
                    1.33f,
                    1.33f
            ),
            buttonMargin,
            cornerRadius,
            TransitionEffect.NORMAL,
            false,
            getString(R.string.ads_msg_language),
            getString(R.string.ads_button_next),
            getString(R.string.lockscreen_start_language),
            null,
            true,
            null,
            paddingTextLeft,
            true,
            null,
            null,
                null,
            PaddingUiConfigKt.paddingSymmetric(AdsExtensionKt.dpToPx(16, this), AdsExtensionKt.dpToPx(13, this)),
            new StartPageEventTrackingConfig(
                    "started_page_", null, null, null, 14, null
            ),
            0L,
            false,
            false,
            new TabIndicatorUiConfig(
                    R.drawable.selected_round_indicator,
                    R.drawable.unselected_round_indicator
            ),
            121193472,
            null
    );
  }
}
