package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

/** Stand-in (see ActivityRecognition): keeps the requested PendingIntents, as the device does. */
public class ActivityRecognitionClient {
    private static final List<PendingIntent> requested = new ArrayList<>();
    private final Context context;

    ActivityRecognitionClient(Context context) {
        this.context = context;
    }

    /**
     * The interval is ignored and the returned task is already complete, unlike Play services,
     * which uses the interval to pace updates.
     */
    public Task<Void> requestActivityUpdates(long detectionIntervalMillis, PendingIntent callbackIntent) {
        requested.add(callbackIntent);
        return Tasks.forResult(null);
    }

    public Task<Void> removeActivityUpdates(PendingIntent callbackIntent) {
        requested.remove(callbackIntent);
        return Tasks.forResult(null);
    }

    /** The device's part: fires every requested PendingIntent with the result. */
    public void deliver(ActivityRecognitionResult result) throws PendingIntent.CanceledException {
        for (PendingIntent pendingIntent : requested) {
            pendingIntent.send(context, 0, new Intent().putExtra(ActivityRecognitionResult.EXTRA, result));
        }
    }
}
