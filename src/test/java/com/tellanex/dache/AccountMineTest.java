/*
 * Tests the profile screens that open from the main screen's "mine" tab, tapping the same views a
 * user would and checking the server's State.User after each change. The static helpers are shared
 * with other test classes. loginToMine logs in and opens the tab, and openFromMine finds a view
 * inside MineFragment. deliverResult replays what Android does when a started screen finishes: it
 * restarts the caller, then hands it the result. Every step is followed by host.follow so the
 * app's requests and posted work finish before the assertions. RecyclerView rows exist only after
 * an explicit measure and layout, which layout and clickRow provide.
 */
package com.tellanex.dache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tellanex.dache.activitys.AddAddressActivity;
import com.tellanex.dache.activitys.AddContactsActivity;
import com.tellanex.dache.activitys.ChangeNikeNameActivity;
import com.tellanex.dache.activitys.ContactsListActivity;
import com.tellanex.dache.activitys.MineDataActivity;
import com.tellanex.dache.activitys.SelecteAddressActivity;
import com.tellanex.dache.fragments.MineFragment;
import com.tellanex.dache.server.State;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The "mine" tab's profile: nickname, addresses, emergency contacts. */
@RunWith(RobolectricTestRunner.class)
public class AccountMineTest {

    private final Host host = new Host();
    private Application app;
    private State state;
    /**
     * Kept as a field, but each test assigns it again through loginToMine.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        state = Host.startServer().state;
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE");
    }

    @After
    public void tearDown() {
        // Removes the gatewayauth.phone system property, so a value set during this test does not
        // reach the next test in the same JVM.
        System.clearProperty("gatewayauth.phone");
    }

    /** Logs in with one tap for the given SIM number, then opens the main screen's "mine" tab. */
    static MainActivity loginToMine(Host host, String phone) throws Exception {
        // Reuses RideTest's one-tap login, which returns the main screen already showing.
        MainActivity main = RideTest.loggedInMain(host, phone);
        main.findViewById(R.id.ll_mine).performClick();
        host.follow(500);
        return main;
    }

