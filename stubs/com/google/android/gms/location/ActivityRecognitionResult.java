package com.google.android.gms.location;

import android.content.Intent;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** Stand-in (see ActivityRecognition): a result travels as an extra of the fired intent. */
public class ActivityRecognitionResult implements Serializable {
    static final String EXTRA = "com.google.android.gms.location.EXTRA_ACTIVITY_RESULT";
    private final List<DetectedActivity> probableActivities;
    private final long time;

    public ActivityRecognitionResult(List<DetectedActivity> probableActivities, long time) {
        this.probableActivities = probableActivities;
        this.time = time;
    }

    public static boolean hasResult(Intent intent) {
        return intent != null && intent.hasExtra(EXTRA);
    }

    public static ActivityRecognitionResult extractResult(Intent intent) {
        return hasResult(intent) ? (ActivityRecognitionResult) intent.getSerializableExtra(EXTRA) : null;
    }

    /**
     * The list comes back in the order it was built, unlike Play services, which sorts it most
     * probable first.
     */
    public List<DetectedActivity> getProbableActivities() {
        return probableActivities;
    }

    public long getTime() {
        return time;
    }

    public DetectedActivity getMostProbableActivity() {
        return Collections.max(probableActivities, Comparator.comparingInt(DetectedActivity::getConfidence));
    }
}
