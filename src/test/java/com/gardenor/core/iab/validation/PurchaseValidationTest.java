/*
 * Runs EasyInAppServerValidation against an HttpServer on a free loopback port. That server
 * answers any path ending in checkIn with a token and every other path under /api/1/ with a 403
 * refusal. Each validation call is checked two ways: through the listener, which stores whatever
 * it hears in mHeard, and through mRequests, which records each request's path, Authorization
 * header and body in arrival order. baseUrl is a static field, so the test points it at the local
 * server and tearDown restores the saved value for later tests.
 */
package com.gardenor.core.iab.validation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.galbelix.home.ContentApi;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

/**
 * J73: server-side purchase validation against a stand-in of its server on this machine, which checks the device in
 * and refuses every receipt.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseValidationTest {

    /**
     * The handler adds entries on the server's threads while the test reads them. Assertions pick
     * entries by position, so the order of requests is itself part of what is checked.
     */
    private final List<String> mRequests = new CopyOnWriteArrayList<>();
    /**
     * Holds an InAppValidateResponse or an Exception, whichever callback fired last. It is reset
     * to null before each call so the wait condition only sees the new answer.
     */
    private final AtomicReference<Object> mHeard = new AtomicReference<>();
    /**
     * Read when the test instance is built, before the test body changes the static field, so
     * tearDown can put the original back.
     */
    private final String mDefaultBaseUrl = EasyInAppServerValidation.baseUrl;
    private HttpServer mServer;

    @After
    public void tearDown() {
        EasyInAppServerValidation.baseUrl = mDefaultBaseUrl;
        mServer.stop(0);
    }

    @Test
    public void everyReceiptIsRefusedAndTheListenerHearsIt() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/api/1/", exchange -> {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // body as one token.
            String body = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
            mRequests.add(exchange.getRequestURI().getPath() + " " + exchange.getRequestHeaders().getFirst("Authorization") + " " + body);
            // The answer is chosen by path suffix: /account/checkIn gets the token t-1, and
            // /iap/validate and /iap/validates get the refusal body.
            byte[] answer = (exchange.getRequestURI().getPath().endsWith("checkIn") ? "{\"token\":\"t-1\",\"expiresIn\":\"3600\"}"
                    : "{\"statusCode\":403,\"error\":\"Forbidden\",\"message\":\"Receipt not valid\"}").getBytes("UTF-8");
            // Status and length must be sent before the body is written. The length is the exact
            // byte count of the UTF-8 answer.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().endsWith("checkIn") ? 200 : 403, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        mServer.start();
        // Port 0 at server creation lets the system choose a free port, so the URL is built from
        // the port actually bound.
        EasyInAppServerValidation.baseUrl = "http://127.0.0.1:" + mServer.getAddress().getPort() + "/api/1/";

        EasyInAppServerValidation.getInstance().validateSingleInApp(RuntimeEnvironment.getApplication(), "{\"orderId\":\"o-1\"}", "sig-1", "app-key",
                listener());
        ContentApi.await(() -> mHeard.get() != null);
        InAppValidateResponse refusal = (InAppValidateResponse) mHeard.get();
        assertEquals(403, refusal.statusCode);
        assertEquals("Receipt not valid", refusal.message);
        // No advertising id here: the device checks in as "0"; the receipt goes with the check-in's token.
        assertEquals("/api/1/account/checkIn null {\"applicationKey\":\"app-key\",\"deviceId\":\"0\"}", mRequests.get(0));
        // The check-in's token t-1 comes back as the raw Authorization value of the validate call,
        // and the signature travels in the JSON body.
        assertTrue(mRequests.get(1), mRequests.get(1).startsWith("/api/1/iap/validate t-1 {\"receipt\":") && mRequests.get(1).contains("sig-1"));

        mHeard.set(null);
        EasyInAppServerValidation.getInstance().validateMultipleInApps(Map.of("{\"orderId\":\"o-2\"}", "sig-2"), RuntimeEnvironment.getApplication(),
                "app-key", listener());
        ContentApi.await(() -> mHeard.get() != null);
        assertEquals("Forbidden", ((InAppValidateResponse) mHeard.get()).errorType);
        // The multiple-receipt call goes to the plural path validates, with a receipts array;
        // index 3 is one request past the first round's check-in and validate pair.
        assertTrue(mRequests.get(3), mRequests.get(3).startsWith("/api/1/iap/validates t-1 {\"receipts\":["));

        // With its server out of reach, the listener hears the exception.
        mServer.stop(0);
        mHeard.set(null);
        EasyInAppServerValidation.getInstance().validateSingleInApp(RuntimeEnvironment.getApplication(), "{}", "sig", "app-key", listener());
        ContentApi.await(() -> mHeard.get() != null);
        // With the server stopped the connection fails, so onException stores an Exception. The
        // cast would throw if a response had arrived instead.
        assertNotNull((Exception) mHeard.get());
    }

    private InAppServerValidationListener listener() {
        return new InAppServerValidationListener() {
            public void onInAppValidated(InAppValidateResponse response) { mHeard.set(response); }
            public void onException(Exception e) { mHeard.set(e); }
        };
    }
}
