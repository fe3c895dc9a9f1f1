/*
 * Each test serves a fixed 100000-byte body from an HTTP server on a free local port and runs a d
 * task against it through download(). It then checks the listener letters in calls, the Range
 * headers the server saw and the bytes on disk. status and cutOff, set before download(), change
 * how the server answers.
 */
package com.alipay.sdk.k;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The download helper against a small HTTP server on this machine that honours Range. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Filled with i * 7, so neighbouring bytes always differ and a shifted or repeated chunk
     * breaks the comparison; e.g. byte 40000 is (byte) 280000, that is -64.
     */
    private final byte[] body = new byte[100000];
    /**
     * Written on the server's thread and read on the test thread, hence a concurrent list.
     */
    private final List<String> ranges = new CopyOnWriteArrayList<String>();
    private final StringBuilder calls = new StringBuilder();
    private HttpServer server;
    private int status = 200;
    private boolean cutOff = false;

    @Before
    public void setUp() throws Exception {
        for (int i = 0; i < body.length; i++) {
            body[i] = (byte) (i * 7);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/file", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            ranges.add(String.valueOf(range));
            // Takes every digit of the header, e.g. bytes=40000- gives 40000; with no header the
            // whole body is sent.
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
            // status is forced when it is not 200; otherwise a range request gets 206. The
            // announced length is what remains, e.g. 60000 from offset 40000.
            exchange.sendResponseHeaders(status != 200 ? status : range == null ? 200 : 206, body.length - from);
            OutputStream out = exchange.getResponseBody();
            // With cutOff only half of the announced bytes are sent, e.g. 50000 of 100000, so the
            // client reaches the end of the stream early.
            out.write(body, from, cutOff ? (body.length - from) / 2 : body.length - from);
            out.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** Runs a download of /file to file.bin and waits for its listener to hear the end. */
    private File download(boolean resume) throws Exception {
        File file = new File(folder.getRoot(), "file.bin");
        d task = new d();
        task.a = resume;
        task.a("http://127.0.0.1:" + server.getAddress().getPort() + "/file");
        task.b(file.getPath());
        task.a(new f() {
            public void a() {
                calls.append('a');
            }

            public void b() {
                calls.append('b');
            }

            public void c() {
                calls.append('c');
            }
        });
        task.b();
        long end = System.currentTimeMillis() + 20000;
        // Waits up to 20 seconds for a done or failed call; idling the main looper runs whatever
        // the task posted to the main thread.
        while (calls.indexOf("a") < 0 && calls.indexOf("c") < 0 && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return file;
    }

    @Test
    public void freshDownloadWritesWholeFile() throws Exception {
        File file = download(false);
        // The number of progress calls ('b') varies, so they are dropped and exactly one done call
        // must remain.
        assertEquals("a", calls.toString().replace("b", ""));
        assertArrayEquals(body, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void resumesFromSavedProgressAndFetchesOnlyTheRest() throws Exception {
        File file = new File(folder.getRoot(), "file.bin");
        Files.write(file.toPath(), Arrays.copyOf(body, 40000));
        // Saved progress beside the file: 40000 bytes written, then the total length, as two
        // longs.
        ObjectOutputStream progress = new ObjectOutputStream(new FileOutputStream(file.getPath() + ".tmp"));
        progress.writeLong(40000);
        progress.writeLong(body.length);
        progress.close();

        download(true);
        assertEquals("a", calls.toString().replace("b", ""));
        assertEquals("bytes=40000-", ranges.get(ranges.size() - 1));
        assertArrayEquals(body, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void cutOffDownloadReportsFailureOnce() throws Exception {
        cutOff = true;
        download(true);
        // Waits again so that a second end call, if one came, would show up in calls.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("c", calls.toString().replace("b", ""));
    }

    @Test
    public void serverErrorWhenResumingEndsInFailure() throws Exception {
        status = 500;
        File file = download(true);
        assertEquals("c", calls.toString().replace("b", ""));
        assertFalse(file.exists());
    }
}
