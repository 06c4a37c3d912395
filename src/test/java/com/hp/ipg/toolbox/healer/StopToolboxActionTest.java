package com.hp.ipg.toolbox.healer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class StopToolboxActionTest {

    /**
     * Vector.toString of a one-request list, so the comparison also fails on any extra request.
     */
    static final String SHUTDOWN = "[/Toolbox/controller/serverstatus?serverstatus=shutdown]";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private HttpServer server = null;
    /**
     * Vector is synchronized, so the server thread can add while the test thread reads.
     */
    private final Vector requests = new Vector();

    /** Copies stubs/StatusClient, run bit kept, into dir. */
    static File copyStatusClient(File dir) throws IOException {
        File statusClient = new File(dir, "StatusClient");
        // The source path is resolved against the working directory, so the tests must run from
        // the project root.
        Files.copy(new File("stubs/StatusClient").toPath(), statusClient.toPath(), StandardCopyOption.COPY_ATTRIBUTES);
        return statusClient;
    }

    /** Waits for the stand-in Status Client in dir to record its process id, and returns it. */
    static String readPid(File dir) throws Exception {
        File pidFile = new File(dir, "StatusClient.pid");
        // File.length is 0 for a missing file too, so this waits up to about 10 seconds for the
        // file to appear and be written.
        for (int i = 0; i < 100 && pidFile.length() == 0; i++) {
            Thread.sleep(100);
        }
        return new String(Files.readAllBytes(pidFile.toPath()), "US-ASCII").trim();
    }

    @Before
    public void startListener() throws IOException {
        this.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 5225), 0);
        this.server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                requests.add(exchange.getRequestURI().toString());
                // A length of -1 sends no response body.
                exchange.sendResponseHeaders(200, -1);
                exchange.close();
            }
        });
        this.server.start();
    }

    @After
    public void stopListener() {
        // Stopping at once frees the port for the next test's listener.
        this.server.stop(0);
    }

    @Test
    public void shutsDownServerAndStopsStatusClient() throws Exception {
        File dir = tmp.newFolder("sc");
        Process statusClient = new ProcessBuilder(new String[] {copyStatusClient(dir).getPath(), "/auto"}).start();
        readPid(dir);

        StopToolboxAction action = new StopToolboxActionUnix();
        action.setStatusClientLocation(dir.getPath());
        assertTrue(action.execute());
        assertEquals(SHUTDOWN, this.requests.toString());
        assertTrue(statusClient.waitFor(10, TimeUnit.SECONDS));
    }

    @Test
    public void noLocationThrowsBeforeTheShutdownCommand() {
        try {
            new StopToolboxActionUnix().execute();
            fail("no location set");
        } catch (Exception expected) {
            assertTrue(this.requests.isEmpty());
        }
    }
}
