/*
 * These tests drive the company app's list, search, message, wallet, feedback and "mine" screens
 * under Robolectric against the backend object inherited from ScreenTest. Each test seeds records
 * through backend and builds an activity. It then polls with await until the asynchronous load has
 * filled the adapter, and checks counts, first-row text, started intents or toasts. Failure paths
 * set backend.failing to SERVICE_UNAVAILABLE and put it back to null, so calls later in the same
 * test succeed again. Paging is checked by seeding more than Backend.PAGE_SIZE records, selecting
 * the last row, then dragging the refresh layout upward.
 */
package com.lf.zxld.aty;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.lf.zxld.R;
import com.lf.zxld.ScreenTest;
import com.lf.zxld.base.BaseUrl;
import com.lf.zxld.frag.FragMain3;
import com.lf.zxld.server.Backend;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import fi.iki.elonen.NanoHTTPD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-up lists, evaluations, search, messages, wallet records, feedback and payment password. */
public class ListsTest extends ScreenTest {

    /**
     * Asks the adapter to build the row for position 0 rather than reading a laid-out child, so it
     * works without measuring the ListView; on an empty adapter getView would fail, which is why
     * callers await a count first.
     */
    private static String firstRow(ListView list) {
        View row = list.getAdapter().getView(0, null, list);
        return ((TextView) row.findViewById(R.id.text1_item)).getText().toString();
    }

    /**
     * Switches the TabHost to index 2, then idles the main looper so the pending fragment
     * transaction runs; only then can findFragmentByTag find the "我的" fragment instead of
     * returning null.
     */
    private static FragMain3 mineTab(MainActivity main) {
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        ShadowLooper.idleMainLooper();
        return (FragMain3) main.getSupportFragmentManager().findFragmentByTag("我的");
    }

    @Test
    public void signUpListShowsRecordsOfItsStatus() throws Exception {
        loggedIn(true);
        String id = position("服务员");
        // Two sign-ups get status 1 and one gets status 7; the type "1" screen built below is
        // expected to list two rows, showing that records of another status are filtered out.
        backend.addSignUp(id, "w1", 1);
        backend.addSignUp(id, "w2", 1);
        backend.addSignUp(id, "w3", 7);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View mine = mineTab(main).getView();
        // The four rows are paired by index with the type extra each must put on the VistActivity
        // intent; after the loop, start holds the last intent, type "1", and that intent is used
        // to build the screen.
        int[] rows = {R.id.waitok2_fragmy, R.id.waitok3_fragmy, R.id.waitok4_fragmy, R.id.waitok_fragmy};
        String[] types = {"7", "8", "9", "1"};
        Intent start = null;
        for (int i = 0; i < rows.length; i++) {
            mine.findViewById(rows[i]).performClick();
            start = awaitStarted(main, VistActivity.class);
            assertEquals(types[i], start.getStringExtra("type"));
        }
        VistActivity vist = Robolectric.buildActivity(VistActivity.class, start).setup().get();
        assertEquals("待确认", text(vist, R.id.title_basetitle));
        ListView list = (ListView) vist.findViewById(R.id.listView);
        // Two rows, from the two status-1 sign-ups; the status-7 one is not shown.
        await(() -> list.getAdapter().getCount() == 2);
        assertEquals("服务员", firstRow(list));
        // Clicking a row opens WebActivity, and its linkItem must carry the current login token as
        // a "&token=" parameter.
        list.performItemClick(null, 0, 0);
        assertTrue(awaitStarted(vist, WebActivity.class).getStringExtra("linkItem").contains("&token=" + token()));
        // A pull-down refresh (positive drag) that fails must leave the list empty rather than
        // keep the two earlier rows; awaitSettled waits for the refresh to end before the count is
        // read.
        backend.failing = NanoHTTPD.Response.Status.SERVICE_UNAVAILABLE;
        drag(vist.findViewById(R.id.refreshLayout), 400);
        awaitSettled(vist.findViewById(R.id.refreshLayout));
        assertEquals(0, list.getCount());
        backend.failing = null;

        // A hand-built intent for type "9": no seeded sign-up has that status, so the screen is
        // expected to toast "暂无数据~" while it loads.
        Intent unrated = new Intent().putExtra("title", "待评价").putExtra("type", "9");
        assertEquals("暂无数据~", toastOf(() -> Robolectric.buildActivity(VistActivity.class, unrated).setup()));
    }

