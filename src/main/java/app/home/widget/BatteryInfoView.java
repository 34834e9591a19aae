/*
 * Shows the battery level as a percentage and a horizontal progress bar, plus a device name,
 * inside a card. The name is resolved once when the views are built: a user-set device name first,
 * then the Bluetooth name, then manufacturer and model. The level is read synchronously from the
 * sticky battery-changed broadcast at build time. It is read again each time the receiver fires;
 * that receiver is registered on attach and removed on detach.
 */
package app.home.widget;

import app.wallpaper.util.IdRes;
import app.wallpaper.util.LayoutIds;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.sinaseyfi.advancedcardview.AdvancedCardView;

public class BatteryInfoView extends ShortcutBaseView {
    private AdvancedCardView cardView;
    private TextView levelText;
    private TextView deviceNameText;
    private NumberProgressBar progressBar;
    private boolean receiverRegistered = false;
    /**
     * Registered without a Handler, so onReceive and the updateBattery call it makes run on the
     * main thread.
     */
    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateBattery();
        }
    };

    public BatteryInfoView(@NonNull Context context) {
        this(context, null);
    }

    public BatteryInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    private String getBluetoothName() {
        try {
            // Returns the system Bluetooth device name, or null when it is unset or the lookup
            // throws.
            return Settings.Secure.getString(context.getContentResolver(), "bluetooth_name");
        } catch (Exception ex) {
            return null;
        }
    }

    private String getDeviceName() {
        String name = null;
        try {
            // The global device_name setting is read only on API 25 (N_MR1) and above; below that,
            // this method returns null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                name = Settings.Global.getString(context.getContentResolver(), "device_name");
            }
        } catch (Exception ignored) {
        }
        return name;
    }

    private String getFactoryName() {
        try {
            String manufacturer = Build.MANUFACTURER;
            String model = Build.MODEL;
            // Avoids repeating the maker's name. Manufacturer "abc" with model "ABC-9" gives
            // "ABC-9", while model "Z9" gives "abc Z9".
            if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
                return model;
            } else {
                return manufacturer + " " + model;
            }
        } catch (Exception ex) {
            return null;
        }
    }

    private String getRealDeviceName() {
        String factoryName = getFactoryName();
        String deviceName = getDeviceName();
        // A user name equal to the factory name, ignoring case, adds nothing, so the Bluetooth
        // name is tried instead.
        if (deviceName == null || deviceName.equalsIgnoreCase(factoryName)) {
            deviceName = getBluetoothName();
        }

        // Whichever of the user or Bluetooth names survived replaces the factory name. For
        // example, device_name null and bluetooth_name "Den phone" returns "Den phone", and both
        // null returns the factory name.
        if (deviceName != null) {
            factoryName = deviceName;
        }

        // Reached only when every source is null, including a getFactoryName that threw.
        if (factoryName == null) {
            factoryName = "Unknown Device";
        }

        return factoryName;
    }

    @Override
    protected void initViews() {
        try {
            removeAllViews();
            if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
        } catch (Throwable ignored) {
        }

        LayoutInflater.from(context).inflate(LayoutIds.view_battery_info, this, true);
        cardView = findViewById(IdRes.card_view);
        levelText = findViewById(IdRes.text_battery_level);
        progressBar = findViewById(IdRes.progress_battery);
        deviceNameText = findViewById(IdRes.text_device_name);
        // The device name is set only here, so a later rename appears only after the next
        // initViews.
        deviceNameText.setText(getRealDeviceName());

        updateBattery();
    }

    void updateBattery() {
        int batteryLevel = -1;
        // A null receiver only fetches the sticky battery intent and registers nothing.
        Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int currentLevel = -1;
        int total = -1;
        if (batteryIntent != null) {
            int status = batteryIntent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            currentLevel = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            total = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            // Float division keeps the fraction until the final cast truncates it. For example, 57
            // of 100 gives 57 and 3 of 4 gives 75.
            batteryLevel = (int) (currentLevel * 100f / total);
        } else {
            // With no sticky intent, the level is shown as a full charge.
            batteryLevel = 100;
        }
        levelText.setText(batteryLevel + "%");
        progressBar.setProgress(batteryLevel);

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers only when the view is shown, has a parent and is not pressed. The sticky
        // battery intent is delivered as soon as registration succeeds, which refreshes the level.
        if (isShown() && getParent() != null && !pressed) {
            try {
                IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
                context.registerReceiver(batteryReceiver, filter);
                receiverRegistered = true;
            } catch (Exception e) {
                receiverRegistered = false;
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            // Guarded by the flag because unregistering a receiver that is not registered throws.
            if (receiverRegistered) {
                context.unregisterReceiver(batteryReceiver);
                receiverRegistered = false;
            }
        } catch (Exception ex) {
            // ignore
        }
    }

    @Override
    public void setState(boolean enable) {
        super.setState(enable);
        // The card is hidden (GONE) unless the inherited selected flag is set after the base class
        // has handled enable.
        cardView.setVisibility(selected ? VISIBLE : GONE);
    }



}
