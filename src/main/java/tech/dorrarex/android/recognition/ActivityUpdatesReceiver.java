/*
 * Receives activity-recognition broadcasts and turns them into a JSON string for a static
 * Callback. The string holds each detected activity's confidence, the result time, and the steps
 * taken since the last report. Step totals come in from outside through setStepCount. stepCount
 * and prevStepCount are static, so every receiver instance shares them. Each broadcast that
 * reaches the step calculation moves prevStepCount up to the current total. Nothing is sent until
 * setCallback has been given a non-null callback.
 */
package tech.dorrarex.android.recognition;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;

import java.util.ArrayList;

public class ActivityUpdatesReceiver extends BroadcastReceiver {
    private static float stepCount = 0;
    /**
     * This holds the total at the last report, and 0 means it is not seeded yet. setStepCount
     * copies the first total into it, so the first report counts 0 steps instead of the whole
     * cumulative value.
     */
    private static float prevStepCount = 0;
    private static Callback callback;
    public ActivityUpdatesReceiver() {
    }

    public static float getStepCount() {
        return stepCount;
    }

    public static void setCallback(Callback callback) {
        ActivityUpdatesReceiver.callback = callback;
    }

    public static void setStepCount(float stepCount) {
        ActivityUpdatesReceiver.stepCount = stepCount;
        if (prevStepCount == 0) {
            prevStepCount = stepCount;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.v("ActivityUpdatesReceiver", "Received");
        // Broadcasts without a recognition result are ignored, and so are all broadcasts while no
        // callback is set.
        if (ActivityRecognitionResult.hasResult(intent)) {
            if (callback != null) {
                ActivityRecognitionResult result = ActivityRecognitionResult.extractResult(intent);
                ArrayList<DetectedActivity> detectedActivities = new ArrayList<>(result.getProbableActivities());
                // The JSON is built by hand. Each entry ends in a comma, which is valid only
                // because start_time and steps always follow. Of several unmapped types, only the
                // first, most probable one is written as "unknown".
                String recognitionJSONData = "{";
                for (int i = 0; i < detectedActivities.size(); i++) {
                    String key = "\"" + toActivityString(detectedActivities.get(i).getType()) + "\":";
                    if (recognitionJSONData.contains(key)) {
                        continue;
                    }
                    recognitionJSONData =
                            recognitionJSONData +
                                    key +
                                    detectedActivities.get(i).getConfidence() +
                                    ",";
                }
                recognitionJSONData += "\"start_time\":" + result.getTime() + ",";
                // This is the number of steps since the last report, truncated to int. For
                // example, prevStepCount 5100 and stepCount 5120.0 give 20.
                int steps = (int) (stepCount - prevStepCount);
                prevStepCount = stepCount;
                recognitionJSONData += "\"steps\":" + steps + "}";
                // A report whose most probable activity is STILL is dropped when there are no new
                // steps. A STILL report with 3 steps is still sent.
                if (result.getMostProbableActivity().getType() == DetectedActivity.STILL
                        && steps == 0) {
                    return;
                }
                callback.OnActivityUpdate(recognitionJSONData);
            }
        }
    }

    public interface Callback {
        void OnActivityUpdate(String data);
    }

    /**
     * Maps five recognized activity types to the names used as JSON keys. Any other type becomes
     * unknown.
     */
    private String toActivityString(int activity) {
        String activityString = "unknown";

        switch (activity) {
            case DetectedActivity.STILL:
                activityString = "stationary";
                break;
            case DetectedActivity.WALKING:
                activityString = "walking";
                break;
            case DetectedActivity.RUNNING:
                activityString = "running";
                break;
            case DetectedActivity.IN_VEHICLE:
                activityString = "in_vehicle";
                break;
            case DetectedActivity.ON_BICYCLE:
                activityString = "cycling";
                break;
        }
        return activityString;
    }
}
