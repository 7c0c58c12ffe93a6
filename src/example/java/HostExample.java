/*
 * Plays the game engine, the device and the ads SDK under Robolectric in one test, printing each
 * step and what it gives back, with the Android log streamed to the same output. Plug-in methods
 * are reached by reflection on class names under tech.dorrarex. The device is faked through
 * Robolectric shadows, and the ads part calls ScarAdapter directly. The calls run in order on
 * shared state: the current activity and the step-counter sensor are set up before requestUpdates,
 * and each Geolocation call sees whatever permission, roaming or settings change came before it.
 */
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.CellInfoCdma;
import android.telephony.TelephonyManager;

import com.google.android.gms.location.ActivityRecognition;
import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;
import com.unity3d.player.UnityPlayer;
import com.unity3d.scar.adapter.common.d_2;
import com.unity3d.scar.adapter.common.f_2;
import com.unity3d.scar.adapter.common.g_2;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.CellIdentityGsmBuilder;
import org.robolectric.shadows.CellIdentityLteBuilder;
import org.robolectric.shadows.CellInfoGsmBuilder;
import org.robolectric.shadows.CellInfoLteBuilder;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;

import scar.bridge.ScarAdapter;
import scarmodels.ScarAdInfo;

import tech.dorrarex.android.recognition.ActivityUpdatesReceiver;

/** Under Robolectric, plays the game engine, the device and the ads SDK, and prints what each call gives back. */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    /**
     * Parameter-type lists for looking up the no-argument and the Context-taking overloads.
     */
    private static final Class<?>[] NONE = {}, CONTEXT = {Context.class};

    /** Calls a plug-in's static method by name, as the engine does, and prints what it gives back. */
    private static void call(String plugin, String name, Class<?>[] types, Object... args) throws Exception {
        // getDeclaredMethod also finds non-public methods, which setAccessible then opens; the
        // null receiver means only static methods work, and a void method prints as null.
        Method method = Class.forName("tech.dorrarex." + plugin).getDeclaredMethod(name, types);
        method.setAccessible(true);
        System.out.println("engine: " + name + " -> " + method.invoke(null, args));
    }

    private static void deliver(Activity activity, String what, DetectedActivity... activities) throws Exception {
        System.out.println("device: " + what);
        ActivityRecognition.getClient(activity).deliver(new ActivityRecognitionResult(Arrays.asList(activities), 1797551259000L));
        // Runs whatever the delivery queued on the main looper, so its output appears before the
        // next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.setupActivity(Activity.class);
        UnityPlayer.currentActivity = activity;

        SensorManager sensorManager = activity.getSystemService(SensorManager.class);
        Sensor stepCounter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowOf(sensorManager).addSensor(stepCounter);
        ActivityUpdatesReceiver.setCallback(data -> System.out.println("engine got: " + data));
        String recognition = "android.recognition.RecognitionPlugin";
        // The int.class lookup matches a primitive int parameter, and invoke unboxes the Integer
        // argument.
        call(recognition, "requestUpdates", new Class<?>[] {int.class}, 10000);
        // As in RecognitionPluginTest, readings of 1200 then 1250 show up as steps 50 in the next
        // report.
        for (float reading : new float[] {1200f, 1250f}) {
            System.out.println("device: step counter " + reading);
            shadowOf(sensorManager).sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder().setSensor(stepCounter).setValues(new float[] {reading}).setTimestamp(1L).build());
        }
        deliver(activity, "walking 80, still 10, on foot 5", new DetectedActivity(DetectedActivity.WALKING, 80),
                new DetectedActivity(DetectedActivity.STILL, 10), new DetectedActivity(2, 5));
        // In RecognitionPluginTest the same still-only result, with no step change since the last
        // report, adds no report.
        deliver(activity, "still 90, no new steps (not reported)", new DetectedActivity(DetectedActivity.STILL, 90));
        call(recognition, "stop", NONE);
        // After stop, RecognitionPluginTest sees no report from a later delivery.
        deliver(activity, "running 70 after stop (not reported)", new DetectedActivity(DetectedActivity.RUNNING, 70));

        TelephonyManager telephonyManager = activity.getSystemService(TelephonyManager.class);
        shadowOf(telephonyManager).setNetworkOperator("310260");
        // GeolocationTest shows the LTE and GSM cells listed as towers and the CDMA cell left out.
        shadowOf(telephonyManager).setAllCellInfo(Arrays.asList(
                CellInfoLteBuilder.newBuilder().setCellIdentity(CellIdentityLteBuilder.newBuilder()
                        .setCi(26001).setTac(7).setMcc("310").setMnc("260").build()).build(),
                CellInfoGsmBuilder.newBuilder().setCellIdentity(CellIdentityGsmBuilder.newBuilder()
                        .setCid(4021).setLac(30).setMcc("310").setMnc("260").build()).build(),
                new CellInfoCdma()));
        List<ScanResult> scanResults = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            scanResults.add(new ScanResult());
            // Index 3 gets 02:00:00:00:00:00 and the rest get a4:2b:8c:00:00:00 to :0b; going by
            // GeolocationTest, that address is skipped and only ten access points are kept, so
            // index 11 drops out.
            scanResults.get(i).BSSID = i == 3 ? "02:00:00:00:00:00" : String.format("a4:2b:8c:00:00:%02x", i);
        }
        shadowOf(activity.getSystemService(WifiManager.class)).setScanResults(scanResults);
        String geolocation = "geolocation.Geolocation";
        // Runs first without ACCESS_COARSE_LOCATION, then with it granted, then with roaming
        // switched on.
        call(geolocation, "getData", CONTEXT, activity);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        call(geolocation, "getData", CONTEXT, activity);
        shadowOf(telephonyManager).setIsNetworkRoaming(true);
        call(geolocation, "getData", CONTEXT, activity);
        // Prints 0 before the setting is written and 1 after, as GeolocationTest asserts.
        call(geolocation, "getDevelopmentSettingsEnabled", CONTEXT, activity);
        Settings.Secure.putInt(activity.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 1);
        call(geolocation, "getDevelopmentSettingsEnabled", CONTEXT, activity);
        // Each overload logs under the Geolocation tag: the no-argument one a fixed message and
        // the String one its argument; the Context one also returns an empty string.
        call(geolocation, "test", NONE);
        call(geolocation, "test", new Class<?>[] {String.class}, "engine says hello");
        call(geolocation, "test", CONTEXT, activity);

        ScarAdapter adapter = new ScarAdapter(new d_2());
        // b loads a rewarded ad and c a rewarded interstitial; results arrive only when the main
        // looper is idled at the end, and ScarAdapterTest shows an empty placement failing with
        // code 1.
        adapter.b(activity, new ScarAdInfo("rewardedVideo", "ca-app-pub-0/1"), new HostListener("b rewardedVideo"));
        adapter.c(activity, new ScarAdInfo("rewardedInterstitial", "ca-app-pub-0/2"), new HostListener("c rewardedInterstitial"));
        adapter.b(activity, new ScarAdInfo("", "ca-app-pub-0/1"), new HostListener("b empty placement"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Implements both f_2 and g_2 so one type can be passed to b and to c; call labels its printed
     * lines.
     */
    private static class HostListener implements f_2, g_2 {
        private final String call;

        HostListener(String call) {
            this.call = call;
        }

        @Override
        public void onAdLoaded() {
            System.out.println("ads SDK: " + call + " loaded");
        }

        @Override
        public void onAdFailedToLoad(int code, String message) {
            System.out.println("ads SDK: " + call + " failed to load: " + code + " " + message);
        }
    }
}
