package startpage.actionpage

import androidx.fragment.app.Fragment
import app.language.config.ActionPageUiConfig

/**
 * Content of an action page. It reads the config of its BaseActionPageActivity and hands the two
 * button choices back to it.
 */
abstract class ActionPageFragment : Fragment() {

    private val actionHost: BaseActionPageActivity
        get() = requireActivity() as BaseActionPageActivity

    protected val config: ActionPageUiConfig
        get() = actionHost.config

    protected fun onPrimaryClick() = actionHost.onPrimaryAction()

    protected fun onSecondaryClick() = actionHost.onSecondaryAction()
}
