/*
 * Drives the merchant screens end to end under Robolectric against the server that Host starts,
 * feeding them gallery pictures and finger gestures, then checks the merchant records the server
 * keeps. Each test begins with a freshly logged-in user whose phone number keys that user's
 * record, and ends by closing the merchant session. Screens move on through host.follow, which
 * lets time pass; the tests use its return value as the screen that was just opened. Uploads are
 * checked by reading every uploaded address back and counting its bytes, so a record holding a
 * link that cannot be fetched fails the test.
 */
package com.tellanex.dache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.content.ClipData;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tellanex.dache.activitys.SelecteAddressActivity;
import com.tellanex.dache.beans.AddrChooseBean;
import com.tellanex.dache.businessmodule.BusinessCenterActivity;
import com.tellanex.dache.businessmodule.BusinessCertificationActivity;
import com.tellanex.dache.businessmodule.IssueBenefitsAcivity;
import com.tellanex.dache.businessmodule.NearHotBusinessActivity;
import com.tellanex.dache.businessmodule.ReEditActivity;
import com.tellanex.dache.businessmodule.StoreInfoActivity;
import com.tellanex.dache.businessmodule.StoreShowInfoActivity;
import com.tellanex.dache.fragments.FragmentNearHot;
import com.tellanex.dache.map_choose_address.MapChooseActivity;
import com.tellanex.dache.taxi.InputDestinationActivity;
import com.tellanex.dache.camera_custom.PhotoPickerActivity;
import com.tellanex.dache.server.BackendStandIn;
import com.tellanex.dache.server.MerchantHandlers;
import com.tellanex.dache.server.State;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Map;

/** Merchant jobs with photo uploads: certification, store details and photos, red-packet ads. */
@RunWith(RobolectricTestRunner.class)
public class MerchantUploadTest {

    /**
     * Shared by every helper and test: it launches screens and advances time, so all steps of one
     * test run on the same host.
     */
    private final Host host = new Host();
    private Application app;
    private BackendStandIn server;
    private String phone;

    @Before
    public void setUp() throws Exception {
        // A new server for each test, so merchants, ads and payments left by one test never reach
        // the next.
        server = Host.startServer();
        app = RuntimeEnvironment.getApplication();
        // The returned number is the only key to this user's record. The "1360000" prefix is the
        // start that the login helper is given for the number.
        phone = MerchantTest.loginAsNewUser(host, server, "1360000");
    }

    @After
    public void tearDown() throws Exception {
        // Runs even after a failed test, so a merchant session never carries over to the next
        // test.
        MerchantTest.endMerchantSession(host, server);
    }

    // ---- helpers (login, session end, approved merchant and album entries: MerchantTest's) ----

    private State.User me() {
        // Returns null if the login did not store a user under this number. Callers dereference
        // the result directly.
        return server.state.usersByPhone.get(phone);
    }

