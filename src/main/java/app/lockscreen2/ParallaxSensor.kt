package app.lockscreen2

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import app.parallax.ScrollOffset
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/** The tilt of the device, for the editor's parallax preview. */
class ParallaxSensor(context: Context) {
    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager?
    private val sensor = sensorManager?.getDefaultSensor(Sensor.TYPE_GRAVITY)
        ?: sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)

    /**
     * While collected, how far the device leans from where it was at the start, as offsets in
     * -1..1 per axis; null on a device without the sensor.
     */
    fun d(): Flow<ScrollOffset>? {
        val manager = sensorManager ?: return null
        val sensor = sensor ?: return null
        return callbackFlow {
            var start: FloatArray? = null
            val listener = object : SensorEventListener {
                override fun onSensorChanged(event: SensorEvent) {
                    val origin = start ?: event.values.copyOf(2).also { start = it }
                    val x = (origin[0] - event.values[0]) / SensorManager.GRAVITY_EARTH
                    val y = (event.values[1] - origin[1]) / SensorManager.GRAVITY_EARTH
                    trySend(ScrollOffset(x.coerceIn(-1f, 1f), y.coerceIn(-1f, 1f)))
                }

                override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
            }
            manager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI)
            awaitClose { manager.unregisterListener(listener) }
        }
    }
}
