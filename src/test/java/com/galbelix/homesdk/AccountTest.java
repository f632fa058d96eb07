/*
 * Tests the SDK's account and request layer under Robolectric: email login and logout through
 * AccountManager, the move of the local wishlist into the account, the login request's body,
 * deeplink building, and request signing by the HTTP client. setUp starts the local content API
 * and adds a login listener that records the latest event in mEvent, which tests poll with
 * ContentApi.await; a test that needs a second event clears mEvent first. Two tests replace the
 * network with an interceptor that stores the request and answers with an empty JSON object, so
 * they check what would be sent without any server.
 */
package com.galbelix.homesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;

import com.galbelix.home.ContentApi;
import com.galbelix.homesdk.api.base.GalbelixHomeApiBuilder;
import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;
import com.galbelix.homesdk.api.classic.ObservableCache;
import com.galbelix.homesdk.data.authentication.AccountManager;
import com.galbelix.homesdk.data.authentication.SocialNetworkProvider;
import com.galbelix.homesdk.data.preferences.UserPreferences;
import com.galbelix.homesdk.data.wishlist.MyWishlist;
import com.galbelix.homesdk.deeplink.DeeplinkBuilders;
import com.galbelix.homesdk.model.container.FeedMovie;
import com.galbelix.homesdk.model.object.Movie;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * J71 and J72: session, wishlist sync, deeplinks and request signing of the SDK, against the content-API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Application context used for UserPreferences reads and for the deeplink scheme string.
     */
    private Application mApp;
    /**
     * Holds "login", "logout" or "error" from the listener, with null meaning no event yet; the
     * listener writes it and the test thread polls it.
     */
    private final AtomicReference<String> mEvent = new AtomicReference<>();

    @Before
    public void setUp() {
        ContentApi.start();
        mApp = RuntimeEnvironment.getApplication();
        AccountManager.get().addLoginListener(new AccountManager.LoginEvolutionBroadcastReceiver() {
            @Override
            public void onLogin(SocialNetworkProvider socialNetwork) {
                mEvent.set("login");
            }

            @Override
            public void onLogout() {
                mEvent.set("logout");
            }

            @Override
            public void onLoginError(String errorMsg) {
                mEvent.set("error");
            }
        });
    }

    private Movie movie(String code) {
        // Loads a movie through ObservableCache with production params for the code; fetch waits
        // for the subscriber to get the feed, and the Movie inside that feed is returned.
        return ContentApi.<FeedMovie>fetch(s -> ObservableCache.get().getMovie(GalbelixApiRequestParams.buildProductionParams(code)).subscribe(s)).getMovie();
    }

    @Test
    public void loginSyncsTheLocalWishlistThenLogout() throws Exception {
        // A movie saved locally before login must move to the account: after login the local
        // wishlist is empty and the followships endpoint lists 1002.
        MyWishlist.get().getMovieWishlist().add(movie("1002"));
        AccountManager.get().connectWithEmail("sam@example.org", "sam12345");
        ContentApi.await(() -> mEvent.get() != null);
        assertEquals("login", mEvent.get());
        assertTrue(AccountManager.get().isLogin());
        assertNotNull(UserPreferences.getUser(mApp));
        assertTrue(MyWishlist.get().isFullyEmpty());
        // Followships are read straight from the server, with the auth token in the X-AC-TOKEN
        // header, to see the entry on the account itself.
        HttpURLConnection followships = (HttpURLConnection) new URL("http://127.0.0.1:18080/user/my/followships").openConnection();
        followships.setRequestProperty("X-AC-TOKEN", AccountManager.get().getAuthToken());
        try (InputStream in = followships.getInputStream()) {
            assertTrue(new String(in.readAllBytes()).contains("1002"));
        }

        // Cleared so that the await below waits for the logout event instead of returning at once
        // on the earlier "login".
        mEvent.set(null);
        AccountManager.get().logout(null);
        ContentApi.await(() -> mEvent.get() != null);
        assertEquals("logout", mEvent.get());
        assertFalse(AccountManager.get().isLogin());
        assertNull(UserPreferences.getToken(mApp));
    }

    @Test
    public void wrongPasswordIsAnError() {
        // A wrong password must produce the error event and leave the account logged out.
        AccountManager.get().connectWithEmail("demo@example.org", "wrong");
        ContentApi.await(() -> mEvent.get() != null);
        assertEquals("error", mEvent.get());
        assertFalse(AccountManager.get().isLogin());
    }

    @Test
    public void emailLoginSendsThePasswordInTheBodyNotTheUrl() throws Exception {
        AtomicReference<Request> sent = new AtomicReference<>();
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            sent.set(chain.request());
            return emptyAnswer(chain.request());
        }).build();
        // toBlocking().first() waits for the single answer, here the interceptor's empty object,
        // so sent holds the request by the next line.
        GalbelixHomeApiBuilder.createSecureConnectApi(client).connectWithEmail("sam@example.org", "sam12345").toBlocking().first();
        // A null query shows that neither field went into the URL; the body is form-encoded, with
        // "@" escaped as %40.
        assertNull(sent.get().url().query());
        Buffer body = new Buffer();
        sent.get().body().writeTo(body);
        assertEquals("email=sam%40example.org&password=sam12345", body.readUtf8());
    }

    @Test
    public void deeplinksNameTheCode() {
        Uri link = DeeplinkBuilders.GALBELIX_HOME.buildMovieDeeplink(movie("1001"));
        assertEquals(mApp.getString(R.string.galbelix_home_deeplink_scheme), link.getScheme());
        // Whatever its name, the first query parameter of the link must carry the movie code.
        assertEquals("1001", link.getQueryParameter(link.getQueryParameterNames().iterator().next()));
    }

    /** An empty JSON object with 200, as an interceptor answers in place of the network. */
    private static Response emptyAnswer(Request request) {
        return new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(null, "{}")).build();
    }

    @Test
    public void signatureCoversTheFinalQuery() throws Exception {
        AtomicReference<HttpUrl> sent = new AtomicReference<>();
        // The interceptor added last sees the URL after the client's own steps have added their
        // parameters and sig, as the assertions below require.
        OkHttpClient client = GalbelixHomeApiBuilder.createHttpClient("key", "hash", null).newBuilder()
                .addInterceptor(chain -> {
                    sent.set(chain.request().url());
                    return emptyAnswer(chain.request());
                }).build();
        client.newCall(new Request.Builder().url("http://127.0.0.1:18080/api/movie?code=1001").build()).execute().close();
        HttpUrl url = sent.get();
        for (String name : new String[]{"format", "vod", "count", "partner", "sed"}) {
            assertNotNull(name, url.queryParameter(name));
        }
        String query = url.encodedQuery();
        // The signed text is everything before "&sig=", so sig must be the last parameter of the
        // query.
        String signed = query.substring(0, query.indexOf("&sig="));
        // The digest is SHA-1 over the endpoint name "movie", then the signed query, then the hash
        // "hash" given to createHttpClient, and is Base64-encoded to match sig.
        byte[] digest = MessageDigest.getInstance("SHA-1").digest(("movie" + signed + "hash").getBytes("utf-8"));
        assertEquals(Base64.getEncoder().encodeToString(digest), url.queryParameter("sig"));
    }
}
