package startpage.actionpage

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.ads.common.LanguageUtilsKt.applySavedLocale
import app.ads.common.LanguageUtilsKt.incrementStartPageCount
import app.eventlog.EventSender
import app.language.config.ActionPageUiConfig

/**
 * Last page of the start flow: it shows the content fragment of the subclass, which offers one
 * action and a way to decline it. Either choice sends its click event and opens the config's
 * target intent.
 */
abstract class BaseActionPageActivity : AppCompatActivity(), EventSender {

    val config: ActionPageUiConfig by lazy { createActionState() }

    protected abstract fun createContentFragment(): ActionPageFragment

    abstract fun createActionState(): ActionPageUiConfig

    override fun getContext(): Context = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The saved language is applied before the config reads its strings.
        applySavedLocale(this)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, createContentFragment())
                .commit()
            sendEvent()
        }
    }

    fun onPrimaryAction() {
        sendEventWithValue("click", "btn_${config.trackingConfig.primaryActionName}")
        openTarget()
    }

    fun onSecondaryAction() {
        sendEventWithValue("click", "btn_${config.trackingConfig.secondaryActionName}")
        openTarget()
    }

    /**
     * The start flow ends here, so it is counted as shown (the start pages count it themselves only
     * when no action page follows them).
     */
    private fun openTarget() {
        incrementStartPageCount(this)
        config.targetIntent?.let { startActivity(it) }
        finish()
    }
}
