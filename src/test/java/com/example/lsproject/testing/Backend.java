package com.example.lsproject.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import server.StubServer;

/**
 * The stand-in backend (stubs/server) for the tests: one server per test JVM on a free port, and the
 * setting that points Urls at it, made before the app first reads Urls.
 */
public final class Backend {
    private static StubServer server;

    public static synchronized StubServer server() {
        if (server == null) {
            try {
                server = new StubServer(0, Paths.get(System.getProperty("app.data", "stubs/server/data"))).start();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            System.setProperty("lsproject.server", server.base());
        }
        return server;
    }

    /** Runs the main looper until the condition holds (replies arrive on OkHttp's threads). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The body of the last request to a path ending with the given text, or null. */
    public static String sent(String pathEnd) {
        String body = null;
        for (StubServer.Request r : server().requests) if (r.path().endsWith(pathEnd)) body = r.body();
        return body;
    }

    /** How many requests went to a path ending with the given text. */
    public static long count(String pathEnd) {
        return server().requests.stream().filter(r -> r.path().endsWith(pathEnd)).count();
    }
}
