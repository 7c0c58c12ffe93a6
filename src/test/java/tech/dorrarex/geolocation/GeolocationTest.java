/*
 * Tests Geolocation's static methods under Robolectric, with a network operator, three cells and
 * twelve Wi-Fi scan results set on the shadows before each test. getData's JSON is checked for
 * home codes, cell towers and the access-point list when the coarse-location permission is held.
 * It is also checked for leaving those out when roaming, or when given a short operator string,
 * without the permission. The development-settings flag and the logged test overloads are checked
 * as well.
 */
package tech.dorrarex.geolocation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.CellIdentityGsmBuilder;
import org.robolectric.shadows.CellIdentityLteBuilder;
import org.robolectric.shadows.CellInfoGsmBuilder;
import org.robolectric.shadows.CellInfoLteBuilder;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GeolocationTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final TelephonyManager telephonyManager = app.getSystemService(TelephonyManager.class);

    @Before
    public void setUpCellsAndAccessPoints() {
        // The expected JSON shows this split into home country code 310 and network code 260; the
        // four-character 3102 used later gives no home codes.
        shadowOf(telephonyManager).setNetworkOperator("310260");
        // There is one LTE, one CDMA and one GSM cell; only the LTE and GSM ones appear as towers,
        // in list order, and the GSM network code 026 keeps its leading zero as a string.
        List<CellInfo> cells = Arrays.asList(
                CellInfoLteBuilder.newBuilder().setCellIdentity(CellIdentityLteBuilder.newBuilder()
                        .setCi(11).setTac(12).setMcc("310").setMnc("260").build()).build(),
                new CellInfoCdma(),
                CellInfoGsmBuilder.newBuilder().setCellIdentity(CellIdentityGsmBuilder.newBuilder()
                        .setCid(21).setLac(22).setMcc("310").setMnc("026").build()).build());
        shadowOf(telephonyManager).setAllCellInfo(cells);
        List<ScanResult> scanResults = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            ScanResult scanResult = new ScanResult();
            // Index 1 gets 02:00:00:00:00:00 and every other index ends in 10 + i, so the list
            // runs :10, then :12 to :21.
            scanResult.BSSID = i == 1 ? "02:00:00:00:00:00" : "00:11:22:33:44:" + (10 + i);
            scanResults.add(scanResult);
        }
        shadowOf(app.getSystemService(WifiManager.class)).setScanResults(scanResults);
    }

    @Test
    public void getDataHasHomeCodesTowersWithCodesAndTenAccessPoints() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        String data = Geolocation.getData(app);

        // Compares everything before wifiAccessPoints exactly, which fixes the key order and
        // formatting of that part.
        assertEquals("{\"considerIp\":false,\"homeMobileCountryCode\":\"310\",\"homeMobileNetworkCode\":\"260\","
                + "\"cellTowers\":[{\"cellId\":11,\"locationAreaCode\":12,\"mobileCountryCode\":\"310\",\"mobileNetworkCode\":\"260\"},"
                + "{\"cellId\":21,\"locationAreaCode\":22,\"mobileCountryCode\":\"310\",\"mobileNetworkCode\":\"026\"}]",
                data.substring(0, data.indexOf(",\"wifiAccessPoints\"")));
        JSONArray accessPoints = new JSONObject(data).getJSONArray("wifiAccessPoints");
        // The 02:00:00:00:00:00 entry is skipped, leaving eleven, of which ten are kept: position
        // 1 is :12 and position 9 is :20, so :21 drops out.
        assertEquals(10, accessPoints.length());
        assertEquals("{\"macAddress\":\"00:11:22:33:44:12\"}", accessPoints.getString(1));
        assertEquals("{\"macAddress\":\"00:11:22:33:44:20\"}", accessPoints.getString(9));
    }

    @Test
    public void getDataLeavesOutHomeCodesWhenRoamingOrShortAndAllElseWithoutPermission() {
        shadowOf(telephonyManager).setIsNetworkRoaming(true);
        // No permission is granted in this test; with roaming, or with an operator string too
        // short to split, only considerIp is written.
        assertEquals("{\"considerIp\":false}", Geolocation.getData(app));
        shadowOf(telephonyManager).setIsNetworkRoaming(false);
        shadowOf(telephonyManager).setNetworkOperator("3102");
        assertEquals("{\"considerIp\":false}", Geolocation.getData(app));
    }

    @Test
    public void developmentSettingsFlagIsZeroUntilSet() {
        assertEquals(0, Geolocation.getDevelopmentSettingsEnabled(app));
        Settings.Secure.putInt(app.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 1);
        assertEquals(1, Geolocation.getDevelopmentSettingsEnabled(app));
    }

    @Test
    public void testCallsAreLogged() {
        Geolocation.test();
        Geolocation.test("from the engine");
        // The Context overload also returns an empty string; all three overloads log under the
        // Geolocation tag in call order.
        assertEquals("", Geolocation.test((Context) app));
        assertEquals(Arrays.asList("Test call.", "from the engine", "Context call"),
                ShadowLog.getLogsForTag("Geolocation").stream().map(item -> item.msg).collect(Collectors.toList()));
    }
}
