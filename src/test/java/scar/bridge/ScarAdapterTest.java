/*
 * Checks under Robolectric that ScarAdapter's b and c load rewarded and rewarded-interstitial ads
 * and tell the host listener. Each HostListener appends its name and outcome to the shared heard
 * list, so the assertions see both the results and their order.
 */
package scar.bridge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.unity3d.scar.adapter.common.d_2;
import com.unity3d.scar.adapter.common.f_2;
import com.unity3d.scar.adapter.common.g_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import scarmodels.ScarAdInfo;

@RunWith(RobolectricTestRunner.class)
public class ScarAdapterTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ScarAdapter adapter = new ScarAdapter(new d_2());
    private final List<String> heard = new ArrayList<>();

    private class HostListener implements f_2, g_2 {
        private final String name;

        HostListener(String name) {
            this.name = name;
        }

        @Override
        public void onAdLoaded() {
            heard.add(name + " loaded");
        }

        @Override
        public void onAdFailedToLoad(int code, String message) {
            heard.add(name + " failed " + code);
        }
    }

    @Test
    public void rewardedAndRewardedInterstitialAdsLoadOnTheUiThread() {
        adapter.b(context, new ScarAdInfo("rewardedVideo", "unit/1"), new HostListener("rewarded"));
        adapter.c(context, new ScarAdInfo("interstitial", "unit/2"), new HostListener("interstitial"));
        // Nothing is heard yet: the loads complete only when the main looper runs.
        assertEquals(0, heard.size());
        shadowOf(Looper.getMainLooper()).idle();
        // The order of heard follows the order of the b and c calls.
        assertEquals(Arrays.asList("rewarded loaded", "interstitial loaded"), heard);
    }

    @Test
    public void requestWithoutPlacementOrAdUnitFails() {
        // An empty placement id for b and an empty ad unit id for c both end in failure code 1.
        adapter.b(context, new ScarAdInfo("", "unit/1"), new HostListener("rewarded"));
        adapter.c(context, new ScarAdInfo("interstitial", ""), new HostListener("interstitial"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("rewarded failed 1", "interstitial failed 1"), heard);
    }
}
