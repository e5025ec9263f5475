/*
 * Robolectric tests for live mode: the dashboard registers range notifiers on the process-wide
 * BeaconManager, and the tests call those notifiers directly with beacons built from major and
 * minor pairs, then check the screen or dialog that follows. setUp gives each test a new device
 * registration id, declares Bluetooth LE and removes notifiers left by earlier dashboards. The
 * NotifyCampaigns service is checked apart from this: service starts it from the intent the
 * dashboard sent, and rangeIBeacons feeds the IBeaconManager notifier from its own thread, after
 * which the posted notifications are read back.
 */
package com.talrato.nova_scotia_sports.activities;

import static com.talrato.nova_scotia_sports.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.radiusnetworks.ibeacon.IBeacon;
import com.radiusnetworks.ibeacon.IBeaconManager;
import com.talrato.nova_scotia_sports.AppTestSupport;
import com.talrato.nova_scotia_sports.R;
import com.talrato.nova_scotia_sports.tools.PrefManager;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Live mode: beacon readings handed to the notifiers the app registers. */
@RunWith(RobolectricTestRunner.class)
public class LiveModeTest {
    /**
     * The UUID of the exhibit beacons; together with major and minor it forms the key for the
     * stored sensor lists.
     */
    private static final String UUID = "2f234454-cf6d-4a0f-adf2-f4911ba9ffa6";
    /** The shop's beacons (major 200) are Estimote's, told apart by major and minor. */
    private static final String ESTIMOTE = "b9407f30-f5f8-466e-aff9-25556b57fe6d";
    private Application app;
    private PrefManager prefs;

    @Before
    public void setUp() {
        AppTestSupport.startBackend();
        app = RuntimeEnvironment.getApplication();
        prefs = new PrefManager(app);
        // A new registration id for each test keeps replies and stored state from an earlier test
        // from matching.
        prefs.setDeviceRegId("live-" + System.nanoTime());
        // the device has Bluetooth LE; the library's manager lives for the process: forget earlier screens
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        // Without this, a notifier from a destroyed dashboard would also receive each range pass.
        BeaconManager.getInstanceForApplication(app).removeAllRangeNotifiers();
    }

    /** The dashboard as the app starts it, once its getUniqueBeacons reply is stored. */
    private DashBoardActivity dashboard() {
        DashBoardActivity d = AppTestSupport.open(DashBoardActivity.class, new Intent(app, DashBoardActivity.class));
        // The key is the UUID followed by major 100 and minor 1; once it is non-empty, the
        // getUniqueBeacons reply has been stored.
        waitFor(() -> !prefs.getSensorIDList(UUID + 100 + 1).equals(""));
        return d;
    }

    /** One ranging pass of iBeacons (major, minor pairs) to every notifier on the app's BeaconManager. */
    private void range(int... ids) {
        List<Beacon> beacons = new ArrayList<>();
        // ids must come in pairs; an odd count would read past the end at ids[i + 1].
        for (int i = 0; i < ids.length; i += 2) {
            // Major 200 takes the shop UUID and any other major the exhibit UUID; every beacon
            // gets the same signal of -60.
            beacons.add(new Beacon.Builder().setId1(ids[i] == 200 ? ESTIMOTE : UUID).setId2("" + ids[i]).setId3("" + ids[i + 1]).setRssi(-60).build());
        }
        for (RangeNotifier n : BeaconManager.getInstanceForApplication(app).getRangingNotifiers()) {
            n.didRangeBeaconsInRegion(beacons, new Region("myRangingUniqueId", null, null, null));
        }
    }

    @Test
    public void beaconAtOneExhibitOpensItsPage() {
        DashBoardActivity d = dashboard();
        range(100, 1);
        // One exhibit opens its page with that minor as sensorIds, and the dashboard finishes.
        assertEquals("1", started(BusinessNoDetectionActivity.class).getStringExtra("sensorIds"));
        assertTrue(d.isFinishing());
    }

