/*
 * Checks the app's screens end to end under Robolectric, against a local HTTP server that serves
 * the tips feed and an ad image. Each test picks its feed and ad networks by writing settings into
 * the default preferences, so set must run before the screen is created. Screens load in the
 * background, so helpers pump the main looper to run posted callbacks and read started intents
 * from shadows to follow navigation. The house-ad checks reach the activity's private myAd field
 * by reflection.
 */
package com.RalmeVio.Bettors;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.RalmeVio.Bettors.activity.*;
import com.RalmeVio.Bettors.ads.MyAd;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    private HttpServer server;
    private String base;

    @Before
    public void serve() throws Exception {
        // /bad holds a post with no content, which the tips screen is expected to treat as a
        // failed feed.
        Map<String, byte[]> pages = Map.of(
                "/feed", "{'posts':[{'id':1,'name':'Tip one','content':'Body one'},{'id':2,'name':'Tip two','content':'Body two'}]}".getBytes(),
                "/bad", "{'posts':[{'id':1,'name':'Tip one'}]}".getBytes(),
                "/img", Files.readAllBytes(Paths.get("src/main/res/drawable/ic_menu.png")));
        // Port 0 lets the system choose a free port, which base reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = pages.get(exchange.getRequestURI().getPath());
            // A length of -1 tells HttpServer there is no body, so any unknown path such as /none
            // gets an empty 404.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Every test starts from the three settings below, all pointing at this server; ready and
        // tips add or override keys afterwards.
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        set("TipsUrl", base + "/feed", "MyAdBannerImage", base + "/img", "MyAdInterImage", base + "/img");
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void startWithoutAdsOpensTips() {
        Activity ready = ready();
        click(ready, R.id.btnStart);
        opened(ready, MainActivity.class);
    }

    @Test
    public void openViewsPublisherLink() {
        Activity ready = ready("MyAdLink", "https://publisher.example/");
        click(ready, R.id.btnOpen);
        Intent view = shadowOf(ready).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://publisher.example/", view.getDataString());
    }

    @Test
    public void listShowsPostsInOrderAndTapShowsDetails() throws Exception {
        Activity main = tips();
        assertEquals("Tip one", text(tip(main, 0)));
        assertEquals("Tip two", text(tip(main, 1)));
        assertEquals(View.GONE, main.findViewById(R.id.progress_loading_tips).getVisibility());
        tip(main, 1).performClick();
        Intent details = opened(main, DetailsActivity.class);
        // The tapped second row carries its post id, 2, as an extra.
        assertEquals(2, details.getIntExtra("id", 0));
        // Robolectric does not launch the captured intent itself, so the details screen is built
        // from it here.
        Activity screen = Robolectric.buildActivity(DetailsActivity.class, details).setup().get();
        assertEquals("Tip two", text(screen.findViewById(R.id.text_name)));
        assertEquals("Body two", text(screen.findViewById(R.id.text_content)));
    }

    @Test
    public void badOrMissingFeedHidesSpinnerAndSaysSo() throws Exception {
        // tips waits for two rows that never come, so each round returns only after await's time
        // cap.
        for (String feed : new String[] {"/bad", "/none"}) {
            Activity main = tips("TipsUrl", base + feed);
            assertEquals(0, children(main, R.id.recycle_tips));
            assertEquals(View.GONE, main.findViewById(R.id.progress_loading_tips).getVisibility());
        }
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void menuRatesSharesShowsPrivacyAndCloses() throws Exception {
        Activity main = tips();
        click(main, R.id.image_menu);
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.btn_rate).performClick();
        assertEquals("market://details?id=com.RalmeVio.Bettors", shadowOf(main).getNextStartedActivity().getDataString());
        menu.findViewById(R.id.btn_share).performClick();
        // The chooser carries the share intent inside EXTRA_INTENT.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        // matches must fit the whole text, so this checks both the app name at the start and the
        // package id at the end.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).matches("Bettors .*details\\?id=com.RalmeVio.Bettors"));
        menu.findViewById(R.id.btn_privacy_policy).performClick();
        opened(main, PrivacyActivity.class);
        menu.findViewById(R.id.image_arrow_down).performClick();
        assertFalse(menu.isShowing());
    }

    @Test
    public void houseAdsShowBannersAndInterstitials() throws Exception {
        Activity ready = ready("ModeAdBanner", "myAds", "ModeAdInter", "myAds");
        // Both the house banner and the interstitial image must be in before Start is pressed, so
        // Start takes the path that shows the interstitial.
        await(() -> children(ready, R.id.my_banner_layout) > 0 && houseInterLoaded(ready));
        click(ready, R.id.btnStart);
        // The dialog must come before navigation: nothing has started until its close button is
        // pressed.
        closeHouseInter(ready);
        opened(ready, MainActivity.class);

        Activity main = tips();
        await(() -> children(main, R.id.my_native_layout) > 0 && houseInterLoaded(main));
        tip(main, 1).performClick();
        closeHouseInter(main);
        assertEquals("Tip two", opened(main, DetailsActivity.class).getStringExtra("name"));
    }

    @Test
    public void houseInterstitialNotFetchedWaitsOnStartOnly() throws Exception {
        Activity ready = ready("ModeAdInter", "myAds", "MyAdInterImage", base + "/missing.png");
        click(ready, R.id.btnStart);
        // With the interstitial image missing, Start disables itself and shows progress_wait
        // instead of opening the tips screen.
        assertFalse(ready.findViewById(R.id.btnStart).isEnabled());
        assertEquals(View.VISIBLE, ready.findViewById(R.id.progress_wait).getVisibility());
        assertNull(shadowOf(ready).getNextStartedActivity());
        // After four seconds on the looper, the screen is expected to stop waiting and open the
        // tips screen anyway.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        opened(ready, MainActivity.class);

        Activity main = tips();
        // On the tips screen a missing interstitial does not hold up a tap: details start with no
        // looper idle.
        tip(main, 1).performClick();
        assertEquals("Tip two", shadowOf(main).getNextStartedActivity().getStringExtra("name"));
    }

    @Test
    public void unityShowsBannersAndAnInterstitialOnStartOnly() throws Exception {
        // Under Unity the tap opens details at once, since only Start shows an interstitial there.
        assertEquals("Tip two", shadowOf(networkAds("unity")).getNextStartedActivity().getStringExtra("name"));
    }

    @Test
    public void maxShowsNativeBannerAndInterstitials() throws Exception {
        Activity main = networkAds("max");
        // Under MAX the tap first shows an interstitial whose hide event is posted, so details
        // start only once opened idles the looper.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("Tip two", opened(main, DetailsActivity.class).getStringExtra("name"));
    }

    /** Both screens show the network's banner, Start its interstitial; then a tip is tapped. */
    private static Activity networkAds(String mode) throws Exception {
        Activity ready = ready("ModeAdBanner", mode, "ModeAdInter", mode);
        assertEquals(1, children(ready, R.id.my_banner_layout));
        click(ready, R.id.btnStart);
        opened(ready, MainActivity.class);
        Activity main = tips();
        assertEquals(1, children(main, R.id.my_banner_layout));
        tip(main, 1).performClick();
        return main;
    }

    private static Activity ready(String... settings) {
        set(settings);
        return Robolectric.buildActivity(ReadyActivity.class).setup().get();
    }

    private static Activity tips(String... settings) throws Exception {
        set(settings);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // More than one row means both posts are bound; await does not fail on timeout, so the
        // failing-feed test still gets its screen.
        await(() -> children(main, R.id.recycle_tips) > 1);
        return main;
    }

    private static void set(String... keysAndValues) {
        var editor = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
        // Keys and values come in pairs; an odd count throws at the missing value.
        for (int i = 0; i < keysAndValues.length; i += 2) editor.putString(keysAndValues[i], keysAndValues[i + 1]);
        // commit writes at once, so the activity built next reads these values.
        editor.commit();
    }

    /** Runs the main looper until done, for three seconds at most. */
    private static void await(Callable<Boolean> done) throws Exception {
        // done is checked before each round. The real sleep gives the server and network threads
        // time, and idleFor then runs what they posted to the main thread.
        for (int i = 0; i < 60 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    private static int children(Activity activity, int id) {
        return ((ViewGroup) activity.findViewById(id)).getChildCount();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static View tip(Activity main, int position) {
        return ((ViewGroup) main.findViewById(R.id.recycle_tips)).getChildAt(position);
    }

    private static boolean houseInterLoaded(Activity activity) throws Exception {
        // getClass gives the concrete activity, so myAd must be declared in that class itself, not
        // in a superclass.
        Field myAd = activity.getClass().getDeclaredField("myAd");
        myAd.setAccessible(true);
        return ((MyAd) myAd.get(activity)).interIsLoaded();
    }

    private static void closeHouseInter(Activity activity) {
        assertNull(shadowOf(activity).getNextStartedActivity());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private static Intent opened(Activity activity, Class<?> screen) {
        // Idling first runs posted callbacks, such as ad close events, that lead to the start.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // If nothing started, the intent is null and this throws NullPointerException, failing the
        // test.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
