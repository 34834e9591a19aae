package app.language.config

import app.intro.PageItem

// The named-argument copies that the Kotlin screens make of the Java config classes, as a data
// class copy takes them: each keeps every value but the ones named.

fun TextUiConfig.copy(textSize: Float?, textGravity: Int?): TextUiConfig =
    copy(textColorRes, textSize, textStyle, textGravity)

fun BackgroundUiConfig.copy(strokeWidth: Int): BackgroundUiConfig =
    copy(backgroundColorRes, strokeWidth, strokeColorRes, drawableRes, hasRipple)

fun ButtonUiConfig.copy(background: BackgroundUiConfig?): ButtonUiConfig =
    copy(text, background, outlineButton)

fun SelectableUiConfig.copy(selectedConfig: ButtonUiConfig?, showDivider: Boolean): SelectableUiConfig =
    copy(normalConfig, selectedConfig, showDivider, dividerColorRes, extraIconSize)

fun LanguageUiConfig.copy(itemConfig: SelectableUiConfig?): LanguageUiConfig =
    LanguageUiConfig.`copy$default`(
        this, languageItems, null, false, itemConfig, null, null, 0, 0f, null, null, null, false,
        null, false, false, false, null, "", false, null, false, "", null, null, null, null,
        ((1 shl 26) - 1) and 8.inv(), null
    )

fun StartPageUiConfig.copy(items: List<PageItem>): StartPageUiConfig =
    StartPageUiConfig.`copy$default`(
        this, items, null, null, null, null, null, null, 0, 0f, TransitionEffect.NORMAL, false, "",
        "", "", null, false, null, 0, false, null, null, "", null, eventTrackingConfig, 0L, false,
        false, null, ((1 shl 28) - 1) and 1.inv(), null
    )
