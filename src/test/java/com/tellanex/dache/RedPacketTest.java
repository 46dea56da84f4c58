package com.tellanex.dache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.tellanex.dache.businessmodule.BusinessCertificationActivity;
import com.tellanex.dache.mode.event.HomeTypeEvent;
import com.tellanex.dache.redmodule.HelpActivateRedActivity;
import com.tellanex.dache.redmodule.RedBodActivity;
import com.tellanex.dache.redmodule.RedListInfoActivity;
import com.tellanex.dache.server.BackendStandIn;
import com.tellanex.dache.server.MerchantHandlers;
import com.tellanex.dache.server.State;
import com.tellanex.dache.taxi.TaxiActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

/** Red packets on the taxi map: a merchant's ad, open, claim, share to activate, a friend's help, claiming the store. */
@RunWith(RobolectricTestRunner.class)
public class RedPacketTest {

    /**
     * Static so it keeps counting across test instances: setUp yields 13512340001, 13512340002 and
     * so on, and owners built from the same count get a matching suffix.
     */
    private static int phones;
    private final Host host = new Host();
    private BackendStandIn server;
    private Application app;
    private State.User user;

    @Before
    public void setUp() throws Exception {
        server = Host.startServer();
        app = RuntimeEnvironment.getApplication();
        user = WalletTest.login(host, "1351234" + String.format("%04d", ++phones));
    }

    @After
    public void tearDown() {
        System.clearProperty("gatewayauth.phone");
        server.state.paymentsPaid = false;
    }

    /**
     * Adds a packet straight into the server's list, id taken from the shared id counter, holding
     * the list's monitor so it does not interleave with other code synchronizing on that list.
     */
    private Map<String, Object> placeRed(String name, double lat, double lng) {
        Map<String, Object> red = new HashMap<>();
        red.put("id", server.state.ids.incrementAndGet());
        red.put("red_name", name);
        red.put("latitude", lat);
        red.put("longitude", lng);
        red.put("grant_total", 1000);
        red.put("grant_num", 5);
        synchronized (server.state.redPackets) {
            server.state.redPackets.add(red);
        }
        return red;
    }