    @Test
    public void evaluationTabsListPositionsAndOpenTheClickedOne() throws Exception {
        loggedIn(true);
        // PAGE_SIZE + 1 positions fill exactly one page on the first load and leave a single
        // record for the next page.
        for (int i = 1; i <= Backend.PAGE_SIZE + 1; i++) {
            position("职位" + i);
        }
        EvaluateActivity evaluate = Robolectric.buildActivity(EvaluateActivity.class).setup().get();
        TabLayout tabs = (TabLayout) evaluate.findViewById(R.id.xTablayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("待评价", tabs.getTabAt(2).getText().toString());
        // Selecting the third tab must move the ViewPager to item 2, which shows the tab bar and
        // pager are linked.
        tabs.getTabAt(2).select();
        ViewPager pager = (ViewPager) evaluate.findViewById(R.id.viewpager);
        assertEquals(2, pager.getCurrentItem());
        // Idling lets the pager attach page 2's fragment, so getView below returns its inflated
        // view and not null.
        ShadowLooper.idleMainLooper();
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(2).getView();
        ListView list = (ListView) page.findViewById(R.id.listView);
        await(() -> list.getAdapter().getCount() == Backend.PAGE_SIZE);
        // Scrolling to the last row before the upward (-400) drag is what triggers loading the
        // next page; a repeated drag finds nothing more, and the count stays at PAGE_SIZE + 1.
        list.setSelection(Backend.PAGE_SIZE - 1);
        ShadowLooper.idleMainLooper();
        drag(page.findViewById(R.id.refreshLayout), -400);
        await(() -> list.getAdapter().getCount() == Backend.PAGE_SIZE + 1);
        drag(page.findViewById(R.id.refreshLayout), -400);
        ShadowLooper.idleMainLooper();
        assertEquals(Backend.PAGE_SIZE + 1, list.getAdapter().getCount());
        // Position 1 is the second seeded position, "职位2", so the list keeps seeding order; the
        // position id is recovered by stripping the fixed comment-page prefix from linkItem.
        list.performItemClick(null, 1, 1);
        Intent web = awaitStarted(evaluate, WebActivity.class);
        String id = web.getStringExtra("linkItem").replace("http://jobs.example/comment_from?position_id=", "");
        assertEquals("职位2", backend.position(id).fields.get("position_name"));
    }

    @Test
    public void hotTermsThenKeywordSearchListsMatchingPositions() throws Exception {
        loggedIn(true);
        position("服务员");
        position("收银员");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RadioGroup hot = (RadioGroup) search.findViewById(R.id.radiogroup_search);
        // Hot terms are radio buttons added after an asynchronous load, so the test waits until at
        // least the two seeded names are present.
        await(() -> hot.getChildCount() >= 2);
        List<String> terms = new ArrayList<>();
        for (int i = 0; i < hot.getChildCount(); i++) {
            terms.add(((RadioButton) hot.getChildAt(i)).getText().toString());
        }
        assertTrue(terms.containsAll(Arrays.asList("服务员", "收银员")));
        RadioGroup buttons = (RadioGroup) search.findViewById(R.id.radiogroup_frag_main5);
        ((RadioButton) buttons.getChildAt(1)).setChecked(true);
        Intent start = awaitStarted(search, SearchListActivity.class);
        assertEquals(1, start.getIntExtra("search", 0));
        // On a fresh screen, checking a hot term and then the first bottom button starts nothing,
        // and the hot term ends up unchecked (getCheckedRadioButtonId returns -1).
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RadioGroup againHot = (RadioGroup) again.findViewById(R.id.radiogroup_search);
        await(() -> againHot.getChildCount() >= 2);
        ((RadioButton) againHot.getChildAt(0)).setChecked(true);
        ((RadioButton) ((RadioGroup) again.findViewById(R.id.radiogroup_frag_main5)).getChildAt(0)).setChecked(true);
        assertEquals(-1, againHot.getCheckedRadioButtonId());
        assertNull(shadowOf(again).getNextStartedActivity());

        // Built from the captured intent, the results screen first lists both seeded positions,
        // before any keyword is entered.
        SearchListActivity results = Robolectric.buildActivity(SearchListActivity.class, start).setup().get();
        ListView list = (ListView) results.findViewById(R.id.listView);
        await(() -> list.getAdapter().getCount() == 2);
        // A keyword sent through IME_ACTION_SEARCH narrows the list to the one name containing
        // "收银"; a keyword that matches nothing must empty it.
        type(results, R.id.search_searchlist, "收银");
        ((TextView) results.findViewById(R.id.search_searchlist)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> list.getAdapter().getCount() == 1);
        assertEquals("收银员", firstRow(list));
        type(results, R.id.search_searchlist, "厨师");
        ((TextView) results.findViewById(R.id.search_searchlist)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ShadowLooper.idleMainLooper();
        await(() -> list.getAdapter().getCount() == 0);

        // Started with no extras, the results screen shows its own tag group; checking the "服务员"
        // tag filters the list to that single position.
        SearchListActivity tags = Robolectric.buildActivity(SearchListActivity.class).setup().get();
        RadioGroup tagGroup = (RadioGroup) tags.findViewById(R.id.radiogroup_search);
        await(() -> tagGroup.getChildCount() >= 2);
        for (int i = 0; i < tagGroup.getChildCount(); i++) {
            if (((RadioButton) tagGroup.getChildAt(i)).getText().toString().equals("服务员")) {
                ((RadioButton) tagGroup.getChildAt(i)).setChecked(true);
            }
        }
        ListView tagged = (ListView) tags.findViewById(R.id.listView);
        await(() -> tagged.getAdapter().getCount() == 1);
        assertEquals("服务员", firstRow(tagged));
    }

    @Test
    public void callsTheServerFailsAreToldOrHideTheHotTerms() throws Exception {
        loggedIn(true);
        // With every backend call failing, each screen that calls the server on load or on submit
        // is expected to toast NO_NETWORK, and the feedback and payment screens must stay open.
        backend.failing = NanoHTTPD.Response.Status.SERVICE_UNAVAILABLE;
        assertEquals(NO_NETWORK, toastOf(() -> Robolectric.buildActivity(MessageActivity.class).setup()));
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        type(feedback, R.id.content_feedback, "希望增加夜班岗位");
        assertEquals(NO_NETWORK, toastOf(() -> click(feedback, R.id.ok_feedback)));
        ResetPwdActivity payment = Robolectric.buildActivity(ResetPwdActivity.class).setup().get();
        type(payment, R.id.content_restpwdaty, "246810");
        assertEquals(NO_NETWORK, toastOf(() -> click(payment, R.id.ok_restpwdaty)));
        assertFalse(feedback.isFinishing() || payment.isFinishing());
        // On both search screens a failed hot-term load hides the radio group (GONE) instead of
        // showing a toast.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        await(() -> search.findViewById(R.id.radiogroup_search).getVisibility() == View.GONE);
        SearchListActivity results = Robolectric.buildActivity(SearchListActivity.class).setup().get();
        await(() -> results.findViewById(R.id.radiogroup_search).getVisibility() == View.GONE);
    }

    @Test
    public void messagesAndWalletRecordsAreListed() throws Exception {
        // The returned phone is the account key under which messages, wallet records, feedback and
        // the payment password are stored.
        String phone = loggedIn(true);
        backend.addMessage(phone, "报名通知", "张三报名了服务员");
        backend.addMessage(phone, "结算通知", "已结算150元");
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        ListView list = (ListView) messages.findViewById(R.id.listView);
        await(() -> list.getAdapter().getCount() == 2);
        assertEquals("报名通知", firstRow(list));

        // Before any wallet record exists, the wallet screen toasts the empty-data message on
        // load.
        assertEquals("暂无数据~", toastOf(() -> Robolectric.buildActivity(PutForwardActivity.class).setup()));
        for (int i = 1; i <= Backend.PAGE_SIZE + 1; i++) {
            // Amounts are built as i + "0.00", so record 1 has "10.00", record 2 "20.00", and so
            // on.
            backend.addWalletRecord(phone, i + "0.00", "结算" + i);
        }
        PutForwardActivity wallet = Robolectric.buildActivity(PutForwardActivity.class).setup().get();
        ListView records = (ListView) wallet.findViewById(R.id.listView);
        await(() -> records.getAdapter().getCount() == Backend.PAGE_SIZE);
        // The first row is the first record added, "结算1", so wallet records are listed in
        // insertion order.
        assertEquals("结算1", firstRow(records));
        records.setSelection(Backend.PAGE_SIZE - 1);
        ShadowLooper.idleMainLooper();
        drag(wallet.findViewById(R.id.refreshLayout), -400);
        // The upward drag from the last row fetches the one remaining record.
        await(() -> records.getAdapter().getCount() == Backend.PAGE_SIZE + 1);
    }

    @Test
    public void messagesOfAnUnknownTokenToastTheServerMessage() {
        // The backend does not know this token, and the toast must repeat the server's own
        // message, "请先登录".
        prefs().edit().putString("token", "unknown").commit();
        assertEquals("请先登录", toastOf(() -> Robolectric.buildActivity(MessageActivity.class).setup()));
    }

    @Test
    public void feedbackAndPaymentPasswordAreStored() throws Exception {
        String phone = loggedIn(true);
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // Submitting empty content toasts "请输入内容~" before any request is made.
        assertEquals("请输入内容~", toastOf(() -> click(feedback, R.id.ok_feedback)));
        type(feedback, R.id.content_feedback, "希望增加夜班岗位");
        click(feedback, R.id.ok_feedback);
        await(feedback::isFinishing);
        // The screen finishes only after a successful save; the text is then the first entry of
        // the account's feedback list.
        assertEquals("希望增加夜班岗位", backend.account(phone).feedback.get(0));

        ResetPwdActivity payment = Robolectric.buildActivity(ResetPwdActivity.class).setup().get();
        // An empty payment password toasts first; after a successful save the backend account
        // holds the exact typed digits.
        assertEquals("请输入支付密码", toastOf(() -> click(payment, R.id.ok_restpwdaty)));
        type(payment, R.id.content_restpwdaty, "246810");
        click(payment, R.id.ok_restpwdaty);
        await(payment::isFinishing);
        assertEquals("246810", backend.account(phone).paymentPassword);
    }

    @Test
    public void mineRowsOpenTheirPagesAndScreens() throws Exception {
        loggedIn(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View mine = mineTab(main).getView();
        // The three rows, the expected links and the expected titles are paired by index; each row
        // must open WebActivity with that link and that title.
        int[] rows = {R.id.top_fragmain3, R.id.moneypack_mine, R.id.jinali_mine};
        String[] links = {BaseUrl.update_company_info_from, BaseUrl.put_forward_list_from, BaseUrl.company_info_from};
        String[] titles = {"修改信息", "钱包", "企业信息"};
        for (int i = 0; i < rows.length; i++) {
            mine.findViewById(rows[i]).performClick();
            Intent start = awaitStarted(main, WebActivity.class);
            assertEquals(links[i], start.getStringExtra("linkItem"));
            assertEquals(titles[i], start.getStringExtra("title"));
        }
        // These four rows open native screens, paired by index with the activity classes awaited
        // below.
        int[] screenRows = {R.id.message_mine, R.id.wait_mine, R.id.resetPwd_fragmy, R.id.zfmm_fragmy};
        Class<?>[] screens = {MessageActivity.class, FeedBackActivity.class, ForgetActivity.class, ResetPwdActivity.class};
        for (int i = 0; i < screenRows.length; i++) {
            mine.findViewById(screenRows[i]).performClick();
            awaitStarted(main, screens[i]);
        }
        // A WebActivity built from a link and a title must show the title in its title bar and
        // load exactly that link into its WebView.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, new Intent().putExtra("linkItem", links[2]).putExtra("title", titles[2])).setup().get();
        assertEquals("企业信息", text(web, R.id.title_basetitle));
        assertEquals(links[2], shadowOf((WebView) web.findViewById(R.id.webview_web)).getLastLoadedUrl());
    }
}
