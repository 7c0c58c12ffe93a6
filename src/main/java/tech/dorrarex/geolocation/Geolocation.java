/*
 * Builds a JSON object describing the device's radio surroundings and returns it as a string. It
 * holds a considerIp flag set to false, the home mobile country and network codes, cell towers,
 * and up to ten Wi-Fi access point BSSIDs. getData first reads the operator string from
 * TelephonyManager. Only when coarse location permission is granted does it also read cell info
 * and the latest Wi-Fi scan results. Empty arrays are left out. A JSONException ends the building
 * early, and whatever was put by then is still returned. The other methods are standalone: a
 * developer-settings lookup and logging test calls.
 */
package tech.dorrarex.geolocation;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.core.content.ContextCompat;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class Geolocation {
    private static String TAG = "Geolocation";

    public static String getData(final Context context) {
        JSONObject data = new JSONObject();
        try {
            // This is put first and is always present. Even with no operator and no permission,
            // the result is a one-field object.
            data.put("considerIp", false);
            // Network operator codes:
            // Will containts Mobile Country Code (MCC) and Mobile Network Code (MNC)
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String networkOperator = telephonyManager.getNetworkOperator();

            // The home codes are written only when the device is not roaming. While roaming, the
            // output carries no home codes at all.
            if (!telephonyManager.isNetworkRoaming()) {
                // Five characters are the minimum: a 3-digit country code plus a 2- or 3-digit
                // network code. For example, "310260" splits into "310" and "260", and "23415"
                // splits into "234" and "15".
                if (networkOperator != null && networkOperator.length() >= 5) {
                    String mobileCountryCode = networkOperator.substring(0, 3);
                    String mobileNetworkCode = networkOperator.substring(3, networkOperator.length());

                    data.put("homeMobileCountryCode", mobileCountryCode);
                    data.put("homeMobileNetworkCode", mobileNetworkCode);
                } else {
                    Log.w(TAG, "Network operator not found or invalid " + networkOperator);
                }
            } else {
                Log.w(TAG, "Device in roaming state.");
            }

            JSONArray jsonCellTowers = new JSONArray();
            JSONArray jsonWifiAccessPoints = new JSONArray();

            /**
             * TelephonyManager.getAllCellInfo needs the ACCESS_COARSE_LOCATION permission.
             */
            if (ContextCompat.checkSelfPermission(
                    context, Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED) {

                // getAllCellInfo may return null, which is logged below instead of looped over.
                List<CellInfo> allCellInfo = telephonyManager.getAllCellInfo();
                if (allCellInfo != null) {
                    for (CellInfo info : allCellInfo) {
                        // Each cell has its own try, so an exception while reading one cell drops
                        // only that cell. The exception is logged, and the loop goes on to the
                        // next cell.
                        try {
                            // These zero and null defaults stay in place for any cell type that no
                            // branch below matches.
                            int cellId = 0;
                            int locationAreaCode = 0;
                            String mobileCountryCode = null;
                            String mobileNetworkCode = null;
                            if (info instanceof CellInfoGsm){
                                cellId = ((CellInfoGsm) info).getCellIdentity().getCid();
                                locationAreaCode = ((CellInfoGsm) info).getCellIdentity().getLac();
                                // The API 28 string getters keep leading zeros, such as "01". The
                                // int getters below lose them, and an unknown value becomes null.
                                if(android.os.Build.VERSION.SDK_INT >= 28) {
                                    mobileCountryCode = ((CellInfoGsm) info).getCellIdentity().getMccString();
                                    mobileNetworkCode = ((CellInfoGsm) info).getCellIdentity().getMncString();
                                } else {
                                    mobileCountryCode = code(((CellInfoGsm) info).getCellIdentity().getMcc());
                                    mobileNetworkCode = code(((CellInfoGsm) info).getCellIdentity().getMnc());
                                }
                            } else if (info instanceof CellInfoCdma) {
                                // The CDMA branch sets no country or network code. Both stay null,
                                // so every CDMA cell is dropped at the null check below.
                                cellId = ((CellInfoCdma) info).getCellIdentity().getBasestationId();
                                locationAreaCode = ((CellInfoCdma) info).getCellIdentity().getNetworkId();
                            } else if (info instanceof CellInfoWcdma) {
                                cellId = ((CellInfoWcdma) info).getCellIdentity().getCid();
                                locationAreaCode = ((CellInfoWcdma) info).getCellIdentity().getLac();
                                if(android.os.Build.VERSION.SDK_INT >= 28) {
                                    mobileCountryCode = ((CellInfoWcdma) info).getCellIdentity().getMccString();
                                    mobileNetworkCode = ((CellInfoWcdma) info).getCellIdentity().getMncString();
                                } else {
                                    mobileCountryCode = code(((CellInfoWcdma) info).getCellIdentity().getMcc());
                                    mobileNetworkCode = code(((CellInfoWcdma) info).getCellIdentity().getMnc());
                                }
                            } else if (info instanceof CellInfoLte) {
                                // LTE has no cid or lac. The cell identity and the tracking area
                                // code fill the same cellId and locationAreaCode fields instead.
                                cellId = ((CellInfoLte) info).getCellIdentity().getCi();
                                locationAreaCode = ((CellInfoLte) info).getCellIdentity().getTac();
                                if(android.os.Build.VERSION.SDK_INT >= 28) {
                                    mobileCountryCode = ((CellInfoLte) info).getCellIdentity().getMccString();
                                    mobileNetworkCode = ((CellInfoLte) info).getCellIdentity().getMncString();
                                } else {
                                    mobileCountryCode = code(((CellInfoLte) info).getCellIdentity().getMcc());
                                    mobileNetworkCode = code(((CellInfoLte) info).getCellIdentity().getMnc());
                                }
                            } else {
                                Log.w(TAG, "Cell info not supported.");
                            }

                            JSONObject infoJson = new JSONObject();
                            infoJson.put("cellId", cellId);
                            infoJson.put("locationAreaCode", locationAreaCode);

                            // A cell is added only when both codes are known. Otherwise it is
                            // logged and left out, although cellId and locationAreaCode were
                            // already read.
                            if(mobileCountryCode != null && mobileNetworkCode != null) {
                                infoJson.put("mobileCountryCode", mobileCountryCode);
                                infoJson.put("mobileNetworkCode", mobileNetworkCode);
                                jsonCellTowers.put(infoJson);
                            } else {
                                Log.w(TAG, "Cell tower with not enough information.");
                            }
                        } catch (Exception e){
                            Log.e(TAG, e.getMessage());
                        }
                    }
                } else {
                    Log.w(TAG, "Cell info list null.");
                }

                // Wi-Fi access points are only collected when the location permission is granted.
                WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                // getScanResults returns the results of the last scan and does not start a new
                // one.
                List<ScanResult> wifiScanResults = wifiManager.getScanResults();

                if(wifiScanResults != null) {
                    for (ScanResult scanResult : wifiScanResults) {
                        JSONObject accessPointJson = new JSONObject();
                        // Entries whose BSSID is null or equal to the fixed value
                        // 02:00:00:00:00:00 are skipped and do not count toward the limit.
                        if(scanResult.BSSID != null && !scanResult.BSSID.equals("02:00:00:00:00:00")) {
                            accessPointJson.put("macAddress", scanResult.BSSID);
                            jsonWifiAccessPoints.put(accessPointJson);

                            // The loop stops once ten access points have been accepted. For
                            // example, with 15 results of which 3 are skipped, the output holds
                            // the first ten accepted ones.
                            if(jsonWifiAccessPoints.length() == 10) {
                                break;
                            }
                        }
                    }
                }
            } else {
                Log.w(TAG, "User did not granted permission.");
            }

            // Each array is added only when it holds at least one entry, so an empty list never
            // appears as an empty array.
            if(jsonCellTowers.length() > 0) {
                data.put("cellTowers", jsonCellTowers);
            }

            if(jsonWifiAccessPoints.length() > 0) {
                data.put("wifiAccessPoints", jsonWifiAccessPoints);
            }

            Log.i(TAG, "Geolocalization data " + data);
        } catch ( JSONException e) {
            e.printStackTrace();
        }
        // This is reached after a JSONException too, so the string may hold only the fields put
        // before the failure.
        return data.toString();
    }

    /** The int getters report an unknown code as Integer.MAX_VALUE. */
    private static String code(int value) {
        // For example, 310 becomes "310", while Integer.MAX_VALUE becomes null and later causes
        // the cell to be dropped.
        return value == Integer.MAX_VALUE ? null : String.valueOf(value);
    }

    public static int getDevelopmentSettingsEnabled(Context context) {
        // Returns the stored integer for this setting, or 0 when the setting is absent.
        return Settings.Secure.getInt(context.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED , 0);
    }

    public static void test() {
        // Only writes a fixed debug log line.
        Log.d(TAG, "Test call.");
    }

    public static void test(String param) {
        // Logs the given string as the message.
        Log.d(TAG, param);
    }

    public static String test(Context ctx) {
        // Logs a fixed line and returns an empty string, whatever ctx is passed.
        Log.d(TAG, "Context call");
        return "";
    }
}
