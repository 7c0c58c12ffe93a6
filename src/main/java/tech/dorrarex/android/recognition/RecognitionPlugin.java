/*
 * Static entry points that start and stop activity recognition and step counting, bound to the
 * current Unity activity's application context. requestUpdates asks the Play services client to
 * send recognition results as broadcasts to ActivityUpdatesReceiver through a PendingIntent. It
 * also registers a step-counter listener that pushes each reading into
 * ActivityUpdatesReceiver.setStepCount. stop removes both registrations. It relies on
 * getPendingIntent building an equivalent PendingIntent every time.
 */
package tech.dorrarex.android.recognition;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.util.Log;

import com.google.android.gms.location.ActivityRecognition;
import com.google.android.gms.location.ActivityRecognitionClient;
import com.unity3d.player.UnityPlayer;

public class RecognitionPlugin {
    /**
     * The same request code and intent are used on every call, so getPendingIntent returns a
     * matching PendingIntent. removeActivityUpdates in stop needs that match to find the earlier
     * registration.
     */
    private static final int PENDING_INTENT_REQUEST_CODE = 166;
    /**
     * This is read once, when the class is initialized, so UnityPlayer.currentActivity must
     * already be set before first use. Keeping the application context avoids holding on to the
     * activity itself.
     */
    private static Context context = UnityPlayer.currentActivity.getApplicationContext();
    private static ActivityRecognitionClient client = ActivityRecognition.getClient(context);
    private static SensorEventListener stepListener;

    private static PendingIntent getPendingIntent() {
        Log.v("UnityRecognitionPlugin", "Get pending intent");
        Intent intent = new Intent(context, ActivityUpdatesReceiver.class);
        PendingIntent pendingIntent;
        // From API 31 a PendingIntent must declare its mutability. It is mutable here so the
        // recognition result can be added to the intent that is delivered.
        if (Build.VERSION.SDK_INT >= 31) {
            pendingIntent = PendingIntent.getBroadcast(context,
                    PENDING_INTENT_REQUEST_CODE,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        } else {
            pendingIntent = PendingIntent.getBroadcast(context,
                    PENDING_INTENT_REQUEST_CODE,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }
        return pendingIntent;
    }

    public static void requestUpdates(int detectionIntervalMillis) {
        // The request outcome is only logged. A failure is not reported to the caller, and the
        // step listener below is registered either way.
        client
                .requestActivityUpdates(detectionIntervalMillis, getPendingIntent())
                .addOnCompleteListener(
                        (taskRequest) -> {
                            if (taskRequest.isSuccessful()) {
                                Log.v("UnityRecognitionPlugin", "Request success");
                            } else {
                                Log.v(
                                        "UnityRecognitionPlugin",
                                        "Request error: " + taskRequest.getException().getMessage());
                                taskRequest.getException().printStackTrace();
                            }
                        });
        // The step listener of an earlier call is replaced, so only one is registered; stop()
        // removes it.
        SensorManager sensorManager =
                (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // getDefaultSensor returns null when the device has no step counter.
        Sensor stepsCountSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        sensorManager.unregisterListener(stepListener);
        sensorManager.registerListener(stepListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent sensorEvent) {
                // A step counter reports in values[0] the cumulative total since reboot, not a
                // per-event count. ActivityUpdatesReceiver turns these totals into differences per
                // report.
                ActivityUpdatesReceiver.setStepCount(sensorEvent.values[0]);
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {

            }
        }, stepsCountSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    public static void stop() {
        client.removeActivityUpdates(getPendingIntent());
        ((SensorManager) context.getSystemService(Context.SENSOR_SERVICE)).unregisterListener(stepListener);
    }
}
