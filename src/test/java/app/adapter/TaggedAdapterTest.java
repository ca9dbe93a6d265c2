/*
 * Robolectric tests for TaggedAdapter. Each test builds it from a number, a target or both, and
 * checks the behavior of that form: Reed-Solomon error correction, an empty-ids Lua reply, a
 * consent string, SQL argument binding, menu hover delays and menu changes, listener registration,
 * log channels, a billing proxy result, task forwarding, content building, providers, a live set
 * snapshot and update dispatch. The seen list records callbacks in the order they happen.
 */
package app.adapter;

import static org.junit.Assert.*;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.net.Uri;
import android.os.*;
import android.view.*;
import android.widget.Toolbar;

import androidx.activity.result.ActivityResult;

import app.util.LuaPermissionCallback;
import appbar.ToolbarBar;
import bridge.CallbackBridge;
import com.android.billingclient.api.ProxyBillingActivityV2;
import com.google.android.gms.games.internal.v2.appshortcuts.PlayGamesAppShortcutsActivity;
import com.google.android.gms.internal.measurement.*;
import com.google.android.gms.tasks.Task;
import com.google.zxing.ChecksumException;
import com.google.zxing.common.reedsolomon.GenericGF;
import com.google.zxing.common.reedsolomon.ReedSolomonEncoder;
import events.EventListener;
import forward.TaskForwarder;
import measurement.*;
import menu.*;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import results.IdsResult;
import room.BoundQuery;
import sqlite.SqlStatement;
import store.*;
import tagged.TaggedHolder;
import worker.WorkerHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.time.Duration;
import java.lang.reflect.Proxy;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class TaggedAdapterTest {
    /**
     * JUnit makes a new instance for each test method, so seen starts empty in every test.
     */
    private final List<Object> seen = new ArrayList<>();

    private static TaggedAdapter at(Object target) {
        return new TaggedAdapter(0, target);
    }

    /**
     * Copies the ints as bytes, shifted right by at, then XORs each listed index of the result
     * with 0x2A. For example, corrupt({5,6}, 1) gives {0,5,6}, and with no error indexes it gives
     * a clean copy for comparison.
     */
    private static byte[] corrupt(int[] from, int at, int... errors) {
        byte[] bytes = new byte[from.length + at];
        for (int i = 0; i < from.length; i++) {
            bytes[i + at] = (byte) from[i];
        }
        for (int i : errors) {
            bytes[i] ^= 0x2A;
        }
        return bytes;
    }

    /**
     * Ten data words (seed + 7i) mod 64, then ten check words from the encoder over the 64-element
     * MaxiCode field, 20 in all. Seed 3 gives data words 3, 10, 17 and so on, up to 66 mod 64 = 2.
     */
    private static int[] rs(int seed) {
        int[] words = new int[20];
        for (int i = 0; i < 10; i++) {
            words[i] = (seed + 7 * i) % 64;
        }
        new ReedSolomonEncoder(GenericGF.MAXICODE_FIELD_64).encode(words, 10);
        return words;
    }

    @Test
    public void correctErrorsInEachMode() throws Exception {
        var decoder = new TaggedAdapter(27);
        int[] one = rs(3);
        // Five errors at 1, 4, 9, 12 and 20 all fall inside the 20 words at offset 1, within what
        // ten check words correct. The check compares byte 0 and the ten data words.
        byte[] all = corrupt(one, 1, 1, 4, 9, 12, 20);
        decoder.correctErrors(all, 1, 10, 10, 0);
        assertArrayEquals(Arrays.copyOf(corrupt(one, 1), 11), Arrays.copyOf(all, 11));

        // Mode 1 takes even offsets, mode 2 odd ones.
        int[] mixed = new int[40];
        for (int i = 0; i < 40; i++) {
            // Each word appears twice, so both the even and the odd offsets hold the whole
            // codeword. Each half gets five errors: 0, 6, 18, 24, 38 and 3, 11, 17, 29, 39.
            mixed[i] = one[i / 2];
        }
        byte[] both = corrupt(mixed, 0, 0, 6, 18, 24, 38, 3, 11, 17, 29, 39);
        decoder.correctErrors(both, 0, 20, 20, 1);
        decoder.correctErrors(both, 0, 20, 20, 2);
        assertArrayEquals(Arrays.copyOf(corrupt(mixed, 0), 20), Arrays.copyOf(both, 20));

        // Six errors are more than ten check words can correct, so decoding fails.
        byte[] broken = corrupt(one, 1, 1, 2, 3, 5, 8, 13);
        assertThrows(ChecksumException.class, () -> decoder.correctErrors(broken, 1, 10, 10, 0));
    }

    @Test
    public void noIdsReachLuaAsFailure() {
        Cocos2dxLuaJavaBridge.replies.clear();
        // Handler 7 gets an empty ids result. The reply lands in the bridge's list only after the
        // main looper runs.
        at(new CallbackBridge(new LuaPermissionCallback(7, 0))).reportIds(new IdsResult(List.of()));
        shadowOf(getMainLooper()).idle();
        assertEquals(List.of("7 {\"result\":2,\"error\":\"failed\"}"), Cocos2dxLuaJavaBridge.replies);
    }

    @Test
    public void consentString() {
        var consent = new TaggedAdapter(14);
        assertEquals("10000", consent.toString());
        // The types are assigned cyclically, so the fifth and sixth codes overwrite the first two:
        // the types end with 0, 7, -10 and 30.
        int[] codes = {-30, -20, -10, 30, 0, 7};
        for (int i = 0; i < codes.length; i++) {
            consent.setStatusCode(ConsentType.values()[i % 4], codes[i]);
        }
        assertEquals("12034", consent.toString());
    }

    @Test
    public void bindArgs() {
        BoundQuery query = new BoundQuery("SELECT ?", 6);
        // Indexes 0 to 6 get types 0, 1, 2, 3, 4, 9 and 5. The recorded calls show 1 as long, 2 as
        // double, 3 as string, 4 as blob and 5 as null, while types 0 and 9 bind nothing.
        System.arraycopy(new int[]{0, 1, 2, 3, 4, 9, 5}, 0, query.argTypes, 0, 7);
        query.longArgs[1] = 9L;
        query.doubleArgs[2] = 1.5;
        query.stringArgs[3] = "s";
        query.blobArgs[4] = new byte[]{1};
        var adapter = at(query);
        adapter.bindArgs((SqlStatement) Proxy.newProxyInstance(SqlStatement.class.getClassLoader(),
                new Class<?>[]{SqlStatement.class}, (p, m, a) -> seen.add(m.getName() + Arrays.deepToString(a))));
        assertEquals("[bindLong[1, 9], bindDouble[2, 1.5], bindString[3, s], bindBlob[[1], 4], bindNull[6]]", "" + seen);
        assertEquals("SELECT ?", adapter.getLabel());
    }

    @Test
    public void hoverAndMenuChanges() {
        CascadingPopup popup = new CascadingPopup(new Handler(getMainLooper()));
        MenuModel outer = new MenuModel();
        // The popup shows two menus, with outer first.
        popup.showingMenus.addAll(Arrays.asList(new PopupInfo(outer), new PopupInfo(new MenuModel())));
        var hover = at(popup);
        MenuEntry item = new MenuEntry();
        hover.scheduleDelayedAction(outer, item);
        hover.scheduleDelayedAction(new MenuModel(), item);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        hover.scheduleDelayedAction(outer, item);
        hover.cancelPending(outer, item);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After the first three schedulings, one canceled right away, outer still has not been
        // opened.
        assertNull(outer.opened);
        hover.scheduleDelayedAction(outer, item);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        // A delay of 200 ms is enough for a scheduling that is not canceled to open the item.
        assertSame(item, outer.opened);

        boolean[] prepare = {false};
        // The callback records the panel id on prepare and open, and the negated id on close.
        // Prepare returns true only once prepare[0] is set.
        var changes = at(new ToolbarBar(new Toolbar(RuntimeEnvironment.getApplication()),
                new ToolbarBar.WindowCallback() {
            public void onPanelClosed(int id, MenuModel m) { seen.add(-id); }
            public boolean onPreparePanel(int id, View v, MenuModel m) { return seen.add(id) && prepare[0]; }
            public boolean onMenuOpened(int id, MenuModel m) { return seen.add(id); }
        }));
        changes.onMenuChanged(outer);
        prepare[0] = true;
        changes.onMenuChanged(outer);
        // 108 is recorded only after onPreparePanel starts returning true.
        assertEquals(Arrays.asList(0, 0, 108), seen);
    }

    @Test
    public void addListener() {
        MeasurementClient client = new MeasurementClient();
        var adapter = at(client);
        var first = new EventListener() { };
        var second = new EventListener() { };
        adapter.addListener(first);
        adapter.addListener(first);
        // Adding the same listener twice leaves one pending task while client.service is unset.
        assertEquals(1, client.pendingTasks.size());
        // The service fails once: that registration is queued and runs after the earlier one.
        client.service = new MeasurementClient.Service() {
            public void setUserId(String userId) { }
            public void registerOnMeasurementEventListener(EventListenerWrapper l) throws RemoteException {
                if (seen.add(l.listener) && seen.size() == 1) {
                    throw new RemoteException();
                }
            }
        };
        adapter.addListener(second);
        // The failed try of second is recorded first, then the queued registration of first, then
        // second again.
        assertEquals(Arrays.asList(second, first, second), seen);
    }

    @Test
    public void logEventChannels() {
        ServiceHost.Logger log = new ServiceHost.Logger();
        var adapter = new TaggedAdapter(new HostComponent(new ServiceHost(log)));
        adapter.logEvent(1, "m", List.of(), false, false);
        adapter.logEvent(2, "m", List.of("a"), true, true);
        adapter.logEvent(2, "m", List.of("a", "b"), false, true);
        adapter.logEvent(3, "m", List.of("a", "b", "c"), false, false);
        adapter.logEvent(4, "m", List.of("a", "b", "c", "d"), true, false);
        adapter.logEvent(5, "m", List.of(), false, false);
        adapter.logEvent(5, "f", List.of(), true, true);
        adapter.logEvent(5, "k", List.of(), false, true);
        adapter.logEvent(9, "x", List.of(), false, false);
        // Levels 1, 2, 4 and 5 each have channels, and any other level (3 and 9 here) goes to
        // otherLevels. With level 2 or 5, a true fourth argument picks the Flagged channel even
        // when the fifth is true; the fifth alone picks Marked. Two or three arguments are joined
        // as "m: a, b"; the level 4 line with four arguments logged just "m".
        assertEquals("[m][][m: a][m: a, b][m: a, b, c, x][m][m][f][k]", "" + log.levelOne.lines + log.levelTwo.lines
                + log.levelTwoFlagged.lines + log.levelTwoMarked.lines + log.otherLevels.lines + log.levelFour.lines
                + log.levelFive.lines + log.levelFiveFlagged.lines + log.levelFiveMarked.lines);
    }

    @Test
    public void billingProxyResult() {
        ProxyBillingActivityV2 activity = Robolectric.buildActivity(ProxyBillingActivityV2.class).create().get();
        activity.resultReceiver = new ResultReceiver(null) {
            protected void onReceiveResult(int code, Bundle data) {
                seen.add(code);
                seen.add(data == null ? null : data.getString("x"));
            }
        };
        var adapter = at(activity);
        // A RESULT_OK result passes RESPONSE_CODE 7 with its extras. A result of 0 with no data
        // gives code 6 and a null bundle, and after both calls the activity is finishing.
        adapter.onActivityResult(new ActivityResult(-1, new Intent().putExtra("RESPONSE_CODE", 7).putExtra("x", "y")));
        adapter.onActivityResult(new ActivityResult(0, null));
        assertEquals(Arrays.asList(7, "y", 6, null), seen);
        assertTrue(activity.isFinishing());
    }

    /**
     * A finished-task stub that exposes success, result and exception.
     */
    private static Task<Object> task(boolean ok, Object result, Exception failure) {
        return new Task<Object>() {
            public boolean isSuccessful() { return ok; }
            public Object getResult() { return result; }
            public Exception getException() { return failure; }
        };
    }

    @Test
    public void onCompleteForwards() {
        PlayGamesAppShortcutsActivity games = Robolectric.buildActivity(PlayGamesAppShortcutsActivity.class).create().get();
        var shortcut = new TaggedAdapter(8, games);
        shortcut.onComplete(task(true, new Intent("games"), null));
        // On success, form 8 starts the result's intent for a result, with request code
        // 1005000000; on failure, it finishes the activity.
        assertEquals(1005000000, shadowOf(games).getNextStartedActivityForResult().requestCode);
        shortcut.onComplete(task(false, null, new Exception()));
        assertTrue(games.isFinishing());

        TaskForwarder ok = new TaskForwarder();
        TaskForwarder failed = new TaskForwarder();
        Exception failure = new IllegalStateException();
        at(ok).onComplete(task(true, "r", null));
        at(failed).onComplete(task(false, null, failure));
        // Each forwarder's sink keeps the success flag, result or exception it was given.
        assertEquals(Arrays.asList(true, "r", failure), Arrays.asList(ok.sink.isSuccessful(), ok.sink.getResult(), failed.sink.getException()));
    }

    @Test
    public void providersAndUpdates() {
        var builder = new TaggedAdapter(ClipData.newPlainText("l", "t"), ContentInfo.SOURCE_DRAG_AND_DROP);
        builder.setLinkUri(Uri.EMPTY);
        builder.setFlags(ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT);
        builder.setExtras(Bundle.EMPTY);
        ContentInfo info = (ContentInfo) builder.buildContent().info.value;
        // 3 and 1 are the values of SOURCE_DRAG_AND_DROP and FLAG_CONVERT_TO_PLAIN_TEXT.
        assertEquals(Arrays.asList(3, 1, Uri.EMPTY, Bundle.EMPTY),
                Arrays.asList(info.getSource(), info.getFlags(), info.getLinkUri(), info.getExtras()));

        Context context = RuntimeEnvironment.getApplication();
        // Forms 26 and 25 both lead to providers holding the same context instance.
        assertSame(context, ((ContextStore) new TaggedAdapter(26, new TaggedHolder(new ContextHolder(context))).createProvider()).context);
        StoreClient client = (StoreClient) new TaggedAdapter(25, new StoreModule(context)).createProvider();
        assertSame(context, ((ContextStore) client.source.createProvider()).context);
        assertEquals(context.getPackageName(), at(new TaggedHolder(context)).get());

        var set = new TaggedAdapter(0);
        Set<?> snapshot = set.getSnapshot();
        ((HashSet<Object>) set.target).add("later");
        // The snapshot is a live read-only view of target: later additions show in it, and adding
        // through it throws.
        assertTrue(snapshot.contains("later"));
        assertThrows(UnsupportedOperationException.class, () -> ((Set<Object>) snapshot).add("x"));

        WorkerHost host = new WorkerHost(new Handler(getMainLooper()));
        at(host).dispatchUpdate();
        // dispatchUpdate posts to the host's handler, so the count changes only after the main
        // looper runs.
        assertEquals(0, host.updates);
        shadowOf(getMainLooper()).idle();
        assertEquals(1, host.updates);
    }
}
