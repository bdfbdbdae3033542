/*
 * Holds process-wide statics for the plugin: two executors, a 10 MiB image DiskLruCache, the
 * application context and a one-shot gyroscope sampler. init must run first, because
 * initImageCache and both sensor methods read appContext; its flag turns later calls into no-ops.
 * The gyroscope listener takes two readings, adds rate times interval to gyroValues and
 * unregisters itself, so each registerSensor call takes one more sample.
 */
package com.dralarix.plugin;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class SensorHelper {
    public static ExecutorService cacheExecutor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS, new LinkedBlockingQueue());
    public static ExecutorService singleExecutor = Executors.newSingleThreadExecutor();
    /** Time-out in ms of the own-ad requests (AdRequestHelper). */
    public static int requestTimeout = 10000;
    public static String cachedText;
    public static DiskLruCache imageCache;
    public static long lastTimestamp;
    public static Context appContext;
    /**
     * Running rotation per axis in radians (rad/s times seconds); this class never resets it, so
     * each sample adds to the earlier total.
     */
    public static float[] gyroValues = new float[3];
    public static SensorEventListener gyroListener = new GyroscopeListener();
    public static boolean initialized = false;

    public static void init(Context context) {
        if (!initialized) {
            appContext = context.getApplicationContext();
            initImageCache();
            registerSensor();
            initialized = true;
        }
    }

    public static void initImageCache() {
        if (imageCache == null) {
            synchronized (SensorHelper.class) {
                if (imageCache == null) {
                    try {
                        File cacheDir;
                        // A non-negative storage status selects the app's external files dir,
                        // otherwise the private internal dir; both paths end in adx/image.
                        if (SdkUtils.getStorageStatus(appContext) >= 0) {
                            cacheDir = new File(appContext.getExternalFilesDir("adx"), "image");
                        } else {
                            cacheDir = new File(appContext.getDir("adx", Context.MODE_PRIVATE), "image");
                        }
                        // If opening fails, imageCache stays null and a later call tries again,
                        // since the double check only skips work once the cache exists.
                        imageCache = DiskLruCache.open(cacheDir, 0, 1, 10485760L);
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }

    /**
     * The listener is unregistered before it is registered again, so repeated calls never stack
     * listeners.
     */
    public static void registerSensor() {
        try {
            SensorManager sensorManager = (SensorManager) appContext.getSystemService(Context.SENSOR_SERVICE);
            if (sensorManager != null) {
                sensorManager.unregisterListener(gyroListener);
                Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
                sensorManager.registerListener(gyroListener, sensor, SensorManager.SENSOR_DELAY_UI);
            }
        } catch (Exception ignored) {
        }
    }

    public static void unregisterSensor() {
        // Clearing lastTimestamp makes the next registration measure a fresh interval instead of
        // one starting at an old event.
        lastTimestamp = 0L;
        try {
            SensorManager sensorManager = (SensorManager) appContext.getSystemService(Context.SENSOR_SERVICE);
            if (sensorManager != null) {
                sensorManager.unregisterListener(gyroListener);
            }
        } catch (Exception ignored) {
        }
    }

    /** Adds one interval of gyroscope rates to gyroValues, then stops listening. */
    public static class GyroscopeListener implements SensorEventListener {
        public GyroscopeListener() {
        }

        @Override
        public void onSensorChanged(SensorEvent sensorEvent) {
            // An event without a sensor ends the sample without touching gyroValues.
            if (sensorEvent.sensor == null) {
                SensorHelper.unregisterSensor();
                return;
            }
            if (SensorHelper.lastTimestamp != 0L) {
                // Event timestamps are in nanoseconds; events 20,000,000 ns apart give dt 0.02 s,
                // and a rate of 1.5 rad/s on an axis then adds 0.03 to that axis.
                float dt = (sensorEvent.timestamp - SensorHelper.lastTimestamp) * 1.0E-9f;
                SensorHelper.gyroValues[0] = SensorHelper.gyroValues[0] + (sensorEvent.values[0] * dt);
                SensorHelper.gyroValues[1] = SensorHelper.gyroValues[1] + (sensorEvent.values[1] * dt);
                SensorHelper.gyroValues[2] = SensorHelper.gyroValues[2] + (sensorEvent.values[2] * dt);
                SensorHelper.unregisterSensor();
                return;
            }
            // The first event only stores its timestamp; the second supplies both the rate and the
            // interval.
            SensorHelper.lastTimestamp = sensorEvent.timestamp;
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }
}
