/*
 * Robolectric tests that start MainActivity, take the renderer out of its OpenGLView, and call
 * onSurfaceCreated, onSurfaceChanged and onDrawFrame directly in place of a GL thread, while taps
 * go through the activity's touch dispatch. Because launch resets OpenGLRenderer's static fields
 * before each test, every test can read its outcome from those fields. Helpers tap, draw frames,
 * play until the square dies, or steer both gaps so that bars are passed. One test uses two
 * threads and latches to check that a tap made during a frame waits for that frame, and another
 * swaps in a recording shadow.
 */
package com.pribenor.squarerush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * MainActivity as Robolectric starts it, with the renderer that OpenGLView holds driven as the GL
 * thread would drive it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /** Records the pauses and resumes that reach a GLSurfaceView. */
    @Implements(GLSurfaceView.class)
    public static class RecordingGLSurfaceView extends ShadowGLSurfaceView {
        /**
         * The list is static, so the shadow and the test share it. It outlives each test, so the
         * test that uses it clears it first.
         */
        static final List<String> calls = new ArrayList<>();

        @Implementation
        protected void onPause() {
            calls.add("pause");
        }

        @Implementation
        protected void onResume() {
            calls.add("resume");
        }
    }

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private OpenGLView view;
    private OpenGLRenderer renderer;

    @Before
    public void launch() {
        // The game keeps its state in static fields, which outlive a test.
        OpenGLRenderer.cameraPos = 0.5;
        OpenGLRenderer.frame = 0;
        OpenGLRenderer.rScore = 0;
        OpenGLRenderer.score = 0;
        OpenGLRenderer.started = false;
        OpenGLRenderer.color = 0;
        // setup takes the activity through create, start and resume, so the view exists before it
        // is looked up.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        view = activity.findViewById(R.id.openGLView);
        // The renderer is read through reflection, and the surface callbacks get null GL objects,
        // so this works only while they ignore that argument.
        renderer = ReflectionHelpers.getField(view, "mRenderer");
        renderer.onSurfaceCreated(null, null);
        // A 1080 by 1920 portrait surface, so a tap at 540, 960 lands at its centre.
        renderer.onSurfaceChanged(null, 1080, 1920);
    }

    private void tap() {
        // A lone ACTION_DOWN with down and event time 0; no ACTION_UP follows.
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 540, 960, 0));
    }

    private void frames(int count) {
        for (int i = 0; i < count; i++) {
            renderer.onDrawFrame(null);
        }
    }

    /** Plays frames until the square dies, at most 1000. */
    private void playUntilDeath() {
        // The 1000-frame cap keeps a square that never dies from looping forever; the assertion
        // then reports it.
        for (int i = 0; i < 1000 && OpenGLRenderer.player.alive; i++) {
            renderer.onDrawFrame(null);
        }
        assertFalse(OpenGLRenderer.player.alive);
    }

    /** Plays frames with both gaps turned to the middle, until rScore reaches the given value. */
    private void passBarsUntil(int rScore) {
        for (int i = 0; i < 2000 && OpenGLRenderer.rScore < rScore; i++) {
            // Speed grows 0.001 per point of score, so the phase is recomputed each frame; at
            // score 0 and frame 50 this gives 1 - 50 * 0.01 = 0.5.
            float speed = 0.001f * OpenGLRenderer.score + 0.01f;
            renderer.pf = renderer.ps = 1 - OpenGLRenderer.frame * speed;
            renderer.onDrawFrame(null);
        }
        // Fails if 2000 frames pass first, or if a frame skips past the target.
        assertEquals(rScore, OpenGLRenderer.rScore);
    }

    @Test
    public void startShowsTheGameWithoutActionBarAndLoadsAnAd() {
        assertNotNull(view);
        assertFalse(activity.getSupportActionBar().isShowing());
        InterstitialAd ad = ReflectionHelpers.getField(activity, "deathAd");
        assertTrue(ad.isLoaded());
    }

    @Test
    public void firstTapStartsARunThatRisesThenFallsWithTheCamera() {
        frames(10);
        // Without a tap, frames leave the square dead at height 0.
        assertFalse(OpenGLRenderer.player.alive);
        assertEquals(0, OpenGLRenderer.player.yPos, 0);
        tap();
        assertTrue(OpenGLRenderer.player.alive);
        frames(1);
        assertEquals(0.025, OpenGLRenderer.player.yPos, 1e-9);
        frames(100);
        assertTrue(OpenGLRenderer.cameraPos > 0.5);
        // Once the camera is above 0.5, yPos is the negative of cameraPos, so the two sum to 0.
        assertEquals(0, OpenGLRenderer.player.yPos + OpenGLRenderer.cameraPos, 1e-9);
        double fallen = OpenGLRenderer.player.yPos;
        tap();
        frames(1);
        // A tap while alive lifts the square above where it had fallen, within one frame.
        assertTrue(OpenGLRenderer.player.yPos > fallen);
    }

    @Test
    public void barWhoseGapMissesTheSquareKillsItAndFlashes() {
        tap();
        // frame 0 and a phase of 0 put the first gap far from the middle when the square gets there.
        playUntilDeath();
        // With the default phases, the square dies while cameraPos is in [1.85, 2.0), before any
        // bar is passed.
        assertTrue(OpenGLRenderer.cameraPos >= 1.85 && OpenGLRenderer.cameraPos < 2.0);
        assertEquals(0, OpenGLRenderer.rScore);
        assertEquals(0.95f, OpenGLRenderer.color, 1e-6);
        frames(10);
        // Death sets color to 0.95, and ten frames bring it to 0.45, a drop of 0.05 a frame.
        assertEquals(0.45f, OpenGLRenderer.color, 1e-5);
    }

    @Test
    public void passingBarsRaisesScoreAndGravity() {
        tap();
        passBarsUntil(1);
        assertTrue(OpenGLRenderer.started);
        // The first bar raises rScore and sets started but leaves score at 0, so score trails
        // rScore by one.
        assertEquals(0, OpenGLRenderer.score);
        passBarsUntil(3);
        assertTrue(OpenGLRenderer.player.alive);
        assertEquals(2, OpenGLRenderer.score);
        // 0.0145 is the starting 0.0125 plus 0.001 for each of the 2 points.
        assertEquals(0.0145, OpenGLRenderer.player.gravity, 1e-9);
    }

    @Test
    public void tapAfterDeathResetsThenTheNextTapStartsANewRun() {
        tap();
        passBarsUntil(3);
        // Unlike in passBarsUntil, ps is no longer recomputed, so the second gap stops being
        // steered and playUntilDeath can end the run.
        renderer.ps = 1;
        playUntilDeath();
        tap();
        // The first tap after a death only resets: the square stays dead and every field is back
        // at its launch value, so a second tap is needed to start.
        assertFalse(OpenGLRenderer.player.alive);
        assertEquals(0, OpenGLRenderer.player.yPos, 0);
        assertEquals(0.5, OpenGLRenderer.cameraPos, 0);
        assertEquals(0, OpenGLRenderer.score);
        assertEquals(0, OpenGLRenderer.rScore);
        assertFalse(OpenGLRenderer.started);
        assertEquals(0.0125, OpenGLRenderer.player.gravity, 0);
        tap();
        assertTrue(OpenGLRenderer.player.alive);
    }

    @Test
    public void tapDuringAFrameResetsOnlyAfterTheFrame() throws InterruptedException {
        CountDownLatch inFrame = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        // Holds the GL thread inside the first frame drawn after the death.
        OpenGLRenderer.player = new Player() {
            @Override
            public void Update() {
                // Dead with yPos not 0 marks a death not yet reset; after the reset yPos is 0, so
                // later frames pass straight through.
                if (!alive && yPos != 0) {
                    inFrame.countDown();
                    try {
                        release.await();
                    } catch (InterruptedException e) {
                        throw new RuntimeException(e);
                    }
                }
                super.Update();
            }
        };
        tap();
        playUntilDeath();
        Thread glThread = new Thread(() -> renderer.onDrawFrame(null));
        glThread.start();
        inFrame.await();
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 540, 960, 0);
        // onTouchEvent runs on a second thread so it can arrive while the frame is held.
        Thread uiThread = new Thread(() -> activity.onTouchEvent(down));
        uiThread.start();
        // Waits until the touch thread blocks or ends; if it ends, the reset has already happened
        // and the next assertion fails.
        while (uiThread.isAlive() && uiThread.getState() != Thread.State.BLOCKED) {
            Thread.yield();
        }
        // The frame is still held, so the reset must not have happened yet.
        assertTrue(OpenGLRenderer.player.yPos != 0);
        release.countDown();
        glThread.join();
        uiThread.join();
        // Once both threads have finished, the reset has applied.
        assertEquals(0, OpenGLRenderer.player.yPos, 0);
        assertEquals(0.5, OpenGLRenderer.cameraPos, 0);
    }

    @Test
    public void everySecondResetShowsTheInterstitial() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            for (int reset = 1; reset <= 4; reset++) {
                tap();
                playUntilDeath();
                tap();
                // A limit of -1 keeps trailing empty pieces, so the piece count minus one is the
                // number of times the word appears.
                int shown = printed.toString().split("interstitial", -1).length - 1;
                // Integer division: resets 1 to 4 expect 0, 1, 1 and 2 shows.
                assertEquals(reset / 2, shown);
            }
        } finally {
            System.setOut(out);
        }
    }

    @Test
    @Config(shadows = RecordingGLSurfaceView.class)
    public void pauseAndResumeReachTheViewAndLeaveTheGamePlayable() {
        RecordingGLSurfaceView.calls.clear();
        // Pause and then resume must reach the view in that order, and the first frame of a run
        // must then behave as it does after launch.
        controller.pause().resume();
        assertEquals(Arrays.asList("pause", "resume"), RecordingGLSurfaceView.calls);
        tap();
        frames(1);
        assertTrue(OpenGLRenderer.player.alive);
        assertEquals(0.025, OpenGLRenderer.player.yPos, 1e-9);
    }

    @Test
    public void scoreWithEveryDigitIsDrawn() {
        // 1234567890 holds each digit 0 to 9 once.
        OpenGLRenderer.rScore = 1234567890;
        // A digit without its mesh or renderer throws here.
        frames(1);
    }

    @Test
    public void gapCoversTheSquareOnlyWhenItSpansBothEdges() {
        assertFalse(renderer.hit(0, 0.2f));
        assertFalse(renderer.hit(0.3f, 0.5f));
        assertTrue(renderer.hit(0.5f, 0.3f));
        assertTrue(renderer.hit(-0.5f, 0.3f));
        // Gaps of 0.2 at 0 and 0.5 at 0.3 give no hit, while 0.3 at 0.5 or -0.5, and 0.1 at 0, do.
        assertTrue(renderer.hit(0, 0.1f));
    }

    @Test
    public void gapNarrowsWithScoreAndMovesAsATriangleWave() {
        // About 0.0833 narrower for each point: 0.5333 at score 0 and 0.3667 at score 2.
        assertEquals(0.5333f, renderer.holeSize(0), 1e-4);
        assertEquals(0.3667f, renderer.holeSize(2), 1e-4);
        assertEquals(-1f, renderer.getRot(0, 0), 1e-5);
        assertEquals(0.5f, renderer.getRot(150, 0), 1e-5);
        assertEquals(0f, renderer.getRot(300, 0), 1e-5);
        OpenGLRenderer.score = 10;
        // At score 10 the speed doubles to 0.02, so frame 100 goes as far as frame 200 would at
        // score 0.
        assertEquals(1f, renderer.getRot(100, 0), 1e-5);
    }

    @Test
    public void wrapAngleMapsNegativeAnglesIntoOneTurn() {
        // Whole turns are added or removed: -0.5π gains 2π to become 1.5π, and 4.5π loses 4π to
        // become 0.5π.
        assertEquals(1.5 * Math.PI, MainActivity.wrapAngle(-0.5 * Math.PI), 1e-12);
        assertEquals(0.5 * Math.PI, MainActivity.wrapAngle(4.5 * Math.PI), 1e-12);
    }

    @Test
    public void objFacesIndexFromTheFirstVertexAndEndAtTheFirstOtherLine() {
        Triangle2D[] tris = OBJUtil.objToTris(new String[] {"# header", "o Mesh",
                "v 0 0 0", "v 1 0 0", "v 0 1 0", "vn 0 0 1",
                "f 3//1 1//1 2//1", "s off", "f 1//1 2//1 3//1"});
        // Reading stops at the s line, so the second face is dropped. Indices count from 1, so
        // face 3 1 2 puts (0,1) first and (1,0) last.
        assertEquals(1, tris.length);
        assertEquals(0f, tris[0].v1.X, 0);
        assertEquals(1f, tris[0].v1.Y, 0);
        assertEquals(1f, tris[0].v3.X, 0);
    }
}
