/*
 * Runs as a background service that watches nearby iBeacons and, for each ranging pass, picks the
 * one with the strongest signal. When that beacon differs from the last one handled and is
 * stronger, it asks the backend which campaigns are assigned to it and posts one notification per
 * campaign. onCreate binds the beacon manager, and its connect callback installs the notifiers and
 * starts ranging and monitoring. onStartCommand loads the user id and the SingleTonMethods helper
 * that checkBeaconCall relies on. UUID, Major, Minor and rssiOld hold the last handled beacon and
 * its signal strength, and are shared between the range callback and ExecuteBeaconCall.
 */
package com.talrato.nova_scotia_sports.activities;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.radiusnetworks.ibeacon.IBeacon;
import com.radiusnetworks.ibeacon.IBeaconConsumer;
import com.radiusnetworks.ibeacon.IBeaconManager;
import com.radiusnetworks.ibeacon.MonitorNotifier;
import com.radiusnetworks.ibeacon.RangeNotifier;
import com.radiusnetworks.ibeacon.Region;
import com.talrato.nova_scotia_sports.R;
import com.talrato.nova_scotia_sports.api.ApiClient;
import com.talrato.nova_scotia_sports.tools.PrefManager;
import com.talrato.nova_scotia_sports.tools.SingleTonMethods;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class NotifyCampaigns extends Service implements IBeaconConsumer {
    IBeaconManager iBeaconManager;
    public NotifyCampaigns() {
        // Takes the application-wide beacon manager; it is only bound to this service later, in
        // onCreate.
        iBeaconManager = IBeaconManager.getInstanceForApplication(this);
    }
    String TAG = "jordan";
    NotificationManager mNotificationManager;
    /**
     * Notification id. Range_Welcome overwrites it with the campaign id when that parses as an
     * integer, so the increment before each call only decides the id when parsing fails. For
     * example, campaign_id "7" gives id 7 whatever Nid held before.
     */
    int Nid = 0;
    /**
     * Proximity UUID of the last beacon sent to the backend; empty until the first request.
     */
    String UUID = "";
    /**
     * Magnitude of the last handled beacon's RSSI, where smaller means stronger. Starting at 1000
     * lets the first beacon with any ordinary reading, such as 70, pass the rssi < rssiOld test.
     */
    int rssiOld = 1000;
    /**
     * Major and minor of the last handled beacon; both start at 0.
     */
    int Major = 0, Minor = 0;
    Context mContext;
    int campaign_status, companypage_status;
    String campigninfo_responseString;
    String campign_des, campign_id, campign_cnt, campign_nme, campign_typ;
    ArrayList<String> in_msg, out_msg;
    ArrayList<String> uuid1;
    ArrayList<Integer> rsssi;
    ArrayList<IBeacon> arrayIBeaconList;
    ArrayList<String> minor, major;
    PrefManager prefManager;
    SingleTonMethods singleTonMethods;
    String user_id;
    String company_id;

    @Override
    public void onCreate() {
        minor = new ArrayList<>();
        major = new ArrayList<>();
        uuid1 = new ArrayList<>();
        in_msg = new ArrayList<>();
        out_msg = new ArrayList<>();
        mContext = this.getApplicationContext();
        arrayIBeaconList = new ArrayList<>();
        // Fixed company id, sent with every beacon request.
        company_id = "1";
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Binding leads the library to call onIBeaconServiceConnect, where ranging actually
        // starts.
        iBeaconManager.bind(this);
    }

    protected void Range_Welcome(String comp_id, String comp_name, String des) {
        try {
            // Using the campaign id as the notification id makes a repeat of the same campaign
            // replace its earlier notification instead of adding another. If parsing fails, Nid
            // keeps its current value.
            Nid = Integer.parseInt(comp_id);
        } catch (Exception e) {

        }
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.app_icon)
                .setContentTitle(comp_name)
                .setAutoCancel(true)
                .setContentText(des)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(des));
        mBuilder.setDefaults(Notification.DEFAULT_SOUND);

        mBuilder.setPriority(Notification.PRIORITY_HIGH);
        // Creates an explicit intent for an Activity in your app
        Intent resultIntent = new Intent(this, DashBoardActivity.class);

        // The stack builder object will contain an artificial back stack for the
        // started Activity.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);

        // Adds the back stack for the Intent, then the Intent itself on top
        stackBuilder.addParentStack(DashBoardActivity.class);
        stackBuilder.addNextIntent(resultIntent);
        // Every notification uses request code 0 with FLAG_UPDATE_CURRENT, so all of them share
        // one PendingIntent that opens DashBoardActivity above its parent stack.
        PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent(
                        0,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );
        mBuilder.setContentIntent(resultPendingIntent);
        mNotificationManager.notify(Nid, mBuilder.build());
    }

    protected void Range_Exit(String comp_name, String des) {
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.app_icon)
                .setContentTitle(comp_name)
                .setAutoCancel(true)
                .setContentText(des)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(des));
        mBuilder.setDefaults(Notification.DEFAULT_SOUND);

        mBuilder.setPriority(Notification.PRIORITY_HIGH);
        // Creates an explicit intent for an Activity in your app
        Intent resultIntent = new Intent(this, DashBoardActivity.class);

        // The stack builder object will contain an artificial back stack for the
        // started Activity.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);

        // Adds the back stack for the Intent, then the Intent itself on top
        stackBuilder.addParentStack(DashBoardActivity.class);
        stackBuilder.addNextIntent(resultIntent);
        PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent(
                        0,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );
        mBuilder.setContentIntent(resultPendingIntent);
        // Posts under the current Nid, so it replaces whichever notification last used that id.
        mNotificationManager.notify(Nid, mBuilder.build());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // singleTonMethods is only assigned here, and checkBeaconCall dereferences it, so beacon
        // handling depends on the service having been started, not just created.
        prefManager = new PrefManager(mContext);
        singleTonMethods = new SingleTonMethods(mContext);
        user_id = prefManager.getUserId();
        // Returns the default start mode from Service.
        return super.onStartCommand(intent, flags, startId);

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public IBinder onBind(Intent arg0) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public void onIBeaconServiceConnect() {
        iBeaconManager.setRangeNotifier(new RangeNotifier() {
            @Override
            public void didRangeBeaconsInRegion(Collection<IBeacon> iBeacons, Region region) {

                Log.d("BeaconDetactorService", "ST BeaconsInRegion " + iBeacons.size());
                String uuid;
                int minor, major, rssi, max, maxIndex = 0;
                // The RSSI list is rebuilt on each pass, so readings from earlier passes never mix
                // with the current one.
                rsssi = new ArrayList<>();
                rsssi.clear();
                arrayIBeaconList.clear();
                // Works on a copy of this pass's beacons in the field list, which is refilled
                // every callback.
                arrayIBeaconList.addAll(iBeacons);
                if (arrayIBeaconList.size() > 0) {
                    for (int i = 0; i < arrayIBeaconList.size(); i++) {

                        Log.v("BeaconDetactorService", "ST complete list " + arrayIBeaconList.get(i).getMajor() + "RSSI " + arrayIBeaconList.get(i).getRssi());

                        rsssi.add(arrayIBeaconList.get(i).getRssi());
                    }
                    // Only the beacon with the strongest signal is handled
                    Collections.sort(rsssi);
                    // RSSI values are negative, so after the ascending sort the last element is
                    // the strongest reading; for example, -60 wins over -80.
                    max = rsssi.get(rsssi.size() - 1);
                    // When several beacons share the maximum RSSI, the loop keeps the last
                    // matching index.
                    for (int k = 0; k < arrayIBeaconList.size(); k++) {
                        if (max == arrayIBeaconList.get(k).getRssi()) {
                            maxIndex = k;
                        }
                    }
                    Log.e("BeaconDetactorService", "ST Max " + arrayIBeaconList.get(maxIndex).getMajor() + "RSSI " + arrayIBeaconList.get(maxIndex).getRssi());
                    IBeacon iBeacon = arrayIBeaconList.get(maxIndex);
                    uuid = iBeacon.getProximityUuid();
                    rssi = iBeacon.getRssi();
                    major = iBeacon.getMajor();
                    minor = iBeacon.getMinor();
                    // Negating turns the reading into a magnitude where smaller is stronger: -60
                    // becomes 60, which beats an rssiOld of 75.
                    rssi = rssi * (-1);

                    // Beacons with this UUID are told apart by major and minor
                    if (uuid.equals("b9407f30-f5f8-466e-aff9-25556b57fe6d")) {
                        // A beacon whose major or minor differs from the last handled one (last
                        // 1/2, now 1/3) is requested when it is stronger.
                        if ((Major != major) || (Minor != minor))
                        {
                            if (rssi < rssiOld) {
                                checkBeaconCall(uuid, major, minor, rssi);
                            }
                        } else if ((Major == major) && (Minor == minor)) {
                            // The same beacon only refreshes rssiOld, so a different beacon must
                            // beat its current strength rather than an old reading.
                            rssiOld = rssi;
                        }
                    } else {
                        // Beacons with any other UUID are compared by UUID alone; their major and
                        // minor play no part in this choice.
                        if (UUID.equals(uuid)) {
                            if (UUID.equals(uuid)) {
                                rssiOld = rssi;
                            }
                        } else
                        {
                            // A beacon with a new UUID is requested only if it is stronger than
                            // the last handled one.
                            if (rssi < rssiOld) {
                                checkBeaconCall(uuid, major, minor, rssi);
                            }
                        }
                    }
                }
            }

        });
        // Monitoring callbacks only log; entering or leaving a region triggers no request or
        // notification.
        iBeaconManager.setMonitorNotifier(new MonitorNotifier() {
            @Override
            public void didEnterRegion(Region region) {
                Log.e("BeaconDetactorService", "ST didEnterRegion " + region.getProximityUuid() + " " + region.getMajor());
            }

            @Override
            public void didExitRegion(Region region) {
                Log.e("BeaconDetactorService", "ST didExitRegion " + region.getProximityUuid() + " " + region.getMajor());
            }

            @Override
            public void didDetermineStateForRegion(int i, Region region) {
                Log.e("BeaconDetactorService", "ST didDetermineStateForRegion " + region.getProximityUuid() + " " + region.getMajor());
            }
        });
        try {
            // A region with null UUID, major and minor matches every beacon, so all beacons in
            // range reach the range notifier.
            iBeaconManager.startRangingBeaconsInRegion(new Region("myRangingUniqueId", null, null, null));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        try {
            iBeaconManager.startMonitoringBeaconsInRegion(new Region("myMonitoringUniqueId", null, null, null));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    private void checkBeaconCall(String uuid, int major, int minor, int rssi) {
        // When the beacon is rejected, no state changes, so the same beacon is checked again on
        // the next pass.
        if (singleTonMethods.isValidBeacon(uuid, major, minor, rssi)) {
            ExecuteBeaconCall(uuid, major, minor, rssi);
        }
    }

    protected void ExecuteBeaconCall(String uuid, int major, int minor, int rssi) {
        // The state is recorded before the request is made, so a failed request still marks this
        // beacon as handled, and later passes only refresh its rssiOld.
        UUID = uuid;
        Major = major;
        Minor = minor;
        rssiOld = rssi;
        Log.w("alexExceution", uuid + ">" + major + ">>" + minor);
        try {

            JSONObject jsMain = new JSONObject();
            jsMain.put("method", "sensor_assigned");
            jsMain.put("user_id",user_id);
            jsMain.put("company_id", company_id);
            jsMain.put("uuid", UUID);
            jsMain.put("minor", Minor);
            jsMain.put("major", Major);
            String requestJson = jsMain.toString();

            Log.w("alexExcJSON", requestJson);

            // The request body is the JSON object itself, sent as UTF-8 with a JSON content type.
            StringEntity params = new StringEntity(jsMain.toString(), "UTF-8");
            HttpClient httpClient = new DefaultHttpClient();

            HttpPost httpPost = new HttpPost(ApiClient.getBaseUrl());
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(5);
            nameValuePairs.add(new BasicNameValuePair("json", requestJson));
            httpPost.setEntity(params);
            httpPost.setHeader("Content-Type", "application/json; charset=utf-8");
            HttpResponse responseCampaginInfo = httpClient.execute(httpPost);
            campaign_status = responseCampaginInfo.getStatusLine().getStatusCode();

            BufferedReader reader = new BufferedReader(new InputStreamReader(responseCampaginInfo.getEntity().getContent(), "UTF-8"));
            StringBuilder builder = new StringBuilder();
            // Reads the whole response body line by line, ending each line with a newline.
            for (String line = null; (line = reader.readLine()) != null; ) {
                builder.append(line).append("\n");
            }

            campigninfo_responseString = builder.toString();
            // Any status other than 200 leaves the body unparsed and posts no notification.
            if (campaign_status == 200) {
                JSONObject obj = new JSONObject(campigninfo_responseString);
                String campignStatus = obj.getString("status");

                // Only the "assigned_success" status produces notifications; the "campaigns" field
                // is read as a string and then parsed as a JSON array.
                if (campignStatus.equals("assigned_success")) {
                    String campainList = obj.getString("campaigns");
                    JSONArray jArray = new JSONArray(campainList);
                    // One notification per campaign assigned to the user
                    if (jArray.length() > 0) {
                        for (int q = 0; q < jArray.length(); q++) {
                            String campaignJson = jArray.getString(q);
                            // Each array element is read as a string and then parsed into its own
                            // object.
                            JSONObject jObject = new JSONObject(campaignJson);
                            campign_id = jObject.getString("campaign_id");
                            campign_nme = jObject.getString("campaign_name");
                            campign_des = jObject.getString("description");
                            campign_typ = jObject.getString("campain_type");
                            campign_cnt = jObject.getString("campaign_content");
                            Nid = Nid + 1;
                            Range_Welcome(campign_id, campign_nme, campign_des);
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
    }

}
