/*
 * Tests the home screen's ad slots. With no server of its own, the slots get no ad and close while
 * the content stays. Otherwise serve starts a local HTTP server that returns one fixed JSON ad for
 * every path and records each requested path in mHits. It also points EasySmartQueriesManager at
 * that server. The tests then check the rendering, the impression and click-counter requests, and
 * where a click leads. tearDown stops the server after each test.
 */
package com.galbelix.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.galbelix.home.activities.ads.smart.AdsClickedWebViewActivity;
import com.galbelix.home.activities.home.HomeActivity;
import com.gardenor.core.ads.smart.managers.EasySmartQueriesManager;
import com.galbelix.homesdk.data.catalog.update.Catalog;
import com.galbelix.homesdk.data.catalog.update.CatalogsFile;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * J66: the home screen's banner asks the ad-server SDK stand-in and its native card asks the ad server path; with
 * no ad both slots close. Ads served from this machine show as a native card or a sponsored list, and their clicks
 * open the URL given.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * The server's handler threads add paths while the test thread reads them, hence a
     * copy-on-write list.
     */
    private final List<String> mHits = new CopyOnWriteArrayList<>();
    private HttpServer mAdServer;
    private String mBase;

    @After
    public void tearDown() {
        if (mAdServer != null) {
            // A delay of 0 stops the server at once, so no exchange outlives the test.
            mAdServer.stop(0);
        }
    }

    @Test
    public void withNoAdTheSlotsCloseAndTheContentStays() {
        Activity home = home();
        ContentApi.awaitText(home, "Trending");
        View card = home.findViewById(R.id.selection_native_card);
        // The native card's request goes to the content-API stand-in's ad path, which has no ad.
        ContentApi.await(() -> card.getVisibility() == View.GONE);
        // The banner is checked once the card has closed, by which time its own request has also
        // ended.
        assertEquals(View.GONE, home.findViewById(R.id.home_selection_banner).getVisibility());
        assertTrue(ContentApi.texts(home).contains("Newly available"));
    }

    @Test
    public void servedNativeCardShowsAndItsClickOpensTheAdUrlInTheApp() throws Exception {
        // The description's braces do not reach the screen; the test expects "Smells of the
        // harbour".
        serve("\"clickType\":\"classic\",\"articleTitle\":\"Sea salt soap\",\"description\":\"Smells of the {harbour}\",\"openInside\":\"1\","
                + "\"clickUrl\":\"%1$s/landing\",\"clickUrlCounter\":\"%1$s/count\",\"pxielImp\":\"%1$s/imp\"");
        Activity home = home();
        ContentApi.awaitText(home, "Smells of the harbour");
        // The first request goes to the /ads base that serve set, confirming that the card asked
        // the ad path.
        assertTrue(mHits.toString(), mHits.get(0).startsWith("/ads/"));
        // The pxielImp URL is requested once the card is shown.
        ContentApi.await(() -> mHits.contains("/imp"));

        home.findViewById(R.id.native_card_view).performClick();
        // With openInside "1", the click opens the in-app web view screen rather than an outside
        // browser.
        Intent intent = ContentApi.nextStarted();
        assertEquals(AdsClickedWebViewActivity.class.getName(), intent.getComponent().getClassName());
        // The click also requests the click counter URL.
        ContentApi.await(() -> mHits.contains("/count"));
        Activity page = ContentApi.launch(intent);
        ContentApi.await(() -> page.findViewById(R.id.webview) != null);
        WebView web = page.findViewById(R.id.webview);
        // The web view loads clickUrl, which serve formatted to mBase + "/landing".
        assertEquals(mBase + "/landing", Shadows.shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void servedSponsoredListShowsTheSellersTitlesOnItsProviderPage() throws Exception {
        // A json click type whose target, 9001, names the seller whose titles fill the sponsored
        // list.
        serve("\"clickType\":\"json\",\"target\":\"9001\",\"openInside\":\"0\",\"clickUrlCounter\":\"%1$s/count\"");
        ContentApi.start();
        boolean[] refreshed = new boolean[1];
        // The providers must be loaded first so that catalog 9001 exists to be enabled.
        CatalogsFile.get().refreshCatalogs(new CatalogsFile.OnCatalogLoading() {
            public void onCatalogsRefreshmentFailed(Throwable e) { }
            public void onCatalogsRefreshed() { refreshed[0] = true; }
        });
        ContentApi.await(() -> refreshed[0]);
        for (Catalog catalog : CatalogsFile.get().getCatalogContainer().getCatalogList(false)) {
            if ("9001".equals(catalog.getCode())) {
                // Only an enabled provider can be opened on the home screen's catalog page.
                CatalogsFile.get().enable(catalog);
            }
        }
        HomeActivity.openMeOnCatalog(Robolectric.buildActivity(Activity.class).setup().get(), "9001");
        Activity home = ContentApi.launch(ContentApi.nextStarted());
        ViewGroup list = home.findViewById(R.id.smart_list);
        // The ad names the seller; its list is the seller's titles from the content API.
        ContentApi.await(() -> list.isShown() && ContentApi.texts(home).contains("Tin Kite"));
        // The ad request path carries the provider code, as in "/9001;catalog_9001;".
        assertTrue(mHits.get(0), mHits.get(0).contains("/9001;catalog_9001;"));
        ((ViewGroup) list.findViewById(R.id.easy_list)).getChildAt(0).performClick();
        ContentApi.await(() -> mHits.contains("/count"));
    }

    private void serve(String adFields) throws IOException {
        // Port 0 lets the system pick a free port, and backlog 0 takes the system default.
        mAdServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mBase = "http://127.0.0.1:" + mAdServer.getAddress().getPort();
        byte[] ad = ("{\"ad\":{" + String.format(adFields, mBase) + "}}").getBytes("UTF-8");
        // The "/" context matches every path, so every request, whatever its path, gets the same
        // ad.
        mAdServer.createContext("/", exchange -> {
            mHits.add(exchange.getRequestURI().getPath());
            // The exact length is declared before writing, so the body is sent without chunking.
            exchange.sendResponseHeaders(200, ad.length);
            exchange.getResponseBody().write(ad);
            exchange.close();
        });
        mAdServer.start();
        // Set after start, so the first ad request finds the server listening.
        EasySmartQueriesManager.get().setSmartBaseUrl(Uri.parse(mBase + "/ads"));
    }

    private static Activity home() {
        ContentApi.start();
        HomeActivity.openMe(Robolectric.buildActivity(Activity.class).setup().get());
        return ContentApi.launch(ContentApi.nextStarted());
    }
}
