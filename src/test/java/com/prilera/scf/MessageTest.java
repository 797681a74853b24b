/*
 * Drives the message screens under Robolectric against the test backend's store.
 * MessageListActivity is opened with a "type" and "title" extra and checked for newest-first
 * paging, marking a message read on click, a retry after a failed page, pull-to-refresh and a
 * reload when a MessageEvent is posted; another test checks the empty view. MessagePresenter is
 * attached to the recording Types view to check unread counts per type and the all-read flag. The
 * list helpers share the activity's ListView, read() looks at the store directly, and each check
 * waits with waitUntil because results arrive after the triggering call returns.
 */
package com.prilera.scf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.google.gson.JsonParser;
import com.prilera.scf.common.event.MessageEvent;
import com.prilera.scf.model.MessageData;
import com.prilera.scf.model.MsgDataBean;
import com.prilera.scf.presenter.MessagePresenter;
import com.prilera.scf.ui.message.MessageListActivity;
import com.prilera.scf.view.MessageView;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import scfstub.Store;

/** Messages: the list of a type (MessageListActivity) and the types with their unread counts (MessagePresenter). */
public class MessageTest extends AppTest {

    /**
     * setup() takes the activity through create, start and resume, so the list load has already
     * been started when this returns.
     */
    private MessageListActivity open(int type, String title) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MessageListActivity.class);
        return Robolectric.buildActivity(MessageListActivity.class, i.putExtra("type", type).putExtra("title", title)).setup().get();
    }

    private static ListView list(Activity a) {
        return a.findViewById(R.id.list_addmore);
    }

    /** Rows of messages shown (the load-more footer not counted). */
    private static int rows(Activity a) {
        ListView l = list(a);
        // Once a footer is added, the ListView's adapter count includes footer views, so they are
        // subtracted: 10 messages plus the load-more footer give 11 - 1 = 10. Before any adapter
        // is set this answers 0, so waitUntil can poll from the start.
        return l.getAdapter() == null ? 0 : l.getAdapter().getCount() - l.getFooterViewsCount();
    }

    private static MsgDataBean row(Activity a, int i) {
        // The cast holds only for positions below rows(a); the footer position does not hold a
        // MsgDataBean.
        return (MsgDataBean) list(a).getItemAtPosition(i);
    }

    private boolean read(String id) {
        // Reads the flag under the store's field name "readStaus", spelled as the store row spells
        // it, so the check sees the backend state rather than the screen.
        return backend.store.first("message", "id", id).get("readStaus").getAsBoolean();
    }

    private void refresh(Activity a) throws Exception {
        // The SwipeRefreshLayout keeps its listener in a private field, so it is read by
        // reflection and onRefresh is called directly; this runs the activity's refresh code
        // without simulating a pull gesture, and depends on that field name.
        java.lang.reflect.Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(a.findViewById(R.id.swipeRefresh))).onRefresh();
    }

    /** Scrolls to the last row, so that the list asks for the next page. */
    private void toBottom(Activity a) {
        // With 10 rows this selects position 9, the last message; idle() then lets the scroll
        // handling run so the next page is requested.
        list(a).setSelection(rows(a) - 1);
        idle();
    }

    @Test
    public void messagesOfATypeArePagedNewestFirstAndOpenedOnesMarkedRead() throws Exception {
        loginAs("13800000001");
        MessageListActivity a = open(1, "订单交易消息");
        // A first page holds 10 rows.
        waitUntil(() -> rows(a) == 10);
        assertEquals("订单交易消息", ((TextView) a.findViewById(R.id.abTitleTV)).getText().toString());
        // Newest first: m12 is the highest of the seeded messages for type 1, so it is on top.
        assertEquals("m12", row(a, 0).getId());
        View first = list(a).getChildAt(0);
        assertEquals("采购订单已由供应商确认 12", ((TextView) first.findViewById(R.id.tv_hint)).getText().toString());
        assertEquals("PO20260012", ((TextView) first.findViewById(R.id.tv_bill)).getText().toString());
        // tv_read is visible only on unread rows; it is the marker checked after the click.
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_read).getVisibility());

        list(a).performItemClick(first, 0, 0);
        // Both the stored flag and the row's marker are awaited, since the backend update and the
        // list refresh happen separately.
        waitUntil(() -> read("m12"));
        waitUntil(() -> list(a).getChildAt(0).findViewById(R.id.tv_read).getVisibility() == View.GONE);
        assertTrue(row(a, 0).getReadStaus());
        // Only the clicked message changes; the next one stays unread.
        assertTrue(!read("m11"));

        // the next page fails once; the footer asks for it again
        failNextPageOnce(list(a), () -> toBottom(a));
        // 10 rows from the first page plus 2 from the second give 12, with m1, the oldest, last.
        waitUntil(() -> rows(a) == 12);
        assertEquals("m1", row(a, 11).getId());

        list(a).setSelection(0); // a pull comes from the top of the list
        idle();
        // A refresh reloads from the first page, so the count drops back to 10 and a success toast
        // appears.
        refresh(a);
        waitUntil(() -> rows(a) == 10 && "刷新成功".equals(ShadowToast.getTextOfLatestToast()));

        // a push reloads the list
        backend.store.table("message").add(JsonParser.parseString("{\"id\":\"m99\",\"userId\":\"u1\",\"type\":1,\"title\":\"新订单\","
                + "\"content\":\"{\\\"content\\\":\\\"新\\\"}\",\"readStaus\":false,\"createTime\":\"2026-12-31 08:00:00\"}").getAsJsonObject());
        // The posted event carries the type as a string; the list reloads its first page, so m99
        // is on top and the count stays at 10.
        EventBus.getDefault().post(new MessageEvent("1"));
        waitUntil(() -> rows(a) == 10 && "m99".equals(row(a, 0).getId()));
    }

    @Test
    public void aTypeWithoutMessagesShowsTheEmptyView() throws Exception {
        loginAs("13800000001");
        MessageListActivity a = open(6, "核心企业审批");
        waitUntil(() -> a.findViewById(R.id.btn_noData).getVisibility() == View.VISIBLE);
        // rows() is 0 either because no adapter was set or because it holds only the footer.
        assertEquals(0, rows(a));
    }

    /** A MessageView that keeps the last types it got. */
    static class Types implements MessageView {
        /**
         * getContextView returns a real Activity built by Robolectric, so any caller that needs a
         * context from the view gets one.
         */
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<MessageData> data;

        @Override public Activity getContextView() { return activity; }
        @Override public void showEmpty() { }
        @Override public void showError(int imageId, String text, int status) { }
        @Override public void showLoading(String msg) { }
        @Override public void hideLoading() { }
        @Override public void toastShowShort(int rId) { }
        @Override public void toastShowShort(String msg) { }
        @Override public void onStart(int flg) { }
        @Override public void onFinish(int flg) { }
        @Override public void onFailure(int flg) { }
        /**
         * Only loadData records anything; the other callbacks are no-ops, so the test observes
         * just the delivered list.
         */
        @Override public void loadData(int flg, List<MessageData> data) { this.data = data; }
    }

    private static int count(List<MessageData> types, int type) {
        // Answers -1 when the type is missing from the list, so a missing type is told apart from
        // a type with zero unread.
        for (MessageData d : types) if (d.getType() == type) return d.getCount();
        return -1;
    }

    @Test
    public void typesCarryUnreadCountsAndAllReadClearsThem() throws Exception {
        Types view = new Types();
        MessagePresenter presenter = new MessagePresenter();
        presenter.attachView(view);
        // The last argument false only reads the counts; the second call passes true and also
        // marks every message of u1 read.
        presenter.allData(1, "u1", false);
        waitUntil(() -> view.data != null);
        // Six types come back with type 1 first; type 1 has 8 unread and type 4 has none.
        assertEquals(6, view.data.size());
        assertEquals("订单交易消息", view.data.get(0).getTypeName());
        assertEquals(8, count(view.data, 1));
        assertEquals(0, count(view.data, 4));

        // Cleared so the next wait sees the second answer, not the list left from the first call.
        view.data = null;
        presenter.allData(1, "u1", true);
        waitUntil(() -> view.data != null);
        for (MessageData d : view.data) assertEquals(0, d.getCount());
        // The store must hold no unread message of u1 after the all-read call.
        assertTrue(backend.store.find("message", m -> Store.str(m, "userId").equals("u1") && !m.get("readStaus").getAsBoolean()).isEmpty());
        assertTrue(!read("m27")); // another user's message stays unread
    }
}
