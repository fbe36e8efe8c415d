/*
 * Tests both readers' web helpers against a local HttpServer whose reply body is the decoded query
 * string of the request, so each test picks the reply by building the URL. It covers GET's joining
 * of reply lines and its no-connection message, HttpAsyncTask's handling of error, success and
 * empty replies, the SHOWME alert, and isConnected.
 */
package com.jalmefen.tonyfour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.AsyncTask;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Both readers' own copies of the web calls, against a server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class WebCallsTest
{
    private HttpServer server;

    @Before
    public void startServer() throws Exception
    {
        // Port 0 lets the system pick a free port, which url() reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // getQuery returns the query decoded, so "%0A" arrives as a newline, "%23" as "#" and
            // "%20" as a space.
            byte[] body = exchange.getRequestURI().getQuery().getBytes(StandardCharsets.UTF_8);
            // A length of -1 tells the server there is no body, whereas 0 would mean a chunked
            // reply of unknown length.
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) { out.write(body); }
        });
        server.start();
    }

    @After
    public void stopServer()
    {
        // A delay of 0 stops the server at once, so its port is freed between tests.
        server.stop(0);
    }

    private String url(String reply)
    {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/?" + reply;
    }

    @Test
    public void getJoinsTheReplyOrReportsNoConnection() throws Exception
    {
        // GET returns a two-line reply with the line break dropped.
        assertEquals("firstsecond", READMESSAGE.GET(url("first%0Asecond")));
        assertEquals("firstsecond", READMESSAGE_D.GET(url("first%0Asecond")));

        int closed;
        // The socket binds a free port and closes straight away, leaving a port that nothing
        // listens on, so GET takes its connection-failure path.
        try (ServerSocket socket = new ServerSocket(0)) { closed = socket.getLocalPort(); }
        String none = "error##Unable to Connect... Check your internet Connection.";
        assertEquals(none, READMESSAGE.GET("http://127.0.0.1:" + closed + "/"));
        assertEquals(none, READMESSAGE_D.GET("http://127.0.0.1:" + closed + "/"));
    }

    /** Runs the task on a reply and returns the toast it left, once the dialog is dismissed. */
    private String post(AsyncTask<String, Void, String> task, ProgressDialog dialog, String reply) throws Exception
    {
        // Toasts are cleared first, so the returned toast can only come from this task, and null
        // means the task showed none.
        ShadowToast.reset();
        assertTrue(dialog.isShowing());
        // get() blocks until the background work ends. The result is then delivered on the main
        // looper, which idleMainLooper runs, after which the dialog must be dismissed.
        task.execute(url(reply)).get();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void httpAsyncTaskHandlesErrorSuccessAndEmptyReplies() throws Exception
    {
        READMESSAGE light = ReaderTest.reader("[0]", 0);
        // LOADCOM and VIEWMESSAGE each leave the dialog showing, which post checks.
        light.LOADCOM();
        // An "error##" reply toasts the text after the marker, even when the reply has surrounding
        // spaces.
        assertEquals("Timeout", post(light.new HttpAsyncTask(), light.dialog, "error%23%23Timeout"));
        light.LOADCOM();
        assertEquals("Timeout", post(light.new HttpAsyncTask(), light.dialog, "%20error%23%23Timeout%20"));
        light.VIEWMESSAGE();
        // A "success##" reply shows no toast and keeps the text after the marker in successReply.
        assertNull(post(light.new HttpAsyncTask(), light.dialog, "success%23%23ok"));
        assertEquals("ok", light.successReply);
        light.LOADCOM();
        // An empty body gives the load-failure toast.
        assertEquals("Unable to Load. Check your internet connection.", post(light.new HttpAsyncTask(), light.dialog, ""));

        READMESSAGE_D dark = DarkReaderTest.reader("[0]", 0);
        dark.LOADCOM();
        assertEquals("Timeout", post(dark.new HttpAsyncTask(), dark.dialog, "error%23%23Timeout"));
        dark.LOADCOM();
        assertEquals("Timeout", post(dark.new HttpAsyncTask(), dark.dialog, "%20error%23%23Timeout%20"));
        dark.VIEWMESSAGE();
        assertNull(post(dark.new HttpAsyncTask(), dark.dialog, "success%23%23ok"));
        assertEquals("ok", dark.successReply);
        dark.LOADCOM();
        assertEquals("Unable to Load. Check your internet connection.", post(dark.new HttpAsyncTask(), dark.dialog, ""));
    }

    @Test
    public void showmeShowsTheDoneAlert()
    {
        READMESSAGE light = ReaderTest.reader("[0]", 0);
        light.new HttpAsyncTask().SHOWME("posted");
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals("Done!", Shadows.shadowOf(alert).getTitle());
        assertEquals("posted", Shadows.shadowOf(alert).getMessage());

        READMESSAGE_D dark = DarkReaderTest.reader("[0]", 0);
        dark.new HttpAsyncTask().SHOWME("saved");
        assertEquals("saved", Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void isConnectedFollowsTheActiveNetwork()
    {
        READMESSAGE light = ReaderTest.reader("[0]", 0);
        READMESSAGE_D dark = DarkReaderTest.reader("[0]", 0);
        assertTrue(light.isConnected());
        assertTrue(dark.isConnected());

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes isConnected false for both readers, while Robolectric's
        // default network counts as connected.
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(light.isConnected());
        assertFalse(dark.isConnected());
    }
}
