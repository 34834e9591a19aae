package app.navigation;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.resource.ids.LayoutIds;

/**
 * Moves between the screens that share the host's fragment container, and the small helpers the
 * screens use around it.
 */
public final class Navigator {
    private Navigator() {
    }

    /**
     * Replaces the screen in containerId (0: the host's container) with cls; with addToBackStack,
     * Back returns to the screen that navigated.
     */
    public static void navigate(Fragment fragment, Class<? extends Fragment> cls, int containerId,
            Bundle args, boolean addToBackStack) {
        FragmentTransaction transaction = fragment.getParentFragmentManager().beginTransaction()
                .replace(containerId != 0 ? containerId : LayoutIds.layoutId, cls, args);
        if (addToBackStack) {
            transaction.addToBackStack(cls.getName());
        }
        transaction.commit();
    }

    /** navigate with defaults: each set bit of mask (2 container, 4 args, 8 back stack) defaults. */
    public static void navigate$default(Fragment fragment, Class<? extends Fragment> cls,
            int containerId, Bundle args, boolean addToBackStack, int mask, Object marker) {
        navigate(fragment, cls, (mask & 2) != 0 ? 0 : containerId, (mask & 4) != 0 ? null : args,
                (mask & 8) != 0 || addToBackStack);
    }

    public static void navigateTo$default(Fragment fragment, Class<? extends Fragment> cls,
            int containerId, Bundle args, boolean addToBackStack, int mask, Object marker) {
        navigate$default(fragment, cls, containerId, args, addToBackStack, mask, marker);
    }

    public static void navigateWithDefaults(Fragment fragment, Class<? extends Fragment> cls,
            int containerId, Bundle args, boolean addToBackStack, int mask, Object marker) {
        navigate$default(fragment, cls, containerId, args, addToBackStack, mask, marker);
    }

    /** Back to the previous screen; the first screen of the host closes the host. */
    public static void navigateBack(Fragment fragment) {
        if (!fragment.isAdded()) {
            return;
        }
        FragmentManager manager = fragment.getParentFragmentManager();
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
        } else {
            FragmentActivity activity = fragment.getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    public static void applyBottomMargin(View view, int margin) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).bottomMargin = margin;
            view.setLayoutParams(params);
        }
    }

    public static void showDialog(DialogFragment dialog, FragmentManager manager, String tag) {
        if (!dialog.isAdded() && !manager.isStateSaved()) {
            dialog.show(manager, tag);
        }
    }

    /** The colour with this alpha (0..255): the faint end of a colour's alpha track. */
    public static int adjustColor(int color, int alpha) {
        return androidx.core.graphics.ColorUtils.setAlphaComponent(color, Math.max(0, Math.min(255, alpha)));
    }

    /** The permission that lets the app read the user's pictures on this Android version. */
    public static String getStoragePermission() {
        return Build.VERSION.SDK_INT >= 33
                ? Manifest.permission.READ_MEDIA_IMAGES
                : Manifest.permission.READ_EXTERNAL_STORAGE;
    }
}
