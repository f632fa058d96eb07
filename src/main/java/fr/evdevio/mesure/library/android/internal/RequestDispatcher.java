/*
 * Queues analytics requests in a file-backed queue and sends them over HTTP on one background
 * handler thread. start() must run first: it opens the queue, starts the thread, listens for
 * connectivity changes and schedules a first pass. send() fills in the request's session ID, then
 * either persists the request and wakes the queue, or sends it directly. Each PROCESS_QUEUE
 * message drops stale entries, sends the head request, removes it once handled and posts the next
 * message, so requests go out one per message and in order. Authorisation and session IDs come
 * from AuthCache, which is shared through static state.
 */
package fr.evdevio.mesure.library.android.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.squareup.tape.FileObjectQueue;
import com.squareup.tape.SerializedConverter;

import fr.evdevio.mesure.library.android.internal.auth.AuthCache;
import fr.evdevio.mesure.library.android.internal.auth.AuthSession;
import fr.evdevio.mesure.library.android.internal.http.HttpClient;
import fr.evdevio.mesure.library.android.internal.request.HitRequest;
import fr.evdevio.mesure.library.android.internal.request.Request;
import fr.evdevio.mesure.library.android.info.DeviceInfo;
import fr.evdevio.mesure.library.android.info.EstatLogger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public class RequestDispatcher {

  /**
   * Set once in start() from DeviceInfo; nothing else in this class reads it.
   */
  public static DeviceInfo config;

  /**
   * Null until start() opens the file queue, or permanently null if that failed; send() then
   * routes every request to SEND so nothing is lost to a null queue.
   */
  private static volatile FileObjectQueue<Request> queue;
  private static Handler handler;
  /**
   * Seeded in start() from the queued head request's getTagger(), or 0 when the queue is empty,
   * and incremented by nextRequestId().
   */
  private static final AtomicInteger requestCounter = new AtomicInteger();
  private static boolean debug;
  /**
   * Non-null only after start(), so it doubles as the "already started" flag that makes repeated
   * start() calls no-ops.
   */
  private static Context context;

  // "what" codes of the messages handled on the dispatcher thread
  private static final class MessageType {
    static final int PROCESS_QUEUE = 1;
    static final int ADD_AND_PROCESS_QUEUE = 2;
    static final int SEND = 3;
  }

  public static Context getContext() {
    return context;
  }

  public static void start(Context context, boolean showDebugInfo) {
    if (RequestDispatcher.context != null)
      return;

    debug = showDebugInfo;
    config = DeviceInfo.getInstance(context);

    // The application context is kept so that the registered receiver and the files directory do
    // not depend on the caller's lifetime.
    RequestDispatcher.context = context.getApplicationContext();
    HandlerThread handlerThread = new HandlerThread("tracker");
    handlerThread.start();
    handler = new Handler(handlerThread.getLooper(), messageCallback);
    RequestDispatcher.context.registerReceiver(connectivityReceiver, new IntentFilter(
        ConnectivityManager.CONNECTIVITY_ACTION));

    try {
      queue = new FileObjectQueue<>(new File(RequestDispatcher.context.getFilesDir(), "estat"),
          new SerializedConverter<Request>());
      // peekRequest() also discards unreadable head entries, so a corrupt file entry cannot break
      // startup.
      final Request request = peekRequest();
      requestCounter.set(request != null ? request.getTagger() : 0);
      processQueue();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * Runs on the caller's thread, so the session is taken from the cache only (no network);
   * HitRequest instances skip the persistent queue and are sent once, with no retry.
   */
  public static void send(Request request) {
    prepare(request, true);
    EstatLogger.debug(String.format(Locale.getDefault(), "%s %s", "Add Request", request.toString()));
    (request instanceof HitRequest || queue == null ? handler.obtainMessage(MessageType.SEND, request)
        : handler.obtainMessage(MessageType.ADD_AND_PROCESS_QUEUE, request)).sendToTarget();
  }

  /**
   * With retrieveAuthSynchronously true, only cached values are used: a session-starting request
   * takes the removed cache entry as its session, which may be null. With false (dispatcher
   * thread), AuthCache.getSession may fetch over the network, and the lock on AuthCache.class is
   * the same one its synchronized static methods hold, so the lookup and removal happen as one
   * step.
   */
  private static void prepare(Request request, boolean retrieveAuthSynchronously) {
    if (request.requiresSession()) {
      if (retrieveAuthSynchronously) {
        if (request.getSession() == null)
          request.setSession(request.startsNewSession() ? AuthCache.removeSession(request.getTagger(), request.getSerial()) : AuthCache
              .findSession(request.getTagger(), request.getSerial()));
        else {
          if (request.startsNewSession())
            AuthCache.removeSession(request.getTagger(), request.getSerial());
        }
      } else {
        synchronized (AuthCache.class) {
          if (request.getSession() == null)
            request.setSession(AuthCache.getSession(request.getTagger(), request.getSerial()));

          if (request.startsNewSession())
            AuthCache.removeSession(request.getTagger(), request.getSerial());
        }
      }
    }
  }

  public static int nextRequestId() {
    return requestCounter.incrementAndGet();
  }

  /**
   * Runs on the "tracker" handler thread only, so queue add, peek and remove never race one
   * another.
   */
  private static Handler.Callback messageCallback = new Handler.Callback() {
    public boolean handleMessage(Message msg) {
      switch (msg.what) {
      case MessageType.ADD_AND_PROCESS_QUEUE:
        Request request = (Request) msg.obj;
        queue.add(request);
        discardStale();
        processQueue();
        break;
      case MessageType.PROCESS_QUEUE:
        discardStale();
        Request r = peekRequest();
        if (r != null && HttpClient.isConnected(context)) {
          // A failed send leaves the request at the head and posts no new PROCESS_QUEUE, so
          // processing pauses until a connectivity broadcast or a new queued request calls
          // processQueue() again.
          if (!sendRequest(r))
            break;
          // Reached after any true result from sendRequest, including the unauthorised case, so
          // such a request is removed without being sent.
          queue.remove();
        }
        processQueue();
        break;
      case MessageType.SEND:
        sendRequest((Request) msg.obj);
        break;
      default:
        return false;
      }
      return true;
    }
  };

  /**
   * Returns false only when the HTTP call throws, which tells the caller to keep the request;
   * every other outcome, including lack of authorisation or connectivity, returns true.
   */
  private static boolean sendRequest(Request request) {
    AuthSession session = AuthCache.getAuth(request.getTagger(), request.getSerial());
    if (session.isAuthorized()) {
      // Called after getAuth so the network session lookup happens on this thread, where blocking
      // is acceptable.
      prepare(request, false); // at this point, auth is performed synchronously // prepare request
      if (HttpClient.isConnected(context)) {
        HttpClient.HttpResponse response = null;
        try {
          String cmsVi;
          long timeOffset = AuthCache.getTimeOffset();
          cmsVi = request.getSession();
          if (debug)
            request.enableDebug();
          String url = request.buildUrl(session, cmsVi, timeOffset);
          response = HttpClient.execute(url, null, null);
          if (response.statusCode == 200) {
            session.markUsed();
            if (request.requiresSession())
              if (request.startsNewSession() && request.isDisconnected()) {
                request.reviveSession();
                url = request.buildUrl(session, cmsVi, timeOffset);
                EstatLogger.info("make request (revive disconnected session) : " + url);
                response = HttpClient.execute(url, null, null);
              }
          }
        } catch (IOException | KeyManagementException | NoSuchAlgorithmException e) {
          // The finally block still logs and closes the body before this value is returned.
          return false;
        } finally {
          EstatLogger.debug(String.format(Locale.getDefault(), "%s %s", "Send Request", request.toString()));
          if (response != null && response.body != null)
            try {
              ((InputStream) response.body).close();
            } catch (IOException e) {
              // ignore
            }
        }
      }
    } else {
      EstatLogger.debug("Cannot send request due to auth...");
    }
    return true;
  }

  /**
   * Loops until a readable element is found; elements whose peek throws or fails an assertion are
   * removed, so the result is null only for an empty or missing queue.
   */
  private static Request peekRequest() {
    Request request = null;
    if (queue != null)
      while (request == null && queue.size() > 0)
        try {
          request = queue.peek();
        } catch (AssertionError | Exception e) {
          queue.remove();
        }
    return request;
  }

  /**
   * Posts at most one PROCESS_QUEUE message at a time; when the queue is empty or the device is
   * offline, pending messages are cancelled and the loop stops until something calls this again.
   */
  private static void processQueue() {
    if (queue == null)
      return;
    if (queue.size() > 0 && HttpClient.isConnected(context)) {
      if (!handler.hasMessages(MessageType.PROCESS_QUEUE)) {
        EstatLogger.debug(String.format(Locale.getDefault(), "Process next request from Queue ( size : %d )", queue.size()));
        handler.obtainMessage(MessageType.PROCESS_QUEUE).sendToTarget();
      }
    } else {
      handler.removeMessages(MessageType.PROCESS_QUEUE);
      EstatLogger.debug(String.format(Locale.getDefault(), "Stop Processing Queue ( size : %d connectivity : %s )",
          queue.size(), HttpClient.isConnected(context)));
    }
  }

  /**
   * Removes head elements one at a time until the head is current; logging calls peekRequest(),
   * which may itself drop unreadable entries.
   */
  private static void discardStale() {
    while (isStale()) {
      EstatLogger.debug(String.format(Locale.getDefault(), "%s %s", "Discard Request", peekRequest().toString()));
      queue.remove();
    }
  }

  /**
   * The queue's head is stale when the queue holds more than 500 elements, or when it is neither
   * from today nor from yesterday with the current hour before 3. Both dates are shifted by the
   * server time offset. Example: a request from 23:00 on day 10 is kept at 02:30 on day 11 and
   * discarded at 03:10.
   */
  private static boolean isStale() {
    if (queue == null || queue.size() == 0)
      return false;
    // Over 500 entries, the head is dropped whatever its age, so discardStale trims the queue back
    // to 500.
    if (queue.size() > 500)
      return true;
    final Request request = peekRequest();
    if (request == null)
      return false;
    final Calendar requestDate = Calendar.getInstance();
    final long timeOffset = AuthCache.getTimeOffset();
    requestDate.setTimeInMillis(request.getTimestamp() + timeOffset);
    final Calendar localDate = Calendar.getInstance();
    localDate.setTimeInMillis(localDate.getTimeInMillis() + timeOffset);
    if (localDate.get(Calendar.YEAR) == requestDate.get(Calendar.YEAR)
        && localDate.get(Calendar.DAY_OF_YEAR) == requestDate.get(Calendar.DAY_OF_YEAR))
      return false;
    requestDate.add(Calendar.DAY_OF_YEAR, 1);
    if (localDate.get(Calendar.YEAR) == requestDate.get(Calendar.YEAR)
        && localDate.get(Calendar.DAY_OF_YEAR) == requestDate.get(Calendar.DAY_OF_YEAR)
        && localDate.get(Calendar.HOUR_OF_DAY) < 3)
      return false;
    return true;
  }

  /**
   * Each connectivity change restarts or stops the processing loop, depending on whether the
   * device is now connected.
   */
  private static BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      processQueue();
    }
  };
}
