/*
 * Checks that the app's two exit confirmations end the whole process. It does this by running
 * Launcher in a child JVM and feeding it user actions on standard input. play starts that JVM with
 * the test and main class directories plus the path list read from target/test-classpath.txt. It
 * writes the whole script, closes stdin and collects the merged output. assertEndsAtTheLastOk
 * appends a final "ok" and a "GetAppid" sentinel, then checks that the sentinel was never echoed.
 */
package com.tencent.tmgp.zsqklxpr;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The app's exit paths end the process (System.exit), so each runs in a launcher process of its
 * own.
 */
public class ExitPathsTest {

    /**
     * Plays the actions, a last "ok" and then "GetAppid": the game must show the text and end at
     * that "ok", so the line after it is never read.
     */
    private static void assertEndsAtTheLastOk(String actions, String shown) throws Exception {
        // Launcher echoes each line it handles as "> line", so "> ok" without "> GetAppid" shows
        // the process ended while handling that ok.
        String output = play(actions + "ok\nGetAppid\n");
        assertTrue(output.contains(shown));
        assertTrue(output.contains("> ok"));
        assertFalse(output.contains("> GetAppid"));
    }

    private static String play(String input) throws Exception {
        String classPath = "target/test-classes" + File.pathSeparator + "target/classes" + File.pathSeparator
                + new String(Files.readAllBytes(Paths.get("target/test-classpath.txt")), StandardCharsets.UTF_8).trim();
        Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "-Drobolectric.usePreinstrumentedJars=false", "--add-opens=java.base/java.io=ALL-UNNAMED",
                "-cp", classPath, Launcher.class.getName(), "game").redirectErrorStream(true).start();
        // Closing stdin gives the child end of input, which would also end Launcher's loop
        // normally; only the missing sentinel echo tells a forced exit apart from a plain end.
        try (OutputStream in = process.getOutputStream()) {
            in.write(input.getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        InputStream stream = process.getInputStream();
        byte[] buffer = new byte[8192];
        // Reads until end of stream, which comes when the child closes its output; stderr is
        // already merged in by redirectErrorStream.
        for (int n = stream.read(buffer); n >= 0; n = stream.read(buffer)) {
            output.write(buffer, 0, n);
        }
        assertTrue(process.waitFor(120, TimeUnit.SECONDS));
        // Launcher returns 1 when its JUnit run fails, so the exit under test must leave status 0.
        assertEquals(0, process.exitValue());
        return new String(output.toByteArray(), StandardCharsets.UTF_8);
    }

    @Test
    public void confirmingTheExitDialogEndsTheGame() throws Exception {
        assertEndsAtTheLastOk("allow\nback\n", "确定要退出游戏吗？");
    }

    @Test
    public void confirmingTheCloseDialogAfterTwoRefusalsEndsTheGame() throws Exception {
        // Two denials with an ok on the rationale between bring up the close dialog, whose ok is
        // the appended last one.
        assertEndsAtTheLastOk("deny\nok\ndeny\n", "showCloseDialogRefusePermission");
    }
}
