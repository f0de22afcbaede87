/*
 * Covers the My tab rows that work on the device itself: the bill log listing saved rows, the
 * contact row that places a call, and the clear row that deletes all rows. The contact and clear
 * rows both ask for confirmation first. The call only starts with a ready SIM and the call
 * permission, and the permission is requested when it is missing.
 */
package com.valroto.jqm;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.valroto.jqm.activitys.ConsumeLogActivity;
import com.valroto.jqm.beans.KeepAccountData;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The My tab's local rows: bill log, contact call, clearing. */
public class MyLocalRowsTest extends BookCase {

    /**
     * Clicks the row, confirms the latest dialog, then idles the main looper so posted work such
     * as toasts and refreshes runs before the asserts.
     */
    private static void confirm(MainActivity a, int id) {
        a.findViewById(id).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void billLogListsAllRowsSigned() {
        // Listed newest first: type 1 is signed "+", the others "-", each shown with its kind
        // name.
        row(1, 0, "工资", "2026-01-02", 100.5);
        row(4, 1, "公司", "2026-01-03", 30);
        ConsumeLogActivity c = open(home().get(), R.id.rl_xiaofei, ConsumeLogActivity.class);
        ListAdapter list = ((ListView) c.findViewById(R.id.lv_consume_log)).getAdapter();
        assertEquals(2, list.getCount());
        assertEquals("-30.00 公司 日期：2026-01-03", item(list, 0, R.id.tv_price_num) + " "
                + item(list, 0, R.id.tv_type_name) + " " + item(list, 0, R.id.tv_add_time));
        assertEquals("+100.50 工资 日期：2026-01-02", item(list, 1, R.id.tv_price_num) + " "
                + item(list, 1, R.id.tv_type_name) + " " + item(list, 1, R.id.tv_add_time));
    }

    @Test
    public void contactCallsOnlyWithReadySimAndPermission() {
        MainActivity a = home().get();
        TelephonyManager tm = (TelephonyManager) a.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // An absent SIM and a PIN-locked SIM both refuse the call, even with the permission
        // granted.
        for (int state : new int[]{TelephonyManager.SIM_STATE_ABSENT, TelephonyManager.SIM_STATE_PIN_REQUIRED}) {
            shadowOf(tm).setSimState(state);
            confirm(a, R.id.rl_connect);
            assertEquals("请确认sim卡是否插入或者sim卡暂时不可用", toast());
            assertNull(started());
            // Reset so each loop round reads only its own toast.
            ShadowToast.reset();
        }

        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
        // With a ready SIM but no permission, a permission request starts instead of the call.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        confirm(a, R.id.rl_connect);
        // The permission is asked for, and the call starts once it is granted.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, started().getAction());
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Granting the permission through the result callback starts the call right away.
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertCall(started());

        // With the permission already held, confirming calls directly.
        confirm(a, R.id.rl_connect);
        assertCall(started());
    }

    /**
     * The call intent must use ACTION_CALL with a tel: URI for the contact number.
     */
    private static void assertCall(Intent call) {
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:12300000000", call.getDataString());
    }

    @Test
    public void clearDeletesAllRowsAndZeroesHomeTotals() {
        row(1, 0, "工资", "2026-01-02", 100.5);
        row(2, 0, "吃饭", "2026-01-03", 30);
        MainActivity a = home().get();
        assertEquals("+ 100.50", text(a, R.id.tv_shouru));
        // The toast, the empty table and the zeroed home totals all follow from this one
        // confirmation.
        confirm(a, R.id.rl_clear);
        assertEquals("清除成功", toast());
        assertTrue(DataSupport.order("id").find(KeepAccountData.class).isEmpty());
        assertEquals("+ 0.00", text(a, R.id.tv_shouru));
        assertEquals("- 0.00", text(a, R.id.tv_zhichu));
    }
}
