package com.alvelix;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The backend as a mock web server on the address the app's base_url setting names. */
public class Backend extends ExternalResource {
    public final MockWebServer server = new MockWebServer();
    public final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    private final Map<String, MockResponse> replies = new HashMap<>();

    /** Answers the path (relative to base_url, without query) with this JSON. */
    public Backend reply(String path, String json) {
        return reply(path, 200, json);
    }

    public Backend reply(String path, int code, String json) {
        replies.put(path, new MockResponse().setResponseCode(code).setBody(json));
        return this;
    }

    /** Answers the path with a cut-short gzip body, so the call fails with an exception that has no message. */
    public Backend replyCutShort(String path) {
        replies.put(path, new MockResponse().addHeader("Content-Encoding", "gzip").setBody("x"));
        return this;
    }

    /** The last request made to this path, or null. */
    public RecordedRequest last(String path) {
        RecordedRequest found = null;
        for (RecordedRequest r : requests) {
            if (r.getPath().replaceFirst("\\?.*", "").equals("/api/" + path)) found = r;
        }
        return found;
    }

    @Override
    protected void before() throws Throwable {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                MockResponse r = replies.get(request.getPath().replaceFirst("\\?.*", "").replaceFirst("^/api/", ""));
                return r != null ? r : new MockResponse().setResponseCode(404).setBody("{}");
            }
        });
        android.net.Uri base = android.net.Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.base_url));
        server.start(InetAddress.getByName(base.getHost()), base.getPort());
    }

    @Override
    protected void after() {
        try {
            server.shutdown();
        } catch (Exception ignored) {
        }
    }

    /** Runs the main looper until the condition holds (replies arrive on the main thread). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("condition not reached");
    }
}