    @Test
    public void severalExhibitsOpenCollisionAndBusinessCampaignsStayOnDashboard() {
        dashboard();
        range(100, 1, 100, 3);
        // Two exhibits in one pass open the collision screen with their minors joined by a comma
        // and a space.
        assertEquals("1, 3", started(CollisionActivity.class).getStringExtra("dashboard_sensorid"));

        // a shop's beacon: the business alert, then its campaigns through campaignsService, no page
        DashBoardActivity d = dashboard();
        range(200, 1);
        assertEquals("You are approaching \nHarbour Sports Shop",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.campign_name) != null);
        Dialog campaigns = ShadowDialog.getLatestDialog();
        assertEquals("Shop offer", ((TextView) campaigns.findViewById(R.id.campign_name)).getText().toString());
        // Peek rather than consume, so the assertion checks that nothing was started at all.
        assertNull(shadowOf(app).peekNextStartedActivity());
        assertFalse(d.isFinishing());
    }

    @Test
    public void sameBeaconsWaitSixtySecondsUnlessHomeResets() throws InterruptedException {
        dashboard();
        range(100, 1);
        started(BusinessNoDetectionActivity.class);

        DashBoardActivity d = dashboard();
        range(100, 1);
        // A new dashboard within sixty seconds ignores the same beacons, so after settling nothing
        // is started.
        settle();
        assertNull(shadowOf(app).peekNextStartedActivity());

        // Tapping home resets the remembered beacons, so the same pass opens the page again.
        d.findViewById(R.id.home_layout).performClick();
        range(100, 1);
        assertEquals("1", started(BusinessNoDetectionActivity.class).getStringExtra("sensorIds"));

        // a minute later (the time the app stored, moved back) an empty pass forgets them
        dashboard();
        // Moving the stored time back 61 seconds puts the last pass outside the sixty-second
        // window; the empty pass at 508 then forgets the beacons, so 509 opens the page again.
        prefs.setLong("lastTimeMillis", System.currentTimeMillis() - 61000);
        range();
        range(100, 1);
        started(BusinessNoDetectionActivity.class);
    }

    @Test
    public void aDashboardLetsGoOfTheBeaconsWhenDestroyed() {
        BeaconManager manager = BeaconManager.getInstanceForApplication(app);
        ActivityController<DashBoardActivity> first = Robolectric.buildActivity(DashBoardActivity.class, new Intent(app, DashBoardActivity.class)).setup();
        assertTrue(manager.isBound(first.get()));
        // Destroying the first dashboard must unbind it, so the next dashboard is the only client.
        first.pause().stop().destroy();
        dashboard();
        assertFalse(manager.isBound(first.get()));
        // A single notifier and a single parser with this layout show that a second dashboard
        // replaces what the first registered instead of adding more.
        assertEquals(1, manager.getRangingNotifiers().size());
        assertEquals(1, manager.getBeaconParsers().stream().filter(p -> p.getLayout().startsWith("m:2-3=0215")).count());
    }

    @Test
    public void bluetoothAndLocationChecksFollowTheDevice() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(false);
        LocationManager lm = app.getSystemService(LocationManager.class);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        DashBoardActivity d = dashboard();
        // With Bluetooth and both location providers off, the live section is hidden.
        assertEquals(View.GONE, d.findViewById(R.id.live_layout).getVisibility());

        d.findViewById(R.id.home_layout).performClick();
        // Home asks to turn Bluetooth on, with a result, and shows the location dialog, whose yes
        // opens the location settings.
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(d).getNextStartedActivityForResult().intent.getAction());
        Dialog loc = ShadowDialog.getLatestDialog();
        assertEquals(d.getString(R.string.enableLocationServiceMessage), ((TextView) loc.findViewById(R.id.confirm_text)).getText().toString());
        loc.findViewById(R.id.yesbutton).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(d).getNextStartedActivity().getAction());

        bluetooth(adapter, BluetoothAdapter.STATE_ON);
        assertEquals(View.VISIBLE, d.findViewById(R.id.live_layout).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.live_inactive).getVisibility());
        bluetooth(adapter, BluetoothAdapter.STATE_OFF);
        assertEquals(View.GONE, d.findViewById(R.id.live_layout).getVisibility());
    }

    private void bluetooth(BluetoothAdapter adapter, int state) {
        // The adapter state is set to match the broadcast, so a receiver that reads the adapter
        // sees the same state.
        shadowOf(adapter).setEnabled(state == BluetoothAdapter.STATE_ON);
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, state));
        // Idling delivers the broadcast before the caller checks visibility.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The service the dashboard started, created and started as the system would. */
    private void service() {
        dashboard();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(NotifyCampaigns.class.getName(), started.getComponent().getClassName());
        // Creates the service and delivers one start with flags 0 and start id 1, as the system
        // would after startService.
        Robolectric.buildService(NotifyCampaigns.class, started).create().startCommand(0, 1);
    }

    /** One ranging pass handed to the service's notifier on a thread of its own, as the beacon library does. */
    private void rangeIBeacons(IBeacon... beacons) throws InterruptedException {
        Thread scan = new Thread(() -> IBeaconManager.getInstanceForApplication(app).getRangeNotifier()
                .didRangeBeaconsInRegion(Arrays.asList(beacons), null));
        scan.start();
        // Joining waits for the pass to finish, so notifications are posted before the test reads
        // them.
        scan.join();
    }

    @Test
    public void serviceNotifiesCampaignsOfStrongestBeacon() throws Exception {
        service();
        // Three exhibit readings at -80, -55 and -70 produce two notifications, read back by ids 1
        // and 3.
        rangeIBeacons(new IBeacon(UUID, 100, 1, -80), new IBeacon(UUID, 100, 4, -55), new IBeacon(UUID, 100, 3, -70));
        ShadowNotificationManager nm = shadowOf(app.getSystemService(NotificationManager.class));
        assertEquals(2, nm.size());
        Notification first = nm.getNotification(1);
        assertEquals("Members' Night", first.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Trivia challenge", nm.getNotification(3).extras.getString(Notification.EXTRA_TITLE));

        // Tapping the first notification opens the dashboard.
        first.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        nextStarted(DashBoardActivity.class);
    }

    @Test
    public void serviceSkipsUnknownAndRepeatedBeacons() throws Exception {
        service();
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        ShadowNotificationManager nm = shadowOf(manager);
        // An unknown major and the shop beacon in the same pass post nothing; the shop beacon
        // alone at 593 then posts its offer.
        rangeIBeacons(new IBeacon(UUID, 999, 9, -40), new IBeacon(ESTIMOTE, 200, 1, -70));
        assertEquals(0, nm.size());
        rangeIBeacons(new IBeacon(ESTIMOTE, 200, 1, -70));
        assertEquals("Shop offer", nm.getNotification(2).extras.getString(Notification.EXTRA_TITLE));
        manager.cancelAll();
        // After cancelAll, the same beacon with a stronger signal still posts nothing, because it
        // is a repeat.
        rangeIBeacons(new IBeacon(ESTIMOTE, 200, 1, -65));
        assertEquals(0, nm.size());
        // a stronger beacon with the same major and another minor is a new one
        rangeIBeacons(new IBeacon(ESTIMOTE, 200, 2, -60));
        assertEquals("Trivia challenge", nm.getNotification(3).extras.getString(Notification.EXTRA_TITLE));
    }
}
