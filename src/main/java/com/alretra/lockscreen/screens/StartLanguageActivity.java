/*
 * Configures the shared language picker for two modes: first launch, where the next screen is the
 * intro pages, and settings, where it returns home. The mode comes from the isStartLanguage intent
 * extra, which is read once lazily and reused for the destination, the presenter flag and the
 * analytics screen name. createPresenter assembles every style value, converting dp sizes to
 * pixels with the current context.
 */
package com.alretra.lockscreen.screens;

import app.language.config.BackgroundUiConfig;
import app.language.config.ButtonUiConfig;
import app.language.config.LanguageUiConfig;
import app.language.config.TextUiConfig;

import app.startpage.language.BaseLanguageActivity;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.Gravity;

import app.ads.common.AdsExtensionKt;
import app.ads.common.LanguageItem;
import app.config.AppConfig;
import app.language.config.SelectableUiConfig;
import app.language.config.PaddingUiConfigKt;

import com.alretra.lockscreen.R;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.collections.CollectionsKt;

public final class StartLanguageActivity extends BaseLanguageActivity {

  /**
   * Read on first use, once the intent is available; an absent extra counts as start mode.
   */
  private final Lazy isStartLanguageLazy = LazyKt.lazy(() -> {
    return getIntent().getBooleanExtra("isStartLanguage", true);
  });

  /**
   * Ten languages, each with a language code, a country code and a flag drawable; the list is
   * rebuilt on every call.
   */
  private List<LanguageItem> getLanguages() {
    return CollectionsKt.listOf(
        new LanguageItem("en", "US", R.drawable.maze_lock_ic_en, null, 8, null),
        new LanguageItem("vi", "VN", R.drawable.maze_lock_ic_vi, null, 8, null),
        new LanguageItem("in", "ID", R.drawable.maze_lock_ic_id, null, 8, null),
        new LanguageItem("ms", "MY", R.drawable.maze_lock_ic_ms, null, 8, null),
        new LanguageItem("th", "TH", R.drawable.maze_lock_ic_th, null, 8, null),
        new LanguageItem("ja", "JP", R.drawable.maze_lock_ic_ja, null, 8, null),
        new LanguageItem("de", "DE", R.drawable.maze_lock_ic_de, null, 8, null),
        new LanguageItem("hi", "IN", R.drawable.maze_lock_ic_hi, null, 8, null),
        new LanguageItem("pt", "PT", R.drawable.maze_lock_ic_pt, null, 8, null),
        new LanguageItem("es", "ES", R.drawable.maze_lock_ic_es, null, 8, null)
    );
  }

  private boolean isStartLanguage() {
    // The lazy value is boxed, so it is cast and unboxed on each call.
    return (Boolean) isStartLanguageLazy.getValue();
  }

  @Override
  public LanguageUiConfig createPresenter() {
    // 16 dp converted to pixels for the current density and passed into the config below.
    int dp = AdsExtensionKt.dpToPx(16, this);
    // Base button style with 14 dp text and a 1 dp stroked background, reused below to derive two
    // variants.
    final ButtonUiConfig nextButtonConfig = new ButtonUiConfig(
            new TextUiConfig(R.color.bnc_adwords_color_0,
                    AdsExtensionKt.dpToPxFloat(14f, this),
                    Typeface.DEFAULT, null, 8, null),
            new BackgroundUiConfig(R.color.btn_selected, AdsExtensionKt.dpToPx(1, this),
                    Integer.valueOf(R.color.language_button_stroke), null, false, 24, null),
            true);
    Intent intent;
    // Start mode continues to the intro pages. Settings mode opens home with NEW_TASK, CLEAR_TOP
    // and CLEAR_TASK.
    if (isStartLanguage()) {
      intent = new Intent(this, StartPageActivity.class);
    } else {
      intent = new Intent(this, HomeNewActivity.class);
      intent.setFlags(
              Intent.FLAG_ACTIVITY_NEW_TASK
                      | Intent.FLAG_ACTIVITY_CLEAR_TOP
                      | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }
    // The two variants copied from nextButtonConfig differ only in background drawable and are
    // derived only when it has a background, otherwise null. The remote flag
    // inter_back_setting_language is read twice and passed to two separate slots.
    return new LanguageUiConfig(
        getLanguages(),
        intent,
        isStartLanguage(),
        new SelectableUiConfig(
            ButtonUiConfig.copy$default(nextButtonConfig, null,
                    nextButtonConfig.getBackground() != null
                            ? BackgroundUiConfig.copy$default(nextButtonConfig.getBackground(), 0, 0, null,
                                    Integer.valueOf(R.drawable.lock_setting_corner_bg_selected), false, 23, null)
                            : null,
                    false, 5, null),
            ButtonUiConfig.copy$default(nextButtonConfig, null,
                    nextButtonConfig.getBackground() != null
                            ? BackgroundUiConfig.copy$default(nextButtonConfig.getBackground(), 0, 0, null,
                                    Integer.valueOf(R.drawable.ic_check_next), false, 23, null)
                            : null,
                    false, 5, null),
            true,
            Integer.valueOf(R.color.language_selected_bg),
            null, 16, null
        ),
        new SelectableUiConfig(
            new ButtonUiConfig(
                new TextUiConfig(R.color.content_text, Float.valueOf(AdsExtensionKt.dpToPxFloatFromInt(12, this)),
                        Typeface.DEFAULT_BOLD, null, 8, null),
                    new BackgroundUiConfig(R.color.language_item_bg,
                            0, null, Integer.valueOf(R.drawable.lock_setting_corner_bg), false, 22, null),
                false, 4, null
            ),
            null,
            false,
            null,
            null, 30, null
        ),
        new TextUiConfig(R.color.ads_block_color, AdsExtensionKt.dpToPxFloatFromInt(14, this),
                Typeface.DEFAULT_BOLD, Integer.valueOf(Gravity.CENTER)),
        dp,
        AdsExtensionKt.dpToPxFloatFromInt(24, this),
        Integer.valueOf(R.color.white),
        getString(R.string.ads_title_language),
        getString(R.string.ads_msg_language),
        false,
        new BackgroundUiConfig(
            R.color.bnc_adwords_color_3, 0, Integer.valueOf(R.color.btn_selected),
            null, false, 24, null
        ),
        true,
        true,
        AppConfig.getInstance().getBoolean("inter_back_setting_language"),
            null,
            null,
        AppConfig.getInstance().getBoolean("inter_back_setting_language"),
            Integer.valueOf(R.drawable.bg_button_done_language),
        true,
        "done",
            null,
            PaddingUiConfigKt.paddingSymmetric(AdsExtensionKt.dpToPx(12, this), AdsExtensionKt.dpToPx(12, this)),
        AdsExtensionKt.dpToPxFloatFromInt(24, this),
            null,
            37947392,
            null
    );
  }

  @Override
  public String getEventName() {
    // The analytics screen name depends on the mode, so both modes are counted separately.
    return isStartLanguage() ? "start_language_scr" : "language_setting_scr";
  }
}
