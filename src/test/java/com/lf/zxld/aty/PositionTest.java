/*
 * These tests walk the position flow. The home tab form is validated, the category is chosen
 * through SelTypeActivity, and a successful publish opens EndworkActivity with the new position
 * id. There the settlement type, two times from TimePickerDialog and the tag checkboxes are sent
 * and checked against the backend's stored fields. The "消息" tab lists the company's positions page
 * by page, opens one in WebActivity, and cancels through a confirm dialog. A refresh must drop
 * cancelled rows, and failed calls must neither skip a page nor leave old rows behind.
 */
package com.lf.zxld.aty;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.jzxiang.pickerview.TimePickerDialog;
import com.lf.zxld.R;
import com.lf.zxld.ScreenTest;
import com.lf.zxld.base.BaseUrl;
import com.lf.zxld.base.Request;
import com.lf.zxld.bean.Positionlist;
import com.lf.zxld.server.Backend;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

import fi.iki.elonen.NanoHTTPD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing a position, its work details, and the company's list of positions. */
public class PositionTest extends ScreenTest {

    /**
     * Same pattern as a tab lookup by tag: switch the TabHost, idle the looper so the fragment is
     * attached, then return its view.
     */
    private static View tab(MainActivity main, int index, String tag) {
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(index);
        ShadowLooper.idleMainLooper();
        return main.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /**
     * Sets text straight on a view inside a fragment, since the inherited type helper is always
     * given an activity.
     */
    private static void typeIn(View view, int id, String text) {
        ((TextView) view.findViewById(id)).setText(text);
    }

    @Test
    public void publishWithChosenCategoryOpensWorkDetailsForTheNewPosition() throws Exception {
        loggedIn(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View form = tab(main, 0, "首页");
        typeIn(form, R.id.content_fragmain, "服务员");
        typeIn(form, R.id.content3_fragmain, "150元/天");
        typeIn(form, R.id.conten4_fragmain, "中山路1号");
        // With no description in conten5 and no category chosen, publishing toasts "请输入完整信息！".
        assertEquals("请输入完整信息！", toastOf(() -> form.findViewById(R.id.ok_fragmain).performClick()));
        typeIn(form, R.id.conten5_fragmain, "端菜");

        form.findViewById(R.id.content2_fragmain).performClick();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(SelTypeActivity.class.getName(), pick.getComponent().getClassName());
        // The category list arrives in the "list" extra; result code 1 selects its first entry,
        // "餐饮", so codes count from 1.
        assertEquals("餐饮", pick.getStringArrayListExtra("list").get(0));
        shadowOf(main).receiveResult(pick, 1, null);
        assertEquals("餐饮", ((TextView) form.findViewById(R.id.content2_fragmain)).getText().toString());

        backend.failing = NanoHTTPD.Response.Status.SERVICE_UNAVAILABLE;
        assertEquals(NO_NETWORK, toastOf(() -> form.findViewById(R.id.ok_fragmain).performClick()));
        backend.failing = null;
        form.findViewById(R.id.ok_fragmain).performClick();
        // A successful publish starts EndworkActivity with the new position's id, and the backend
        // stores the name, category and description under those field names.
        String id = awaitStarted(main, EndworkActivity.class).getStringExtra("id");
        Map<String, Object> fields = backend.position(id).fields;
        assertEquals("服务员", fields.get("position_name"));
        assertEquals("餐饮", fields.get("position_type"));
        assertEquals("端菜", fields.get("position_describe"));
    }

    /**
     * Opens the picker fragment registered under tag, then walks the dialog's content view: first
     * child, then its first child, which is the toolbar. The text of the toolbar's third child is
     * asserted to be "确定" before clicking it, so a changed dialog layout fails here.
     */
    private static void pickTime(EndworkActivity endwork, int field, String tag) {
        click(endwork, field);
        ShadowLooper.idleMainLooper();
        TimePickerDialog picker = (TimePickerDialog) endwork.getSupportFragmentManager().findFragmentByTag(tag);
        Dialog dialog = picker.getDialog();
        ViewGroup toolbar = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        toolbar = (ViewGroup) toolbar.getChildAt(0);
        assertEquals("确定", ((TextView) toolbar.getChildAt(2)).getText().toString());
        toolbar.getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void workDetailsSendSettlementTimesAndCheckedTags() throws Exception {
        loggedIn(true);
        String id = position("服务员");
        EndworkActivity endwork = Robolectric.buildActivity(EndworkActivity.class, new Intent().putExtra("id", id)).setup().get();
        type(endwork, R.id.content_endwork, "3");
        type(endwork, R.id.content3_endwork, "18岁以上");
        type(endwork, R.id.conten4_endwork, "张三");
        type(endwork, R.id.conten5_endwork, "13900000000");
        click(endwork, R.id.content2_endwork);
        Intent pick = shadowOf(endwork).getNextStartedActivityForResult().intent;
        // Settlement options come in the "list" extra; "月结" is at index 2, and result code 3
        // selects it, so settlement_type is stored as the integer 3.
        assertEquals("月结", pick.getStringArrayListExtra("list").get(2));
        shadowOf(endwork).receiveResult(pick, 3, null);
        assertEquals("月结", text(endwork, R.id.content2_endwork));
        click(endwork, R.id.content2_endwork);
        // A cancelled second pick must keep "月结".
        shadowOf(endwork).receiveResult(shadowOf(endwork).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        pickTime(endwork, R.id.conten6_endwork, "1");
        pickTime(endwork, R.id.conten7_endwork, "2");
        // Confirming either picker must fill its field as "yyyy-MM-dd HH:mm" text, which is sent
        // unchanged as work_time and close_data.
        String pattern = "\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}";
        assertTrue(text(endwork, R.id.conten6_endwork).matches(pattern));
        assertTrue(text(endwork, R.id.conten7_endwork).matches(pattern));
        ((CheckBox) endwork.findViewById(R.id.cb1_endwork)).setChecked(true);
        ((CheckBox) endwork.findViewById(R.id.cb3_endwork)).setChecked(true);

        backend.failing = NanoHTTPD.Response.Status.SERVICE_UNAVAILABLE;
        assertEquals(NO_NETWORK, toastOf(() -> click(endwork, R.id.ok_endwork)));
        backend.failing = null;
        click(endwork, R.id.ok_endwork);
        await(endwork::isFinishing);
        Map<String, Object> fields = backend.position(id).fields;
        assertEquals("1,3", fields.get("other"));
        assertEquals(3, fields.get("settlement_type"));
        assertEquals("3", fields.get("recurite_person_num"));
        assertEquals(text(endwork, R.id.conten6_endwork), fields.get("work_time"));
        assertEquals(text(endwork, R.id.conten7_endwork), fields.get("close_data"));
    }

    @Test
    public void workDetailsForAnUnknownPositionToastTheServerMessage() throws Exception {
        loggedIn(true);
        // Id "0" matches no position, so the server's "职位不存在" message is expected as the toast.
        EndworkActivity endwork = Robolectric.buildActivity(EndworkActivity.class, new Intent().putExtra("id", "0")).setup().get();
        assertEquals("职位不存在", toastOf(() -> click(endwork, R.id.ok_endwork)));
    }

    @Test
    public void myPositionsPageOpenAndCancel() throws Exception {
        loggedIn(true);
        // PAGE_SIZE + 2 positions make a full first page plus two rows that load together on the
        // next page.
        for (int i = 1; i <= Backend.PAGE_SIZE + 2; i++) {
            position("职位" + i);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = tab(main, 1, "消息");
        ListView list = (ListView) tab.findViewById(R.id.listView);
        await(() -> list.getAdapter().getCount() == Backend.PAGE_SIZE);
        View refresh = tab.findViewById(R.id.refreshLayout);
        // Selecting the last row, then dragging upward, loads the two remaining rows; a second
        // drag adds nothing.
        list.setSelection(list.getAdapter().getCount() - 1);
        ShadowLooper.idleMainLooper();
        drag(refresh, -400);
        await(() -> list.getAdapter().getCount() == Backend.PAGE_SIZE + 2);
        drag(refresh, -400);
        ShadowLooper.idleMainLooper();
        assertEquals(Backend.PAGE_SIZE + 2, list.getAdapter().getCount());

        View first = list.getAdapter().getView(0, null, list);
        assertEquals("职位1", ((TextView) first.findViewById(R.id.text1_item)).getText().toString());
        list.performItemClick(first, 0, 0);
        Intent web = awaitStarted(main, WebActivity.class);
        // linkItem is BaseUrl.positiondetailfrom followed by the position id, so cutting off the
        // prefix yields the id.
        String firstId = web.getStringExtra("linkItem").substring(BaseUrl.positiondetailfrom.length());
        assertEquals(BaseUrl.positiondetailfrom + firstId, web.getStringExtra("linkItem"));
        assertEquals("职位1", backend.position(firstId).fields.get("position_name"));

        // The cancel button is on the row view built through getView; confirming in the dialog
        // toasts "取消成功！" and marks the position cancelled on the backend.
        first.findViewById(R.id.cancel_item).performClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("取消成功！", toastOf(() -> tip.findViewById(R.id.ok_risthint).performClick()));
        assertTrue(backend.position(firstId).cancelled);
        // After cancelling, the list reloads to one page: PAGE_SIZE + 1 positions remain, but only
        // PAGE_SIZE are shown, starting with "职位2".
        await(() -> list.getAdapter().getCount() == Backend.PAGE_SIZE);
        assertEquals("职位2", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.text1_item)).getText().toString());

        // Cancels "职位2" directly through Request, outside the UI; a pull-down refresh from the top
        // must then show "职位3" first.
        Request.getRequest().cancelcompany(token(), ((Positionlist.data.datad) list.getAdapter().getItem(0)).id).execute();
        list.setSelection(0);
        ShadowLooper.idleMainLooper();
        drag(refresh, 400);
        await(() -> list.getAdapter().getCount() > 0 && ((Positionlist.data.datad) list.getAdapter().getItem(0)).position_name.equals("职位3"));
    }

    @Test
    public void myPositionsLoseNoPageAndKeepNoStaleRowWhenCallsFail() throws Exception {
        loggedIn(true);
        for (int i = 1; i <= Backend.PAGE_SIZE + 2; i++) {
            position("职位" + i);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = tab(main, 1, "消息");
        ListView list = (ListView) tab.findViewById(R.id.listView);
        View refresh = tab.findViewById(R.id.refreshLayout);
        await(() -> list.getAdapter().getCount() == Backend.PAGE_SIZE);
        list.setSelection(Backend.PAGE_SIZE - 1);
        ShadowLooper.idleMainLooper();
        // A failed load-more must not count as a loaded page; the retry below has to bring both
        // remaining rows, reaching PAGE_SIZE + 2.
        backend.failing = NanoHTTPD.Response.Status.SERVICE_UNAVAILABLE;
        drag(refresh, -400);
        awaitSettled(refresh);
        backend.failing = null;
        drag(refresh, -400);
        await(() -> list.getAdapter().getCount() == Backend.PAGE_SIZE + 2);

        View first = list.getAdapter().getView(0, null, list);
        // The first position is cancelled on the server beforehand, so cancelling it from the UI
        // is expected to toast "职位不存在".
        Request.getRequest().cancelcompany(token(), ((Positionlist.data.datad) list.getAdapter().getItem(0)).id).execute();
        first.findViewById(R.id.cancel_item).performClick();
        assertEquals("职位不存在", toastOf(() -> ShadowDialog.getLatestDialog().findViewById(R.id.ok_risthint).performClick()));
        // failing is left set here: the cancel toasts NO_NETWORK, and the later pull-down refresh
        // also fails, so the list must end up empty.
        backend.failing = NanoHTTPD.Response.Status.SERVICE_UNAVAILABLE;
        first.findViewById(R.id.cancel_item).performClick();
        assertEquals(NO_NETWORK, toastOf(() -> ShadowDialog.getLatestDialog().findViewById(R.id.ok_risthint).performClick()));
        list.setSelection(0);
        ShadowLooper.idleMainLooper();
        drag(refresh, 400);
        awaitSettled(refresh);
        assertEquals(0, list.getCount());
    }
}
