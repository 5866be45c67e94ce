/*
 * Drives FmMediaManager with ffmpeg-style arguments, using the lavfi sine source to make audio,
 * and records its callbacks as text in events. Each test registers the proxy through manager(),
 * and tearDown removes it from the instance that getInstance returns. This keeps one test's
 * handler from recording another test's callbacks. The last test skips the manager and calls
 * ShellCommand.runWaitFor directly.
 */
package com.briretra.medialib.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.briretra.medialib.command.CommandResult;
import com.briretra.medialib.command.ShellCommand;
import com.briretra.videoeditor.AppHost;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/** A caller's job: nothing in the app runs commands through FmMediaManager today. */
@RunWith(RobolectricTestRunner.class)
public class FmMediaManagerTest {

    /**
     * A fresh folder for each test, so output files such as b.wav start absent.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final List<String> events = new CopyOnWriteArrayList<>();
    private final FmMediaManager.ResponseHandlerProxy proxy = new FmMediaManager.ResponseHandlerProxy() {
        @Override
        public void onSuccess(String message) {
            events.add("success");
        }

        @Override
        public void onProgress(String message) {
            // Only the first progress callback is recorded, so the expected list stays the same
            // however many progress lines ffmpeg prints.
            if (!events.contains("progress")) events.add("progress");
        }

        @Override
        public void onFailure(String message) {
            // Only a refusal keeps its message. Any other failure is recorded as "failure " with a
            // trailing space.
            events.add("failure " + (message.contains("CommandAlreadyRunning") ? message : ""));
        }

        @Override
        public void onStart() {
            events.add("start");
        }

        @Override
        public void onFinish() {
            events.add("finish");
        }
    };

    @After
    public void tearDown() {
        FmMediaManager.getInstance(RuntimeEnvironment.getApplication()).removeResponseHandler(proxy);
    }

    private FmMediaManager manager() {
        FmMediaManager manager = FmMediaManager.getInstance(RuntimeEnvironment.getApplication());
        manager.addResponseHandler(proxy);
        return manager;
    }

    @Test
    public void runsACommandAndReportsEachStep() throws Exception {
        File out = new File(tmp.getRoot(), "tone.wav");

        // -y overwrites the output, and a 0.2-second tone keeps the run short.
        manager().runCommand(new String[]{"-y", "-f", "lavfi", "-i", "sine=duration=0.2", out.getPath()});

        assertTrue(AppHost.waitFor(() -> events.contains("finish"), 30000));
        assertEquals("[start, progress, success, finish]", events.toString());
        assertTrue(out.length() > 0);
    }

    @Test
    public void aSecondCommandWhileOneRunsIsRefused() throws Exception {
        FmMediaManager manager = manager();
        manager.runCommand(new String[]{"-y", "-f", "lavfi", "-i", "sine=duration=1", new File(tmp.getRoot(), "a.wav").getPath()});
        manager.runCommand(new String[]{"-y", "-f", "lavfi", "-i", "sine=duration=1", new File(tmp.getRoot(), "b.wav").getPath()});

        // This is checked with no wait. The refusal must therefore be reported during the second
        // runCommand call, before the one-second first command reports progress.
        assertEquals("[start, failure CommandAlreadyRunningException]", events.toString());
        assertTrue(AppHost.waitFor(() -> events.contains("finish"), 30000));
        // The refused command never ran, so b.wav was never created.
        assertTrue(!new File(tmp.getRoot(), "b.wav").exists());
    }

    @Test
    public void aFailingCommandReportsFailure() throws Exception {
        // A missing input makes ffmpeg fail after printing log lines, which gives the expected
        // start, progress, failure order.
        manager().runCommand(new String[]{"-i", new File(tmp.getRoot(), "missing.mp4").getPath(), new File(tmp.getRoot(), "x.wav").getPath()});

        assertTrue(AppHost.waitFor(() -> events.contains("finish"), 30000));
        assertEquals("[start, progress, failure , finish]", events.toString());
    }

    @Test
    public void aCommandWritingMoreThanAPipeHoldsToStdoutFinishes() throws Exception {
        // two seconds of raw samples (176 kB) go to stdout while ffmpeg logs to stderr
        manager().runCommand(new String[]{"-f", "lavfi", "-i", "sine=duration=2", "-f", "s16le", "-"});

        // Reaching finish shows that stdout is read while ffmpeg runs. A full pipe that nobody
        // reads would block ffmpeg until the timeout.
        assertTrue(AppHost.waitFor(() -> events.contains("finish"), 30000));
        assertEquals("[start, progress, success, finish]", events.toString());
    }

    @Test
    public void aCommandWaitedForThatWritesMoreThanAPipeHoldsFinishes() throws Exception {
        // the same two seconds of raw samples, through the runner that waits for the exit
        FutureTask<CommandResult> run = new FutureTask<>(() -> new ShellCommand().runWaitFor(
                new String[]{"ffmpeg", "-f", "lavfi", "-i", "sine=duration=2", "-f", "s16le", "-"}));
        // runWaitFor blocks, so it runs on its own thread. get with a timeout can then fail the
        // test instead of hanging it.
        new Thread(run).start();

        assertTrue(run.get(30, TimeUnit.SECONDS).success);
    }
}
