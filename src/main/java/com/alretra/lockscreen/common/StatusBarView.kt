/*
 * Shows battery, Wi-Fi and carrier state as icons and a caption in an inflated layout. Wi-Fi and
 * carrier are read once at construction and again whenever refresh is called. Battery state is
 * pushed by a receiver that exists only while the view is attached to a window. Broadcasts update
 * the batteryLevel and charging fields, and the redraw is posted to a main-looper handler. Each
 * icon encodes its state as a drawable level.
 */
package com.alretra.lockscreen.common

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.WifiManager
import android.os.BatteryManager
import android.os.Handler
import android.os.Looper
import android.telephony.TelephonyManager
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.alretra.lockscreen.R
import app.databinding.ThumbnailBinding

class StatusBarView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    private val binding: ThumbnailBinding
    private val wifiManager =
        context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
    private val telephonyManager =
        context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    /**
     * -1 marks that no battery level has been seen yet, so the first broadcast with a real level
     * triggers a redraw.
     */
    private var batteryLevel = -1
    private var charging = false
    private var batteryReceiver: BatteryReceiver? = null
    /**
     * Battery icon redraws are posted through this handler so they run on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    init {
        // Passing this as the parent attaches the inflated children directly to this
        // ConstraintLayout.
        binding = ThumbnailBinding.inflate(LayoutInflater.from(context), this)
        val padding = context.resources.getDimensionPixelSize(R.dimen.padding_small)
        setPadding(padding, 0, padding, 0)
        updateWifiIcon()
        updateCarrierName()
    }

    private fun handleBatteryIntent(intent: Intent) {
        try {
            // Only BATTERY_CHANGED carries the level and status extras; power connected and
            // disconnected broadcasts fall through with no effect.
            if (Intent.ACTION_BATTERY_CHANGED == intent.action) {
                val currentLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
                val status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
                val isCharging =
                    status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL

                // Update only if level or charging status has changed
                if (batteryLevel != currentLevel || charging != isCharging) {
                    batteryLevel = currentLevel
                    charging = isCharging
                    handler.post { updateBatteryIcon() }
                }
            }
        } catch (e: Exception) {
            Log.e("StatusBarView", "Error handling battery intent", e)
        }
    }

    fun updateCarrierName() {
        try {
            val networkOperatorName = telephonyManager.networkOperatorName
            // An empty operator name is treated as no SIM, giving level 0 and the placeholder
            // text; any other name gives level 1.
            if (networkOperatorName.isEmpty()) {
                binding.secondImage.setImageLevel(0)
                binding.captionText.setText(R.string.zzz_no_sim_card)
            } else {
                binding.captionText.text = networkOperatorName
                binding.secondImage.setImageLevel(1)
            }
        } catch (e: Throwable) {
            Log.e("StatusBarView", "Error updating carrier name", e)
        }
    }

    fun refresh() {
        updateCarrierName()
        updateWifiIcon()
    }

    fun updateWifiIcon() {
        if (!wifiManager.isWifiEnabled) {
            binding.thirdImage.visibility = GONE
        } else {
            binding.thirdImage.visibility = VISIBLE
            // The RSSI is bucketed into 4 levels, 0 to 3, where the weakest signal gives 0 and the
            // strongest gives 3.
            val level = WifiManager.calculateSignalLevel(wifiManager.connectionInfo.rssi, 4)
            binding.thirdImage.setImageLevel(level)
        }
    }

    private fun updateBatteryIcon() {
        binding.firstImage.setImageResource(if (charging) R.drawable.zzz_charging else R.drawable.zzz_battery)
        // The raw level, for example 57 or -1, is passed straight through as the drawable level.
        binding.firstImage.setImageLevel(batteryLevel)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        try {
            batteryReceiver = BatteryReceiver()
            val filter = IntentFilter().apply {
                addAction(Intent.ACTION_POWER_CONNECTED)
                addAction(Intent.ACTION_BATTERY_CHANGED)
                addAction(Intent.ACTION_POWER_DISCONNECTED)
            }
            // BATTERY_CHANGED is sticky, so the current battery state is delivered soon after
            // registering and the icon fills in without waiting for a change.
            context.registerReceiver(batteryReceiver, filter)
        } catch (e: Exception) {
            Log.e("StatusBarView", "Error registering BatteryReceiver", e)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        try {
            // If registration failed, the null check skips unregistering, and clearing the field
            // keeps a later detach from unregistering twice.
            batteryReceiver?.let {
                context.unregisterReceiver(it)
                batteryReceiver = null
            }
        } catch (e: Exception) {
            Log.e("StatusBarView", "Error unregistering BatteryReceiver", e)
        }
    }

    inner class BatteryReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null || intent.action == null) {
                Log.w("StatusBarView", "BatteryReceiver received null intent")
                return
            }
            handleBatteryIntent(intent)
        }
    }

    companion object
}
