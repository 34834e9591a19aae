/*
 * Supplies ViewModel creation extras: the optional producer's result when it is non-null,
 * otherwise the host activity's default extras, which requires the fragment to be attached.
 */
package app.lockscreen2

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(private val extrasProducer: (() -> CreationExtras)?,
                             private val fragment: Fragment
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val extras = extrasProducer?.invoke()
        if (extras != null) return extras
        else return fragment.requireActivity().defaultViewModelCreationExtras
    }
}
