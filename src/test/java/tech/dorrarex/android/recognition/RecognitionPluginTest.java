/*
 * Drives the recognition plug-in under Robolectric with a fake step-counter sensor and delivered
 * activity-recognition results, collecting the receiver's JSON reports into a list. The first test
 * goes through requestUpdates, two sensor readings, two deliveries and stop. The second test calls
 * ActivityUpdatesReceiver.onReceive directly after setting a step count.
 */
package tech.dorrarex.android.recognition;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import com.google.android.gms.location.ActivityRecognition;
import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** The plug-in keeps static state, so the tests go in name order. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RecognitionPluginTest {
    private final List<String> reports = new ArrayList<>();

    /**
     * Reads the arguments as type and confidence pairs with a fixed time of 1000, which the report
     * shows as start_time; an odd count would overrun the array at i + 1.
     */
    private static ActivityRecognitionResult result(int... typesAndConfidences) {
        List<DetectedActivity> activities = new ArrayList<>();
        for (int i = 0; i < typesAndConfidences.length; i += 2) {
            activities.add(new DetectedActivity(typesAndConfidences[i], typesAndConfidences[i + 1]));
        }
        return new ActivityRecognitionResult(activities, 1000L);
    }

    @Test
    public void a_requestUpdatesReportsActivitiesWithStepsUntilStop() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        UnityPlayer.currentActivity = activity;
        SensorManager sensorManager = activity.getSystemService(SensorManager.class);
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowOf(sensorManager).addSensor(sensor);
        ActivityUpdatesReceiver.setCallback(reports::add);

        RecognitionPlugin.requestUpdates(1000);
        for (float reading : new float[] {1200f, 1250f}) {
            shadowOf(sensorManager).sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[] {reading}).setTimestamp(1L).build());
        }
        // Of the four entries, the report carries walking 80, stationary 10 and unknown 5; the
        // type-4 entry at confidence 3 does not appear.
        ActivityRecognition.getClient(activity).deliver(result(DetectedActivity.WALKING, 80, DetectedActivity.STILL, 10, 2, 5, 4, 3));
        ActivityRecognition.getClient(activity).deliver(result(DetectedActivity.STILL, 90));
        shadowOf(Looper.getMainLooper()).idle();
        // There is one report only: steps 50 is 1250 minus 1200, and the later still-only result
        // with no new steps adds nothing.
        assertEquals(Arrays.asList("{\"walking\":80,\"stationary\":10,\"unknown\":5,\"start_time\":1000,\"steps\":50}"), reports);

        RecognitionPlugin.stop();
        // stop unregisters the step-counter listener.
        assertEquals(0, shadowOf(sensorManager).getListeners().size());
        ActivityRecognition.getClient(activity).deliver(result(DetectedActivity.RUNNING, 70));
        shadowOf(Looper.getMainLooper()).idle();
        // The delivery after stop leaves the count at one.
        assertEquals(1, reports.size());
    }

    @Test
    public void b_stepsAccumulateWithoutCallbackAndStillWithStepsIsReported() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ActivityUpdatesReceiver receiver = new ActivityUpdatesReceiver();
        Intent still = new Intent().putExtra("com.google.android.gms.location.EXTRA_ACTIVITY_RESULT", result(DetectedActivity.STILL, 90));
        ActivityUpdatesReceiver.setCallback(null);
        // There is no callback yet, so this still result is not reported and the step change is
        // kept for later.
        ActivityUpdatesReceiver.setStepCount(1260f);
        receiver.onReceive(activity, still);
        ActivityUpdatesReceiver.setCallback(reports::add);
        // An intent without a result adds nothing.
        receiver.onReceive(activity, new Intent());
        receiver.onReceive(activity, still);
        receiver.onReceive(activity, still);
        // Only the first still result after the callback is set is reported, with steps 10, which
        // is 1260 minus 1250, the last reading in the first test; the repeat with no new steps is
        // dropped.
        assertEquals(Arrays.asList("{\"stationary\":90,\"start_time\":1000,\"steps\":10}"), reports);
    }
}
