/*
 * A dialog fragment that asks for agreement through a checkbox that starts checked. Only while it
 * is checked does the header layout accept: it logs a click event, invokes onAcceptClick and
 * dismisses. The item layout cancels in the same way with onCancelClick. Callers go through
 * Companion.show, which reuses a fragment already registered under the tag and swaps in new
 * callbacks and an optional blur container. Links inside the summary text invoke onPolicyClick.
 * onViewCreated sizes the window, wires the listeners, builds the links and starts blur, in that
 * order. Dismissal or destruction resets every callback to a no-op and drops the container.
 */
package app.ui.dialog;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.extensions.ExtensionsKt;
import app.databinding.SettingsItemBinding;


import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alretra.lockscreen.customView.blur.OneShotBlurConstraintLayout;

public final class PermissionDialog extends DialogFragment {

    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final PermissionDialog show(FragmentManager fragmentManager,
                               Function0<Unit> onAcceptClick,
                               Function0<Unit> onCancelClick,
                               Function0<Unit> onPolicyClick,
                               ViewGroup container
        ) {
            // Looking up the same tag used by show below means a repeat call reuses the live
            // fragment rather than adding a second one.
            Fragment existing = fragmentManager.findFragmentByTag("PermissionRequireDialog");

            PermissionDialog dialog = (existing instanceof PermissionDialog) ? (PermissionDialog) existing : null;
            if (dialog == null) dialog = new PermissionDialog();

            PermissionDialog.setOnAcceptClick(dialog, onAcceptClick);
            PermissionDialog.setOnCancelClick(dialog, onCancelClick);
            PermissionDialog.setOnPolicyClick(dialog, onPolicyClick);
            PermissionDialog.setContainer(dialog, container);

            // Only a fragment not yet added is shown; one already attached just receives the new
            // callbacks and container.
            if (!dialog.isAdded()) dialog.show(fragmentManager, "PermissionRequireDialog");
            return dialog;
        }
    }

    public static final PermissionDialog.Companion companion = new PermissionDialog.Companion(null);

    /**
     * Assigned in onCreateView. Every method that reads it throws if it is still null, so they
     * must run after view creation.
     */
    private SettingsItemBinding binding;

    /**
     * Each callback starts as a no-op returning Unit.INSTANCE. Companion.show replaces it, and
     * resetCallbacks restores a no-op.
     */
    private Function0<Unit> onAcceptClick;
    /**
     * The link spans read the callback through this at tap time, so they see the current one,
     * including a reset no-op.
     */
    public static final Function0 getOnPolicyClick(PermissionDialog dialog) {
        return dialog.onPolicyClick;
    }

    private Function0<Unit> onCancelClick;
    public static final void setContainer(PermissionDialog dialog, ViewGroup container) {
        dialog.container = container;
    }

    private Function0<Unit> onPolicyClick;
    /**
     * Optional view handed to captureBlur; null skips blurring entirely.
     */
    private ViewGroup container;
    public PermissionDialog() {
        super();
        this.onAcceptClick = PermissionDialog::initialAccept;
        this.onCancelClick = PermissionDialog::initialCancel;
        this.onPolicyClick = PermissionDialog::initialPolicy;
    }

    public static final void setOnAcceptClick(PermissionDialog dialog, Function0 onAcceptClick) {
        dialog.onAcceptClick = onAcceptClick;
    }

    public static final void setOnCancelClick(PermissionDialog dialog, Function0 onCancelClick) {
        dialog.onCancelClick = onCancelClick;
    }

    public static final void setOnPolicyClick(PermissionDialog dialog, Function0 onPolicyClick) {
        dialog.onPolicyClick = onPolicyClick;
    }

    /**
     * Runs from both onDismiss and onDestroy. A second run changes nothing, and afterwards the
     * fragment holds no caller-supplied objects.
     */
    private final void resetCallbacks() {
        this.onAcceptClick = PermissionDialog::unitAccept;
        this.onCancelClick = PermissionDialog::unitCancel;
        this.onPolicyClick = PermissionDialog::unitPolicy;
        this.container = null;
    }

    private static Unit unitAccept() {
        return Unit.INSTANCE;
    }

    private static Unit unitCancel() {
        return Unit.INSTANCE;
    }

    private static Unit unitPolicy() {
        return Unit.INSTANCE;
    }

    private final void initListeners() {
        SettingsItemBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        // Checking the box before the listener is attached does not fire onCheckedChanged, so the
        // enabled state is set explicitly on the next line.
        binding.checkBox.setChecked(true);
        this.updateAcceptEnabled(true);
        binding.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onCheckedChanged(this, buttonView, isChecked);
        });
        // Copied into a variable that is never reassigned so the lambda below can capture it.
        SettingsItemBinding boundBinding = binding;
        binding.headerLayout.setOnClickListener((view) -> {
            onAcceptClicked(boundBinding, this, view);
        });
        binding.itemLayout.setOnClickListener((view) -> {
            onCancelClicked(this, view);
        });
    }

    private static void onCheckedChanged(PermissionDialog dialog, CompoundButton buttonView, boolean isChecked) {
        dialog.updateAcceptEnabled(isChecked);
    }

    private static void onAcceptClicked(SettingsItemBinding binding, PermissionDialog dialog, View view) {
        // Re-checks the box even though an unchecked state disables the header, so the click does
        // nothing unless the box is checked.
        if (binding.checkBox.isChecked()) {
            Context context = dialog.getContext();

            // getContext is null once detached. Logging is skipped then, but the callback and
            // dismiss still run.
            if (context != null) {
                ExtensionsKt.logActionEvent(context, "click", "btn_accept", "permission_dialog");
            }

            // Invoked before dismiss while it is still the caller's callback. Dismissal leads to
            // onDismiss, which swaps in a no-op.
            dialog.onAcceptClick.invoke();
            dialog.dismiss();
        }
    }

    private static void onCancelClicked(PermissionDialog dialog, View view) {
        Context context = dialog.getContext();

        if (context != null) {
            ExtensionsKt.logActionEvent(context, "click", "btn_cancel", "permission_dialog");
        }

        dialog.onCancelClick.invoke();
        dialog.dismiss();
    }

    private static Unit initialAccept() {
        return Unit.INSTANCE;
    }

    private static Unit initialCancel() {
        return Unit.INSTANCE;
    }

    private static Unit initialPolicy() {
        return Unit.INSTANCE;
    }

    /**
     * Blurs only on API levels above 26, meaning 27 and up, and only when a container was supplied
     * through Companion.show.
     */
    private final void enableBlur() {
        ViewGroup container = this.container;

        if (Build.VERSION.SDK_INT > 26 && container != null) {
            SettingsItemBinding binding = this.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                binding = null;
            }
            binding.getRoot().captureBlur(container);
        }
    }

    /**
     * Makes each of two strings found inside fullText a clickable, underlined link. A string that
     * fullText does not contain stays plain text.
     */
    private final void styleLinks() {
        String fullText = getString(2131951825);
        Intrinsics.checkNotNullExpressionValue(fullText, "getString(...)");
        String policyText = getString(2131952281);
        Intrinsics.checkNotNullExpressionValue(policyText, "getString(...)");
        String termsText = getString(2131952195);
        Intrinsics.checkNotNullExpressionValue(termsText, "getString(...)");
        SpannableString spannable = new SpannableString(fullText);
        // indexOf finds only the first occurrence. A 14-character match starting at 10 spans 10 to
        // 24.
        int policyStart = fullText.indexOf(policyText);

        if (policyStart != -1) {
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    Intrinsics.checkNotNullParameter(view, "view");
                    PermissionDialog.getOnPolicyClick(PermissionDialog.this).invoke();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    Intrinsics.checkNotNullParameter(ds, "ds");
                    Context context = PermissionDialog.this.getContext();

                    // Without a context the link keeps the paint's current color but is still
                    // underlined.
                    if (context != null) {
                        ds.setColor(ContextCompat.getColor(context, 2131100052));
                    }

                    ds.setUnderlineText(true);
                }
            }, policyStart, policyStart + policyText.length(), 33);
        }

        int termsStart = fullText.indexOf(termsText);

        if (termsStart != -1) {
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    Intrinsics.checkNotNullParameter(view, "view");
                    PermissionDialog.getOnPolicyClick(PermissionDialog.this).invoke();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    Intrinsics.checkNotNullParameter(ds, "ds");
                    Context context = PermissionDialog.this.getContext();

                    if (context != null) {
                        ds.setColor(ContextCompat.getColor(context, 2131100052));
                    }

                    ds.setUnderlineText(true);
                }
            }, termsStart, termsStart + termsText.length(), 33);
        }

        SettingsItemBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        TextView summary = binding.summaryText;
        summary.setText(spannable);
        // LinkMovementMethod lets taps reach the ClickableSpans. Highlight color 0 is fully
        // transparent, so a tapped link shows no highlight.
        summary.setMovementMethod(LinkMovementMethod.getInstance());
        summary.setHighlightColor(0);
    }

    private final void configureWindow() {
        Dialog dialog = this.getDialog();

        if (dialog != null) {
            Window window = dialog.getWindow();

            if (window != null) {
                // Width is 75% of the full display width; for example, 1080 px gives 810.
                window.setLayout((int) (Resources.getSystem().getDisplayMetrics().widthPixels * 0.75), -2);
                window.setBackgroundDrawable(new ColorDrawable(0));
                window.addFlags(2);
                // Dims whatever lies behind the dialog to 0.6.
                window.setDimAmount(0.6f);
                window.setGravity(17);
                WindowManager.LayoutParams params = window.getAttributes();

                if (params != null) {
                    params.windowAnimations = android.R.style.Animation_Dialog;
                }
            }
        }
    }

    /**
     * Controls both whether the header accepts taps and how it looks: alpha 1.0 when enabled, 0.5
     * when not.
     */
    private final void updateAcceptEnabled(boolean enabled) {
        SettingsItemBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }

        View header = binding.headerLayout;
        header.setEnabled(enabled);
        header.setAlpha(enabled ? 1.0f : 0.5f);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored instance would hold only the constructor's no-op callbacks and no container,
        // so it dismisses itself.
        if (savedInstanceState != null) {
            this.dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Not attached to container here; the fragment manager adds the returned root view itself.
        SettingsItemBinding inflated = SettingsItemBinding.inflate(inflater, container, false);

        this.binding = inflated;
        SettingsItemBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }

        OneShotBlurConstraintLayout view = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(view, "getRoot(...)");
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Also clears callbacks when the fragment is destroyed without passing through onDismiss.
        this.resetCallbacks();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        super.onDismiss(dialog);
        this.resetCallbacks();
    }

    @Override
    public void onResume() {
        super.onResume();
        Dialog dialog = this.getDialog();

        if (dialog != null) {
            Window window = dialog.getWindow();

            if (window != null) {
                // Sets the transparent window background again on every resume, in addition to the
                // one-time setting in configureWindow.
                window.setBackgroundDrawable(new ColorDrawable(0));
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so binding is set. initListeners, styleLinks and enableBlur all
        // depend on that.
        this.configureWindow();
        this.initListeners();
        this.styleLinks();
        this.enableBlur();
    }
}