    /**
     * Drags a photo of the grid as a finger does: press, hold, move by (dx, dy) in steps, lift. A drag
     * within the grid lets each swap settle between steps; one out of the grid lifts without pausing
     * (the held finger would scroll the grid on every frame).
     */
    private void drag(RecyclerView grid, int position, float dx, float dy) throws Exception {
        // Takes the grid's own layout coordinates. The position must already be bound and laid
        // out, or findViewHolderForAdapterPosition returns null and this line fails.
        View item = grid.findViewHolderForAdapterPosition(position).itemView;
        float x = item.getLeft() + item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Presses with no movement for 800 ms, longer than a long press, so the grid's drag helper
        // picks the item up before any move arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800)); // held: the long press starts the drag
        // A single off-screen frame, reused by every step. Drawing into it runs the grid's
        // drawing-time work, such as item decorations, once per move, because the test runner
        // draws no real frames.
        Bitmap frame = Bitmap.createBitmap(grid.getWidth(), grid.getHeight(), Bitmap.Config.ARGB_8888);
        // Ten equal steps that all keep the press time of the ACTION_DOWN. With dx = -300 the
        // finger goes to x - 30, x - 60 and so on, ending at x - 300.
        for (int i = 1; i <= 10; i++) {
            grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x + dx * i / 10, y + dy * i / 10, 0));
            // Pauses only on horizontal drags, where 20 ms after each step let a swap settle. A
            // vertical drag usually leaves the grid, and pausing there would let the held finger
            // scroll the grid.
            if (dy == 0) {
                host.follow(20);
            }
            grid.draw(new Canvas(frame));
        }
        grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP,
                x + dx, y + dy, 0));
        // Gives the drop, its animations and any removal one second to finish before the caller
        // reads the adapter.
        host.follow(1000);
    }

    /** The rows that a category page of the nearby stores lists. */
    private static RecyclerView storeRows(NearHotBusinessActivity near, int page) {
        // Finds the fragment of the requested category by its "type" argument. If no fragment
        // matches, the method returns null, and the callers fail on it.
        for (android.support.v4.app.Fragment f : near.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentNearHot && f.getArguments().getInt("type") == page) {
                RecyclerView rows = f.getView().findViewById(R.id.recy_audit);
                // An exact 1080 by 1920 measure and layout makes the list create and bind its
                // rows, so getChildAt returns real rows.
                rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                rows.layout(0, 0, 1080, 1920);
                return rows;
            }
        }
        return null;
    }

    /** A finger's tap on a view inside a list row (a touch down and up on the list). */
    private static void tap(RecyclerView rows, View row) {
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        // The touch goes to the list, not the row, so it passes through the list's own touch
        // handling, as a real finger would. Down and up are 50 ms apart at the same point.
        rows.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A picture file of one colour, as the gallery holds it. */
    private File picture(String name, int color) throws Exception {
        // A 64 by 48 bitmap filled with one colour is enough to produce a non-empty file to
        // upload.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(color);
        // Placed in the app's external cache directory. Calling again with the same name
        // overwrites the earlier file.
        File file = new File(app.getExternalCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Clicks a button of the photo sheet the screen shows, taking the picture from the gallery. */
    private void pickFromGallery(Activity screen, File file) throws Exception {
        // Expects the sheet opened by the caller's previous click to be the most recent popup. The
        // callers let 100 ms pass between that click and this call.
        View sheet = shadowOf(app).getLatestPopupWindow().getContentView();
        sheet.findViewById(R.id.btn_select_photo).performClick();
        // Takes the next intent started for a result, which must be the gallery pick. The result
        // then returns the file's Uri as that pick's data.
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Gives the screen 300 ms to load the returned picture before the caller goes on.
        host.follow(300);
    }

    /** The size of an uploaded object, read back from its address. */
    private static int uploaded(String url) throws Exception {
        int size = 0;
        // Counts bytes one at a time until end of stream. An empty object gives 0, and an address
        // that cannot be opened throws, failing the test.
        try (InputStream in = new URL(url).openStream()) {
            while (in.read() >= 0) {
                size++;
            }
        }
        return size;
    }

    // ---- certification ----

    @Test
    public void certificationUploadsTheLicenceAndTheCenterShowsTheAuditState() throws Exception {
        BusinessCertificationActivity cert = host.launch(BusinessCertificationActivity.class,
                new Intent(app, BusinessCertificationActivity.class));
        host.follow(300);
        ((EditText) cert.findViewById(R.id.et_name_content)).setText("老街面馆");
        ((EditText) cert.findViewById(R.id.et_phone_content)).setText("13612345678");
        cert.findViewById(R.id.tv_address_content).performClick();
        // The address field opens the address search screen, and the next second lets it start.
        SelecteAddressActivity select = (SelecteAddressActivity) host.follow(1000);
        ((EditText) select.findViewById(R.id.et_destination)).setText("武林广场");
        // The second after typing lets the search fill the history list before its rows are laid
        // out.
        host.follow(1000);
        RecyclerView rows = select.findViewById(R.id.rcv_history);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        // Picks the first suggestion. AccountMineTest.deliverResult then hands the search screen's
        // result back to the certification form.
        rows.getChildAt(0).performClick();
        host.follow(300);
        AccountMineTest.deliverResult(host, cert, select);
        // Only the start of the text is checked, so the field may show more after the chosen
        // alias.
        assertTrue(((TextView) cert.findViewById(R.id.tv_address_content)).getText().toString().startsWith("武林广场"));

        cert.findViewById(R.id.tv_up_license).performClick();
        host.follow(100);
        // The licence button opens the photo sheet, which pickFromGallery answers with a blue
        // picture.
        pickFromGallery(cert, picture("licence", Color.BLUE));
        cert.findViewById(R.id.tv_certification_confirm).performClick();
        // Three seconds cover the upload and the submit call, after which the form is expected to
        // have opened the business center.
        host.follow(3000);

        MerchantHandlers.Merchant m = MerchantHandlers.of(server, me());
        // Status 2 is the value the merchant record holds after submission and before any review.
        assertEquals(2, m.status);
        assertEquals("老街面馆", m.name);
        assertEquals("武林广场", m.addressAlias);
        assertTrue(uploaded(m.licenseImg) > 0);
        BusinessCenterActivity center = MerchantTest.last(host, BusinessCenterActivity.class);
        assertNotNull(center);
        assertEquals(View.VISIBLE, center.findViewById(R.id.tv_audit_now).getVisibility());
        assertNotNull(VoiceOrderTest.withText(center.findViewById(R.id.tv_audit_now), "审核中"));

        // Approving on the server side only changes the server record. A new business center
        // screen is launched so that it loads the approved state.
        MerchantHandlers.review(server, phone, true);
        center = host.launch(BusinessCenterActivity.class, new Intent(app, BusinessCenterActivity.class));
        host.follow(800);
        assertEquals("老街面馆", ((TextView) center.findViewById(R.id.tv_shop_name)).getText().toString());
    }

    // ---- store ----

    @Test
    public void storePhotosArePickedReorderedOrDroppedAndUploadedInTheirOrder() throws Exception {
        // Starts from an approved merchant whose album holds one photo already stored on the
        // server, so the old photo shares the grid with new ones.
        MerchantHandlers.Merchant m = MerchantTest.approvedMerchant(server, phone, "小杨生煎");
        String old = server.baseUrl() + "/icon/a1.png";
        m.album.add(MerchantTest.album(old, 1));
        BusinessCenterActivity center = host.launch(BusinessCenterActivity.class,
                new Intent(app, BusinessCenterActivity.class));
        host.follow(800);
        center.findViewById(R.id.tv_editor_info).performClick();
        StoreInfoActivity store = (StoreInfoActivity) host.follow(1000);
        assertEquals("小杨生煎", ((EditText) store.findViewById(R.id.tv_shope_name)).getText().toString());

        store.findViewById(R.id.rl_store_head).performClick();
        host.follow(100);
        pickFromGallery(store, picture("head", Color.RED));
        // Head picture and background each go through their own photo sheet and are checked after
        // the save.
        store.findViewById(R.id.card_add_ad_img).performClick();
        host.follow(100);
        pickFromGallery(store, picture("background", Color.GREEN));

        RecyclerView grid = store.findViewById(R.id.recyclerView);
        assertEquals(2, grid.getAdapter().getItemCount()); // the old photo and the add tile
        // Position 1 is the add tile. Clicking it opens the multi-photo picker, not the
        // single-photo sheet.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_item_img).performClick();
        PhotoPickerActivity picker = (PhotoPickerActivity) host.follow(300);
        ShadowActivity.IntentForResult gallery = shadowOf(picker).getNextStartedActivityForResult();
        // Two Uris in one ClipData act as a two-photo selection. With the old photo and the add
        // tile, the grid then holds 4 items: old, dish, hall and the tile.
        ClipData two = ClipData.newRawUri("", Uri.fromFile(picture("dish", Color.YELLOW)));
        two.addItem(new ClipData.Item(Uri.fromFile(picture("hall", Color.CYAN))));
        Intent picked = new Intent();
        picked.setClipData(two);
        shadowOf(picker).receiveResult(gallery.intent, Activity.RESULT_OK, picked);
        AccountMineTest.deliverResult(host, store, picker);
        assertEquals(4, grid.getAdapter().getItemCount());

        // scrolled to the grid, the hall photo goes first and the dish photo is dropped on the delete bar
        View rows = (View) grid.getParent();
        ((View) rows.getParent().getParent()).scrollTo(0, rows.getTop());
        host.follow(100);
        View item = grid.findViewHolderForAdapterPosition(2).itemView;
        // Moves the hall photo left by the distance between its left edge and item 0's left edge,
        // plus 10 px past it, so it settles first: hall, old, dish, tile.
        drag(grid, 2, -(item.getLeft() - grid.findViewHolderForAdapterPosition(0).itemView.getLeft() + 10), 0);
        int[] gridAt = new int[2];
        int[] deleteAt = new int[2];
        grid.getLocationOnScreen(gridAt);
        store.findViewById(R.id.tv_delete).getLocationOnScreen(deleteAt);
        item = grid.findViewHolderForAdapterPosition(2).itemView;
        // Drops the dish photo, now at position 2, 10 px below the delete bar's top. Screen
        // coordinates are used because the bar lies outside the grid.
        drag(grid, 2, 0, deleteAt[1] - gridAt[1] - item.getTop() + 10);
        // Hall, old and the tile remain.
        assertEquals(3, grid.getAdapter().getItemCount());

        // a save without a store name is refused; the add tile then still opens the picker
        EditText name = store.findViewById(R.id.tv_shope_name);
        name.setText("");
        store.findViewById(R.id.tv_stroe_save).performClick();
        host.follow(3000);
        // The refused save keeps the screen open. The next check confirms that the add tile, now
        // at position 2, still opens the picker.
        assertTrue(!store.isFinishing());
        grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_item_img).performClick();
        Activity again = host.follow(300);
        assertTrue(again instanceof PhotoPickerActivity);
        again.finish();
        name.setText("小杨生煎");

        store.findViewById(R.id.tv_stroe_save).performClick();
        host.follow(3000);
        assertTrue(store.isFinishing());
        assertTrue(uploaded(m.headImg) > 0);
        assertTrue(uploaded(m.backgroundImg) > 0);
        // Only real photos are saved, in grid order. The uploaded hall photo comes first and the
        // old photo keeps its address.
        assertEquals(2, m.album.size());
        assertTrue(uploaded((String) m.album.get(0).get("img_url")) > 0);
        assertEquals(old, m.album.get(1).get("img_url"));
    }

    @Test
    public void aTextOnlySaveKeepsTheStorePictures() throws Exception {
        MerchantHandlers.Merchant m = MerchantTest.approvedMerchant(server, phone, "老街面馆");
        // A head picture already on the server, which a save without new pictures must leave
        // untouched.
        m.headImg = server.baseUrl() + "/icon/head.png";
        StoreInfoActivity store = host.launch(StoreInfoActivity.class, new Intent(app, StoreInfoActivity.class));
        host.follow(800);
        ((EditText) store.findViewById(R.id.et_describe_content)).setText("手工拉面");
        ((EditText) store.findViewById(R.id.et_time_content)).setText("10:00-21:00");
        store.findViewById(R.id.tv_stroe_save).performClick();
        host.follow(1000);
        assertTrue(store.isFinishing());
        assertEquals("手工拉面", m.desc);
        assertEquals("10:00-21:00", m.openTime);
        assertEquals(server.baseUrl() + "/icon/head.png", m.headImg);
        // No photo was ever added, so the album stays empty after the save.
        assertTrue(m.album.isEmpty());
    }

    @Test
    public void nearbyHotStoresListByCategoryNarrowByWordAndOpenAStore() throws Exception {
        // Four digits, 1000 to 9999, taken from the server's id counter. An id of 7 gives
        // "13922221007", so the owner's number is unlikely to clash with other users.
        String owner = "1392222" + (1000 + server.state.ids.incrementAndGet() % 9000);
        // The owner gets a user record before being made a merchant, separate from the logged-in
        // user.
        server.state.userFor(owner);
        MerchantHandlers.Merchant gym = MerchantTest.approvedMerchant(server, owner, "黄龙健身房");
        gym.addressAlias = "黄龙体育中心"; // a merchant's store at a sports place: a leisure store
        // The gym is placed near the destination below, so it appears among the nearby stores.
        gym.lat = 30.2700;
        gym.lng = 120.1500;
        // The destination that the input screen opens with. Its coordinates lie close to the
        // gym's.
        AddrChooseBean to = new AddrChooseBean();
        to.setType(1001);
        to.setPassenger(true);
        to.setIsStartAddress(false);
        to.setHot_type("热门位置|广告");
        to.setAdcode("330106");
        to.setCitycode("0571");
        to.setLat(30.2741);
        to.setLng(120.1551);
        InputDestinationActivity input = host.launch(InputDestinationActivity.class,
                new Intent(app, InputDestinationActivity.class).putExtra("Entry_parameter", to));
        host.follow(1000);
        // The store total label opens the nearby stores screen, which is given 1.5 seconds to load
        // its category pages.
        input.findViewById(R.id.tv_store_total).performClick();
        NearHotBusinessActivity near = (NearHotBusinessActivity) host.follow(1500);

        RecyclerView leisure = storeRows(near, 3);
        // Category page 3 lists three rows, with the merchant's gym ahead of the sports place it
        // stands at.
        assertEquals(3, leisure.getAdapter().getItemCount());
        assertEquals("黄龙健身房", ((TextView) leisure.getChildAt(0).findViewById(R.id.tv_hot_name)).getText().toString());
        assertEquals("黄龙体育中心", ((TextView) leisure.getChildAt(1).findViewById(R.id.tv_hot_name)).getText().toString());
        // Tapping the gym's row opens a screen showing the gym's store name.
        tap(leisure, leisure.getChildAt(0));
        assertEquals("黄龙健身房", ((TextView) host.follow(1000).findViewById(R.id.tv_shop_name)).getText().toString());
        // Page 1 lists nothing, so its container shows the no-data view.
        assertEquals(View.VISIBLE, ((View) storeRows(near, 1).getParent().getParent())
                .findViewById(R.id.tv_no_data).getVisibility()); // no food place near

        EditText search = near.findViewById(R.id.et_near_hot_search);
        search.setText("奥体");
        // Sending the search action re-queries every category page with the word. The page must be
        // found again, since its list is read afresh.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        host.follow(1500);
        leisure = storeRows(near, 3);
        assertEquals(1, leisure.getAdapter().getItemCount());
        View row = leisure.getChildAt(0);
        assertEquals("杭州奥体中心体育场", ((TextView) row.findViewById(R.id.tv_hot_name)).getText().toString());
        // The distance text ends with a space, which the expected value keeps.
        assertEquals("9.3公里 ", ((TextView) row.findViewById(R.id.tv_hot_km)).getText().toString());
        tap(leisure, row);
        StoreShowInfoActivity show = (StoreShowInfoActivity) host.follow(1000);
        assertNotNull(show);
        assertEquals("杭州奥体中心体育场", ((TextView) show.findViewById(R.id.tv_shop_name)).getText().toString());
    }

    // ---- red-packet ads ----

    @Test
    public void aRedPacketAdIsPublishedWithItsUploadedPictureAndItsPaymentStaysUnpaid() throws Exception {
        MerchantHandlers.Merchant m = MerchantTest.approvedMerchant(server, phone, "红包铺");
        BusinessCenterActivity center = host.launch(BusinessCenterActivity.class,
                new Intent(app, BusinessCenterActivity.class));
        host.follow(800);
        // Found by its label, because the control is opened by tapping text on the screen.
        VoiceOrderTest.tapLabel(center.getWindow().getDecorView(), "发布福利");
        IssueBenefitsAcivity issue = (IssueBenefitsAcivity) host.follow(800);
        ((EditText) issue.findViewById(R.id.edit_single_price)).setText("5");
        ((EditText) issue.findViewById(R.id.edit_ride_num)).setText("10");
        ((EditText) issue.findViewById(R.id.edit_input_title)).setText("开业大吉");

        issue.findViewById(R.id.card_add_bg_img).performClick();
        host.follow(100);
        pickFromGallery(issue, picture("ad", Color.MAGENTA));
        // Two more seconds let the ad picture upload. The release button is only checked after
        // that.
        host.follow(2000);
        assertTrue(issue.findViewById(R.id.tv_release).isEnabled());

        issue.findViewById(R.id.tv_location).performClick();
        MapChooseActivity map = (MapChooseActivity) host.follow(2000);
        map.findViewById(R.id.tv_confirm).performClick();
        host.follow(300);
        // Keeps the location the map screen offers as the ad's place.
        AccountMineTest.deliverResult(host, issue, map);
        issue.findViewById(R.id.rl_ad_time).performClick();
        host.follow(500);
        android.support.v4.app.DialogFragment days = (android.support.v4.app.DialogFragment) issue
                .getSupportFragmentManager().findFragmentByTag("SingleItemPicker");
        // Confirms the duration picker with its preselected choice.
        days.getView().findViewById(R.id.tv_confirm).performClick();
        host.follow(300);

        issue.findViewById(R.id.tv_release).performClick();
        host.follow(300);
        android.app.Dialog pay = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The payment sheet's title is 50, the single amount 5 times the count 10.
        assertEquals("50", ((TextView) pay.findViewById(R.id.tv_dialog_title)).getText().toString());
        VoiceOrderTest.tapLabel(pay.getWindow().getDecorView(), "支付宝支付");
        pay.findViewById(R.id.tv_to_pay).performClick();
        host.follow(1500);

        assertEquals(1, m.ads.size());
        Map<String, Object> ad = m.ads.get(0);
        // The stored total is 5000, a hundredfold of the 50 that the payment sheet showed.
        assertEquals(5000, ad.get("grant_total"));
        assertEquals(10, ad.get("grant_num"));
        assertEquals("开业大吉", ad.get("ads_slogan"));
        assertEquals(3000, ad.get("const_range"));
        assertTrue(uploaded((String) ad.get("trick_img")) > 0);
        // The ad and its payment record both stay unpaid, and the publish screen stays open, as no
        // payment was completed.
        assertEquals(Boolean.FALSE, ad.get("paid"));
        // The newest payment is the last one in the user's list.
        Map<String, Object> payment = me().payments.get(me().payments.size() - 1);
        assertEquals("ads", payment.get("what"));
        assertEquals(Boolean.FALSE, payment.get("paid"));
        assertTrue(!issue.isFinishing());
    }

    @Test
    public void aRejectedAdIsReEditedWithANewUploadedPicture() throws Exception {
        MerchantHandlers.Merchant m = MerchantTest.approvedMerchant(server, phone, "红包铺");
        // Set before the ad is posted, so that the post goes through as paid and the ad can then
        // be rejected.
        server.state.paymentsPaid = true;
        String old = server.baseUrl() + "/icon/bg.png";
        // Posts the ad straight to the server with the user's token, skipping the publish screen.
        // Only the re-edit screen is exercised.
        String reply = MerchantTest.post("/v1/merchant/ads/add", me().token, "{\"send_type\":1,\"pay_type\":2,"
                + "\"grant_num\":10,\"grant_total\":5000.0,\"grant_in\":3,\"ads_slogan\":\"开业大吉\","
                + "\"trick_img\":\"" + old + "\",\"address_alias\":\"武林广场\",\"address_name\":\"下城区\","
                + "\"address_latitude\":30.27,\"address_longitude\":120.16,\"const_range\":3000}");
        assertTrue(reply, reply.contains("\"ret\":200"));
        Map<String, Object> ad = m.ads.get(0);
        // Rejects the ad with a reason. The details screen then loads it by the id the server
        // assigned.
        MerchantHandlers.reviewAd(server, phone, (int) ad.get("id"), false, "背景图不清晰");
        Activity details = host.launch(com.tellanex.dache.businessmodule.BusinessDeailsActivity.class,
                new Intent(app, com.tellanex.dache.businessmodule.BusinessDeailsActivity.class)
                        .putExtra("adId", (int) ad.get("id")));
        host.follow(800);
        details.findViewById(R.id.tv_to_edit).performClick();
        ReEditActivity edit = (ReEditActivity) host.follow(500);
        edit.findViewById(R.id.card_add_bg_img).performClick();
        host.follow(100);
        pickFromGallery(edit, picture("new-ad", Color.BLUE));
        edit.findViewById(R.id.tv_re_edit).performClick();
        host.follow(2000);

        assertTrue(edit.isFinishing());
        // After the re-edit the ad's audit status is 1 again and its slogan is unchanged.
        assertEquals(1, ad.get("audit_status"));
        assertEquals("开业大吉", ad.get("ads_slogan"));
        // The picture address must change from the old one and must point to a readable upload.
        assertTrue(!old.equals(ad.get("trick_img")));
        assertTrue(uploaded((String) ad.get("trick_img")) > 0);
    }
}
