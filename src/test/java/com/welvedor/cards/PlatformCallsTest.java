/*
 * Robolectric tests of CARDSLib's static platform calls: HTTP through two clients against a local
 * echo server, assets and PNGs, files, sounds, opening a URL and the clipboard. Every successful
 * HTTP call returns the body bytes followed by one status byte of 1; a failure returns the single
 * byte 2 with no body.
 */
package com.welvedor.cards;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.welvedor.landlord.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class PlatformCallsTest {
    private MainActivity activity;
    private HttpServer server;
    private String url;

    @Before
    public void start() throws IOException {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // answers "<method> <query or body>" on /echo, and 404 elsewhere
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String query = exchange.getRequestURI().getQuery();
            // A GET answers with its query, a POST with its body; for example GET /echo?q=1
            // answers "GET q=1".
            byte[] answer = (exchange.getRequestMethod() + " " + (body.isEmpty() ? query : body)).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(answer);
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /**
     * Expected success result: the UTF-8 body plus one status byte, so withStatus("GET q=1", 1) is
     * 8 bytes ending in 1.
     */
    private static byte[] withStatus(String body, int status) {
        byte[] text = body.getBytes(StandardCharsets.UTF_8);
        byte[] rc = new byte[text.length + 1];
        System.arraycopy(text, 0, rc, 0, text.length);
        rc[text.length] = (byte) status;
        return rc;
    }

    /**
     * Binds a free loopback port and closes it on return, so the URL names a port nothing listens
     * on and connecting fails.
     */
    private static String closedPortUrl() throws IOException {
        try (ServerSocket socket = new ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
            return "http://127.0.0.1:" + socket.getLocalPort() + "/echo";
        }
    }

    @Test
    public void okHttpSendGetsAndPostsWithStatusByte() throws IOException {
        // httpSend gives the same body-plus-status result as the OkHttp call.
        assertArrayEquals(withStatus("GET q=1", 1), CARDSLib.httpSend(url + "/echo?q=1", null, null, 1000));
        assertArrayEquals(withStatus("POST a=1&b=2", 1), CARDSLib.okHttpSend(url + "/echo", "a=1&b=2", null, 1000));
        // A 404 and a refused connection both give only the failure byte.
        assertArrayEquals(new byte[] {2}, CARDSLib.okHttpSend(url + "/missing", null, null, 1000));
        assertArrayEquals(new byte[] {2}, CARDSLib.okHttpSend(closedPortUrl(), null, null, 1000));
    }

    @Test
    public void httpUrlConnectionSendGetsAndPostsUnderTheLimit() {
        assertArrayEquals(withStatus("GET q=1", 1), CARDSLib.httpSend_HTTPUrlConnection(url + "/echo?q=1", null, null, 1000));
        assertArrayEquals(withStatus("POST a=1", 1), CARDSLib.httpSend_HTTPUrlConnection(url + "/echo", "a=1", null, 1000));
    }

    @Test
    public void httpUrlConnectionSendFailsOverTheLimitOrOnError() throws IOException {
        // "GET q=1" is 7 bytes: a limit of 8 keeps it, a limit of exactly 7 counts as exceeded
        assertArrayEquals(withStatus("GET q=1", 1), CARDSLib.httpSend_HTTPUrlConnection(url + "/echo?q=1", null, null, 8));
        assertArrayEquals(new byte[] {2}, CARDSLib.httpSend_HTTPUrlConnection(url + "/echo?q=1", null, null, 7));
        assertArrayEquals(new byte[] {2}, CARDSLib.httpSend_HTTPUrlConnection(url + "/missing", null, null, 1000));
        // A POST to a closed port fails the same way as a GET.
        assertArrayEquals(new byte[] {2}, CARDSLib.httpSend_HTTPUrlConnection(closedPortUrl(), "a=1", null, 1000));
    }

    @Test
    public void assetsAndPngsLoadScaledByDensity() {
        assertEquals("landlord rules\n", new String(CARDSLib.loadAsset("rules.txt"), StandardCharsets.UTF_8));
        // A missing asset gives null rather than an exception.
        assertNull(CARDSLib.loadAsset("missing.txt"));

        // card.png is 4x2 pixels; a scale argument of 1 keeps that size, while 2 halves it to 2x1
        // below.
        Bitmap fromAsset = CARDSLib.loadPng("card.png", 1, null);
        assertEquals(4, fromAsset.getWidth());
        assertEquals(2, fromAsset.getHeight());
        // Given bytes are decoded in place of an asset, so the name need not exist.
        Bitmap fromBytes = CARDSLib.loadPng("ignored.png", 2, CARDSLib.loadAsset("card.png"));
        assertEquals(2, fromBytes.getWidth());
        assertEquals(1, fromBytes.getHeight());
        assertNull(CARDSLib.loadPng("missing.png", 1, null));
    }

    @Test
    public void filesSaveAndLoadInFilesDir() {
        CARDSLib.saveFile("game.sav", new byte[] {1, 2, 3});
        assertArrayEquals(new byte[] {1, 2, 3}, CARDSLib.loadFile("game.sav"));
        // The name is appended to getFilesDir with no separator, so that path must already end in
        // one.
        assertTrue(new File(CARDSLib.getFilesDir() + "game.sav").isFile());
        assertNull(CARDSLib.loadFile("missing.sav"));
    }

    @Test
    public void soundsLoadPlayAndCancel() {
        int sound = CARDSLib.loadSound("deal.wav");
        // A loaded sound gets a nonzero id; 0 means the file was missing.
        assertTrue(sound != 0);
        assertEquals(0, CARDSLib.loadSound("missing.wav"));
        CARDSLib.playSound(sound);
        CARDSLib.cancelSounds();
        // cancelSounds stops the stream that playSound started, which the log shows as stream 1.
        assertTrue(ShadowLog.getLogsForTag("sound").stream().anyMatch(log -> log.msg.equals("stop stream=1")));
    }

    @Test
    public void openUrlCopyToClipboard() {
        // openURL returns 1 after starting an ACTION_VIEW intent for the URL, which the activity's
        // shadow recorded.
        assertEquals(1, CARDSLib.openURL("https://example.com/rules"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/rules", intent.getDataString());

        assertEquals(1, CARDSLib.copyToClipboard("table 42"));
        // Runs the work waiting on the main thread before the clip is read back.
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("table 42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
