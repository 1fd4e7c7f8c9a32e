package com.hi.pejvv.ui.account.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.hi.pejvv.Await;
import com.hi.pejvv.Backend;
import com.hi.pejvv.R;
import com.hi.pejvv.config.AppState;
import com.hi.pejvv.ui.account.gift.GiftDialog;
import com.hi.pejvv.ui.recharge.RechargeSuccessDialog;
import com.hi.pejvv.ui.recharge.wait.RechargeWaitDialog;
import com.hi.pejvv.util.ButtonUtils;
import com.hi.pejvv.widget.ConfirmPopWindow;
import com.hi.pejvv.widget.SuccessPopWindow;
import com.hi.pejvv.widget.dialog.PayDialog;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.billing.BillingService;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AddressManageTest {
    private StandInServer server;
    private MyAddressManageActivity a;

    @Before
    public void setUp() {
        server = Backend.start("src/test/resources/data/addresses.json");
        AppState.balance = 0;
        AppState.goldBalance = 0;
    }

    @After
    public void stop() {
        BillingService.setPaid(false);
        server.stop();
    }

    /** Opens the screen and waits for the list and the mail-fee check that follows it. */
    private void open(int enterType) {
        // The enterType extra picks the mode: these tests use 1 for managing and mailing and 4 for
        // picking an address to return.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyAddressManageActivity.class)
                .putExtra("enterType", enterType);
        a = Robolectric.buildActivity(MyAddressManageActivity.class, intent).setup().get();
        // Both must hold: the adapter alone could be set while the check that follows is still
        // showing its dialog.
        Await.until(() -> grid().getAdapter() != null && !ShadowDialog.getLatestDialog().isShowing());
    }

    private GridView grid() {
        return a.findViewById(R.id.my_address_manage_list_view);
    }

    private View item(int i, int id) {
        // Runs the work pending on the main looper so the grid has laid out its children before
        // getChildAt is called.
        shadowOf(Looper.getMainLooper()).idle();
        return grid().getChildAt(i).findViewById(id);
    }

    private String itemText(int i) {
        return ((TextView) item(i, R.id.item_address_name)).getText() + "|"
                + ((TextView) item(i, R.id.item_address_detail)).getText();
    }

    /** A tap; the app drops a second tap on the same id within 500 ms. */
    private static void tap(View v) {
        // Called with -1 before every tap, so a tap is never compared against a real earlier one
        // and quick repeats on one button still go through.
        ButtonUtils.isFastDoubleClick(-1);
        v.performClick();
    }

    private static Dialog dialog() {
        // The dialog created last, whether showing or not; shown(type) is used where only a
        // showing one will do.
        return ShadowDialog.getLatestDialog();
    }

    private static Dialog shown(Class<?> type) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d) && d.isShowing()) return d;
        }
        return null;
    }

    private static void type(Dialog d, int id, String text) {
        ((EditText) d.findViewById(id)).setText(text);
    }

    @Test
    public void listsAndAddsAddress() {
        open(1);
        assertEquals(2, grid().getAdapter().getCount());
        // Each item's name line joins name and phone with two spaces; the detail line puts
        // province, city and district before the street.
        assertEquals("王五  13900000011|广东省深圳市南山区海岸城5号", itemText(0));
        assertEquals("赵六  13900000012|上海市上海市浦东新区世纪大道6号", itemText(1));

        tap(a.findViewById(R.id.my_address_manage_add_new_but));
        Dialog add = dialog();
        assertTrue(add instanceof AddressEditDialog);
        type(add, R.id.address_edit_phone, "13900000013");
        type(add, R.id.address_edit_detail, "长安街7号");
        // The name is still empty, so the confirm only toasts.
        tap(add.findViewById(R.id.address_edit_confirm_but));
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
        assertSame("nothing sent, no loading dialog", add, dialog());
        assertTrue(add.isShowing());

        type(add, R.id.address_edit_name, "孙七");
        tap(add.findViewById(R.id.address_edit_confirm_but));
        // The dialog closes and the list grows only after the server's answer, so both are awaited
        // together; the region in the new item comes from the dialog's spinners, left as they
        // were.
        Await.until(() -> !add.isShowing() && grid().getAdapter().getCount() == 3);
        assertEquals("孙七  13900000013|北京市北京市东城区长安街7号", itemText(2));
    }

    @Test
    public void editsAddress() {
        open(1);
        tap(item(1, R.id.item_address_edit_but));
        Dialog edit = dialog();
        assertEquals("赵六", ((EditText) edit.findViewById(R.id.address_edit_name)).getText().toString());
        // a region that city.json lacks stays selected
        assertEquals("上海市", ((Spinner) edit.findViewById(R.id.address_edit_province)).getSelectedItem());
        assertEquals("浦东新区", ((Spinner) edit.findViewById(R.id.address_edit_district)).getSelectedItem());
        type(edit, R.id.address_edit_phone, "13900000099");
        tap(edit.findViewById(R.id.address_edit_confirm_but));
        // The edit replaces the item in place: the count stays 2 and item 1 carries the new phone.
        Await.until(() -> !edit.isShowing() && itemText(1).startsWith("赵六  13900000099|上海市上海市浦东新区"));
        assertEquals(2, grid().getAdapter().getCount());
    }

    @Test
    public void deletesButKeepsOne() {
        open(1);
        // Selecting the other item first makes the delete act on an address that is not the chosen
        // one.
        tap(item(1, R.id.item_address_select));
        tap(item(0, R.id.item_address_delete_but));
        Dialog confirm = dialog();
        assertTrue(confirm instanceof ConfirmPopWindow);
        assertEquals("names no other address", View.GONE, confirm.findViewById(R.id.confirm_pop_address).getVisibility());
        tap(confirm.findViewById(R.id.confirm_pop_confirm_but));
        Await.until(() -> grid().getAdapter().getCount() == 1);
        assertTrue(itemText(0).startsWith("赵六"));

        // With one address left, the delete is refused in the app with a toast, and reopening the
        // screen confirms the server still has one.
        tap(item(0, R.id.item_address_delete_but));
        tap(dialog().findViewById(R.id.confirm_pop_confirm_but));
        assertEquals(a.getString(R.string.my_address_at_least_keep_one), ShadowToast.getTextOfLatestToast());
        assertEquals(1, grid().getAdapter().getCount());
        open(1);
        assertEquals("the server kept it", 1, grid().getAdapter().getCount());
    }

    @Test
    public void picksAddressAndReturnsIt() throws Exception {
        open(4);
        assertEquals(View.VISIBLE, a.findViewById(R.id.my_address_manage_send_layout).getVisibility());
        // With nothing selected, Send only toasts and the activity stays open.
        tap(a.findViewById(R.id.my_address_manage_send_but));
        assertEquals(a.getString(R.string.my_address_switch_mail_address), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        tap(item(1, R.id.item_address_select));
        tap(a.findViewById(R.id.my_address_manage_send_but));
        assertTrue(a.isFinishing());
        // The result code is 4, and the extra holds the chosen address as JSON; id 12 and its
        // street belong to the second item.
        assertEquals(4, shadowOf(a).getResultCode());
        JSONObject picked = new JSONObject(shadowOf(a).getResultIntent().getStringExtra("selectAddressData"));
        assertEquals(12, picked.getInt("id"));
        assertEquals("世纪大道6号", picked.getString("address"));
    }

    @Test
    public void pickKeepsItsChoiceWhenAnotherAddressIsDeleted() throws Exception {
        open(4);
        tap(a.findViewById(R.id.my_address_manage_add_new_but));
        Dialog add = dialog();
        type(add, R.id.address_edit_name, "孙七");
        type(add, R.id.address_edit_phone, "13900000013");
        type(add, R.id.address_edit_detail, "长安街7号");
        tap(add.findViewById(R.id.address_edit_confirm_but));
        Await.until(() -> grid().getAdapter().getCount() == 3);
        // The new address is chosen at index 2; deleting index 0 moves it to index 1, and the
        // returned JSON must still name it, so the choice follows the address, not its position.
        tap(item(2, R.id.item_address_select));
        tap(item(0, R.id.item_address_delete_but));
        tap(dialog().findViewById(R.id.confirm_pop_confirm_but));
        Await.until(() -> grid().getAdapter().getCount() == 2);
        tap(a.findViewById(R.id.my_address_manage_send_but));
        JSONObject picked = new JSONObject(shadowOf(a).getResultIntent().getStringExtra("selectAddressData"));
        assertEquals("孙七", picked.getString("name"));
    }

    /** Confirms the mail and returns the success dialog. */
    private Dialog confirmMail() {
        // The confirm message must begin with the my_address_need text before it is accepted;
        // success appears only after the server answers, so both dialogs are awaited.
        Await.until(() -> shown(ConfirmPopWindow.class) != null);
        Dialog confirm = shown(ConfirmPopWindow.class);
        assertTrue(((TextView) confirm.findViewById(R.id.confirm_pop_message)).getText().toString()
                .startsWith(a.getString(R.string.my_address_need)));
        tap(confirm.findViewById(R.id.confirm_pop_confirm_but));
        Await.until(() -> shown(SuccessPopWindow.class) != null);
        return shown(SuccessPopWindow.class);
    }

    @Test
    public void mailsWithTheAccountsIdThenAfterRecharge() {
        open(1);
        tap(item(1, R.id.item_address_select));
        // The first mail asks for an ID card: the confirm leads to a dialog for a real name and an
        // ID number.
        tap(a.findViewById(R.id.my_address_manage_send_but));
        Dialog confirm = dialog();
        assertEquals(a.getString(R.string.address_confirm_need_id),
                ((TextView) confirm.findViewById(R.id.confirm_pop_message)).getText().toString());
        tap(confirm.findViewById(R.id.confirm_pop_confirm_but));
        Dialog id = dialog();
        type(id, R.id.address_edit_real_name, "赵六");
        type(id, R.id.address_edit_id_card, "310101199001011234");
        tap(id.findViewById(R.id.address_edit_confirm_but));
        Dialog success = confirmMail();
        // The server's answer set the balance to 200, up from the 0 set in setUp.
        assertEquals(200, AppState.balance);
        tap(success.findViewById(R.id.success_pop_close_but));
        assertTrue(a.isFinishing());

        // 200 left, the fee is 300: Send offers the gift dialog instead of mailing.
        open(1);
        tap(item(0, R.id.item_address_select));
        tap(a.findViewById(R.id.my_address_manage_send_but));
        // Send shows the gift dialog and mails nothing, as the unchanged 200 shows.
        assertTrue(dialog() instanceof GiftDialog);
        assertEquals(200, AppState.balance);

        // a recharge from the gift dialog brings the new balance and the success dialog; then the
        // mail goes to the other address with the account's ID card
        BillingService.setPaid(true);
        tap(dialog().findViewById(R.id.gift_dialog_go_but));
        // This data offers one payment option, and it arrives after the pay dialog opens.
        ViewGroup options = shown(PayDialog.class).findViewById(R.id.payList);
        Await.until(() -> options.getChildCount() == 1);
        tap(options.getChildAt(0));
        Await.until(() -> shown(RechargeWaitDialog.class) != null);
        // Four seconds of looper time run the wait dialog to its end and trigger the query.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Await.until(() -> shown(RechargeSuccessDialog.class) != null);
        // 800 is the balance after the recharge; the later mail takes the 300 fee, so 800 - 300 =
        // 500.
        assertEquals(800, AppState.balance);
        // Waits out the loading dialog so the next send is tapped after the request it covers has
        // finished.
        Await.until(() -> shown(ProgressDialog.class) == null);
        tap(a.findViewById(R.id.my_address_manage_send_but));
        // confirmMail goes straight to the mail confirm, with no ID step this time.
        confirmMail();
        assertEquals(500, AppState.balance);
    }
}
