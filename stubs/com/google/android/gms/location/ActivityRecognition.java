package com.google.android.gms.location;

import android.content.Context;

/**
 * Stand-in for Play services' activity recognition, which runs in the Play services app and
 * cannot run here. The device's part is ActivityRecognitionClient.deliver.
 */
public class ActivityRecognition {
    public static ActivityRecognitionClient getClient(Context context) {
        return new ActivityRecognitionClient(context);
    }
}