    /** Clicks a view of the "mine" tab and returns the screen it opens. */
    static Activity openFromMine(Host host, MainActivity main, int viewId) throws Exception {
        View view = null;
        // Searches the attached fragments for MineFragment and takes the view from its layout. If
        // no MineFragment is attached, view stays null and the assertion below fails.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                view = f.getView().findViewById(viewId);
            }
        }
        assertNotNull(view);
        view.performClick();
        // follow returns an Activity, and callers cast it to the screen they expect the click to
        // have opened.
        return host.follow(1000);
    }

    /** Back on the screen that started a finished one, as Android does: restart, then the result. */
    static void deliverResult(Host host, Activity caller, Activity finished) throws Exception {
        // Only a screen that has already called finish has a result to deliver, so the helper
        // refuses any other.
        assertTrue(finished.isFinishing());
        // The caller is restarted first and then receives the finished screen's original intent,
        // result code and result data. Screens that refresh on restart, or on the result, both see
        // their hook run.
        InstrumentationRegistry.getInstrumentation().callActivityOnRestart(caller);
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        host.follow(1000);
    }

    /** The user comes back to a screen: it pauses and resumes. */
    private void comeBack(Activity activity) throws Exception {
        // Pause then resume runs whatever the screen reloads in onResume. That is how membership
        // changes made on the server show up.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        host.follow(1000);
    }

    private Activity top() {
        return host.activities.get(host.activities.size() - 1);
    }

    private static void clickRow(RecyclerView list, int position) {
        layout(list);
        // getChildAt takes a child index among the laid-out views, not an adapter position. The
        // two only match while the list is scrolled to its top.
        list.getChildAt(position).performClick();
    }

    private static void layout(RecyclerView list) {
        // Exact 1080×1920 specs force the RecyclerView to measure and lay out its children.
        // Without this pass it has no child views to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /** Picks the area through the address search screen: types a keyword and takes the first place. */
    private void pickArea(AddAddressActivity add, String keyword) throws Exception {
        add.findViewById(R.id.rl_city).performClick();
        SelecteAddressActivity select = (SelecteAddressActivity) host.follow(1000);
        ((EditText) select.findViewById(R.id.et_destination)).setText(keyword);
        host.follow(1000);
        // Row 0 is the first search result for the keyword. Picking it closes the search screen,
        // whose result then goes back to the address form.
        clickRow((RecyclerView) select.findViewById(R.id.rcv_history), 0);
        host.follow(300);
        deliverResult(host, add, select);
    }

    private void saveAddress(AddAddressActivity add) throws Exception {
        add.findViewById(R.id.title_right).performClick();
        host.follow(300);
        // Saving asks for confirmation in a dialog. The latest dialog is assumed to be that one.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        host.follow(1000);
    }

    @Test
    public void profileChangesNicknameAndAddsThenEditsTheHomeAddress() throws Exception {
        main = loginToMine(host, "13900001111");
        State.User user = state.usersByPhone.get("13900001111");
        // a member's tab hides the open-membership button; once the membership has ended it shows again
        View openVip = main.getSupportFragmentManager().findFragmentByTag("mine").getView().findViewById(R.id.tv_open_vip);
        // svipEndTime is in seconds. One hour ahead counts as an active membership, and 0 as an
        // ended one.
        user.svipEndTime = System.currentTimeMillis() / 1000 + 3600;
        comeBack(main);
        // openVip was looked up once before the changes. The same view instance is checked after
        // each resume.
        assertEquals(View.GONE, openVip.getVisibility());
        user.svipEndTime = 0;
        comeBack(main);
        assertEquals(View.VISIBLE, openVip.getVisibility());

        MineDataActivity mine = (MineDataActivity) openFromMine(host, main, R.id.iv_head);
        TextView name = mine.findViewById(R.id.tv_name);
        assertEquals(user.nickname, name.getText().toString());

        name.performClick();
        ChangeNikeNameActivity nick = (ChangeNikeNameActivity) host.follow(300);
        ((EditText) nick.findViewById(R.id.edit_input_name)).setText("小明");
        nick.findViewById(R.id.tv_change).performClick();
        // The nickname screen finishes on its own after the change. Delivering its result makes
        // the profile show the new name, which is checked both on the server and on the label.
        deliverResult(host, mine, nick);
        assertEquals("小明", user.nickname);
        assertEquals("小明", name.getText().toString());

        mine.findViewById(R.id.ll_home_addr).performClick();
        AddAddressActivity add = (AddAddressActivity) host.follow(300);
        pickArea(add, "武林广场");
        ((EditText) add.findViewById(R.id.et_detail)).setText("3号楼");
        saveAddress(add);
        deliverResult(host, mine, add);
        assertEquals(1, user.addresses.size());
        Map<String, Object> home = user.addresses.get(0);
        // The home-address row saves its address with type 2. The picked place's name becomes the
        // alias and the typed text the details.
        assertEquals(2, home.get("type"));
        assertEquals("武林广场", home.get("alias"));
        assertEquals("3号楼", home.get("details"));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.ll_home_addr_ok).getVisibility());

        // back on the profile the list was read again, so the row knows the address's id: editing changes it
        mine.findViewById(R.id.ll_home_addr_ok).performClick();
        AddAddressActivity edit = (AddAddressActivity) host.follow(300);
        pickArea(edit, "杭州东站");
        ((EditText) edit.findViewById(R.id.et_detail)).setText("出口B");
        saveAddress(edit);
        deliverResult(host, mine, edit);
        assertEquals(1, user.addresses.size());
        // The same id as the first save shows that the edit updated the existing address instead
        // of adding a second one.
        assertEquals(home.get("id"), user.addresses.get(0).get("id"));
        assertEquals("杭州东站", user.addresses.get(0).get("alias"));
        assertEquals("出口B", user.addresses.get(0).get("details"));

        // an edit of the detail alone keeps the place's point
        Object point = user.addresses.get(0).get("point");
        mine.findViewById(R.id.ll_home_addr_ok).performClick();
        edit = (AddAddressActivity) host.follow(300);
        ((EditText) edit.findViewById(R.id.et_detail)).setText("出口C");
        saveAddress(edit);
        deliverResult(host, mine, edit);
        assertEquals("出口C", user.addresses.get(0).get("details"));
        assertEquals(point, user.addresses.get(0).get("point"));
    }

    private void fillContact(AddContactsActivity add, String name, String phone) throws Exception {
        ((EditText) add.findViewById(R.id.edit_name)).setText(name);
        ((EditText) add.findViewById(R.id.edit_phone)).setText(phone);
        add.findViewById(R.id.tv_success).performClick();
        host.follow(1000);
    }

    @Test
    public void emergencyContactsAreAddedEditedAndDeleted() throws Exception {
        main = loginToMine(host, "13900006666");
        State.User user = state.usersByPhone.get("13900006666");
        MineDataActivity mine = (MineDataActivity) openFromMine(host, main, R.id.iv_head);
        mine.findViewById(R.id.ll_crash).performClick();
        ContactsListActivity list = (ContactsListActivity) host.follow(500);
        list.findViewById(R.id.rl_add_contacts).performClick();
        AddContactsActivity add = (AddContactsActivity) host.follow(300);
        // The user's own number is refused with a toast, and the form stays open so it can be
        // corrected.
        fillContact(add, "妈妈", "13900006666");
        assertEquals("不能添加自己为紧急联系人", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        fillContact(add, "妈妈", "13700001234");
        // The valid contact closes the form. Its result goes to the list, which then shows the one
        // saved contact.
        deliverResult(host, list, add);
        assertEquals(1, user.contacts.size());
        assertEquals(1, ((RecyclerView) list.findViewById(R.id.recy_contacts)).getAdapter().getItemCount());
        // back on the profile the contact row says set; the list opened again is read from the server
        list.findViewById(R.id.iv_title_left).performClick();
        deliverResult(host, mine, list);
        assertEquals("已设置", ((TextView) mine.findViewById(R.id.tv_set_contact)).getText().toString());
        mine.findViewById(R.id.ll_crash).performClick();
        // A fresh list screen is opened, so its count must come from the server, not from the
        // earlier screen's adapter.
        list = (ContactsListActivity) host.follow(500);
        RecyclerView rows = list.findViewById(R.id.recy_contacts);
        assertEquals(1, rows.getAdapter().getItemCount());

        // Tapping a contact row opens the same add screen, filled for editing.
        clickRow(rows, 0);
        AddContactsActivity edit = (AddContactsActivity) host.follow(300);
        fillContact(edit, "妈妈", "13700005678");
        deliverResult(host, list, edit);
        assertEquals(1, user.contacts.size());
        assertEquals("13700005678", user.contacts.get(0).get("phone"));

        // Laid out again after the edit so that child 0 exists and belongs to the current data
        // before its delete icon is tapped.
        layout(rows);
        rows.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        host.follow(1000);
        assertTrue(user.contacts.isEmpty());
        // The delete removes the contact from the server and from the open list's adapter without
        // reopening the screen.
        assertEquals(0, rows.getAdapter().getItemCount());
    }
}
