package com.google.android.gms.location;

import java.io.Serializable;

/** Stand-in (see ActivityRecognition) with Play services' documented type values. */
public class DetectedActivity implements Serializable {
    /**
     * Defines only five types; Play services also has ON_FOOT, TILTING and UNKNOWN.
     */
    public static final int IN_VEHICLE = 0;
    public static final int ON_BICYCLE = 1;
    public static final int STILL = 3;
    public static final int WALKING = 7;
    public static final int RUNNING = 8;
    private final int type;
    private final int confidence;

    public DetectedActivity(int type, int confidence) {
        this.type = type;
        this.confidence = confidence;
    }

    public int getType() {
        return type;
    }

    public int getConfidence() {
        return confidence;
    }
}
