/*
 * Handles the result of a Dexter multi-permission request for LockSettingsFragment. Rationale
 * prompts are always continued. Once results arrive, a granted fine-location permission triggers a
 * weather widget update and the lock view model's permission state is refreshed. Its permission
 * result is then observed on the view lifecycle to decide whether the pending widget dialog is
 * shown.
 */
package app.lockscreen2

import android.Manifest
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import wallpaper.viewmodel.WallpaperViewModel

class PermissionsListener(private val fragment: LockSettingsFragment) : MultiplePermissionsListener {

    private fun showSettingsDialogIfDenied(
        lockFragment: LockSettingsFragment,
        isDenied: Boolean
    ) {
        if (!isDenied) {
            val dialog = lockFragment.getWidgetDialogOf()
            lockFragment.showPendingDialog(dialog)
        }
    }

    override fun onPermissionRationaleShouldBeShown(
        p0: MutableList<PermissionRequest>?,
        p1: PermissionToken?
    ) {
        p1?.continuePermissionRequest()
    }

    override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
        // Callbacks may arrive after detach or view teardown; these checks keep requireActivity
        // and viewLifecycleOwner from throwing.
        if (fragment.isAdded) {
            fragment.view?.let { _ ->
                val granted = report?.grantedPermissionResponses.orEmpty().map { it.permissionName }
                if (Manifest.permission.ACCESS_FINE_LOCATION in granted) {
                    WallpaperViewModel.FACTORY.create(fragment.requireActivity()).updateWeatherWidgets()
                }
                fragment.getLockViewModelOf().refreshPermissionState()
                val liveData = fragment.getLockViewModelOf().getPermissionResult()
                val owner = fragment.viewLifecycleOwner
                liveData.observe(owner, ObserverWrapper { denied ->
                    showSettingsDialogIfDenied(fragment, denied)
                })
            }
        }
    }
}