    /**
     * Depth-first search returning the first MapView in the hierarchy, or null, in which case
     * tapOnMap fails with NullPointerException.
     */
    private static MapView mapView(View v) {
        if (v instanceof MapView) {
            return (MapView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                MapView found = mapView(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A finger tap on the taxi map where the red packet lies. */
    private Activity tapOnMap(TaxiActivity taxi, double lat, double lng) throws Exception {
        MapView map = mapView(taxi.getWindow().getDecorView());
        // Projects the coordinates to a screen point; DOWN and UP at the same spot 50 ms apart
        // form a tap, placed 5 px above that point.
        Point p = map.getMap().getProjection().toScreenLocation(new LatLng(lat, lng));
        long t = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y - 5, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y - 5, 0));
        return host.follow(1500);
    }

    @Test
    public void aMerchantsApprovedAdOnTheTaxiMapOpensClaimsAndSharesForActivation() throws Exception {
        String owner = "1351299" + String.format("%04d", phones);
        server.state.userFor(owner);
        MerchantHandlers.Merchant shop = MerchantTest.approvedMerchant(server, owner, "西湖茶馆");
        // Set so the ad's payment settles when it is posted, then cleared so later payments stay
        // unpaid.
        server.state.paymentsPaid = true;
        MerchantTest.post("/v1/merchant/ads/add", server.state.login(shop.user), "{\"send_type\":2,\"pay_type\":2,"
                + "\"grant_num\":5,\"grant_total\":1000,\"grant_in\":3,\"ads_slogan\":\"品茶送红包\",\"trick_img\":\""
                + server.baseUrl() + "/icon/bg.png\",\"address_alias\":\"西湖茶馆\",\"address_name\":\"西湖区\","
                + "\"address_latitude\":30.2770,\"address_longitude\":120.1580,\"const_range\":3000}");
        server.state.paymentsPaid = false;
        // The ad the post created; approving it makes the packet appear on the map.
        Map<String, Object> ad = shop.ads.get(0);
        MerchantHandlers.reviewAd(server, owner, (int) ad.get("id"), true, "");
        TaxiActivity taxi = host.launch(TaxiActivity.class, new Intent(app, TaxiActivity.class)
                .putExtra("orderEnterHome", new HomeTypeEvent("1", true, false, 0, 0)));
        // Gives the map time to load before the tap.
        host.follow(3000);
        Activity bod = tapOnMap(taxi, 30.2770, 120.1580);
        assertTrue(bod instanceof RedBodActivity);
        assertEquals("西湖茶馆", ((TextView) bod.findViewById(R.id.tv_businesses_name)).getText().toString());

        bod.findViewById(R.id.tv_open_red).performClick();
        Activity info = host.follow(1500);
        assertTrue(info instanceof RedListInfoActivity);
        assertTrue(bod.isFinishing());
        // 200 is the ad's grant_total of 1000 over its grant_num of 5.
        assertEquals(200, user.redPack);
        assertEquals(1, user.records.size());
        // is_freeze 1: claimed but frozen until a friend activates it.
        assertEquals(1, user.records.get(0).get("is_freeze"));

        // the claimed packet waits for a friend: share its activation link
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        RecyclerView list = info.findViewById(R.id.rec_view_list_red);
        // Measuring and laying out the list makes it create view holders; without this
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View activate = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_go_to_activation);
        assertEquals(View.VISIBLE, activate.getVisibility());
        activate.performClick();
        host.follow(300);
        Dialog share = ShadowDialog.getLatestDialog();
        assertNotNull(share);
        assertTrue(share.isShowing());

        // a second tap on the same packet shows the claim list straight away
        Activity again = tapOnMap(taxi, 30.2770, 120.1580);
        assertTrue(again instanceof RedListInfoActivity);
        assertEquals(200, user.redPack);
        // receive_num stays 1, so the second tap claimed nothing new.
        assertEquals(1, ad.get("receive_num")); // counted on the merchant's ad
    }

    @Test
    public void aRealNamedPassengerClaimsTheStoreOfAPlaceListRedPacket() throws Exception {
        // A real-named passenger is what shows the claim option on a store no merchant holds.
        user.realName = 1;
        // The id is overwritten with 6 to match the place list's store.
        placeRed("杭州大厦", 30.2741, 120.1637).put("id", 6L); // the place list's store 6, claimed by no merchant
        TaxiActivity taxi = host.launch(TaxiActivity.class, new Intent(app, TaxiActivity.class)
                .putExtra("orderEnterHome", new HomeTypeEvent("1", true, false, 0, 0)));
        host.follow(3000);
        Activity bod = tapOnMap(taxi, 30.2741, 120.1637);
        assertTrue(bod instanceof RedBodActivity);
        assertEquals(View.VISIBLE, bod.findViewById(R.id.tv_red_authentication_businesses).getVisibility());
        View claim = bod.findViewById(R.id.tv_red_claim_businesses);
        assertEquals(View.VISIBLE, claim.getVisibility());
        claim.performClick();
        Activity cert = host.follow(1000);
        assertTrue(cert instanceof BusinessCertificationActivity);
        assertEquals("杭州大厦", ((TextView) cert.findViewById(R.id.et_name_content)).getText().toString());
    }

    @Test
    public void aFriendsLinkActivatesTheirRedPacket() throws Exception {
        // The friend owns one claimed packet, frozen until activated.
        State.User owner = server.state.userFor("1351288" + String.format("%04d", phones));
        WalletTest.record(owner, 2, 2, 300, "领取红包 测试店");
        Object redId = owner.records.get(0).get("id");
        // Opening MainActivity with the friend's redId link stands in for following the shared
        // activation link.
        host.launch(MainActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://open.app.example/message?redId=" + redId), app, MainActivity.class));
        Activity result = host.follow(1500);
        assertTrue(result instanceof HelpActivateRedActivity);
        // The help unfroze the friend's packet.
        assertEquals(0, owner.records.get(0).get("is_freeze"));
        assertEquals("助力成功", ((TextView) result.findViewById(R.id.tv_help_activate)).getText().toString());
    }
}
