/*
 * Reads tap frames and a frame count from system properties, starts MainActivity, and drives the
 * renderer's surface callbacks and onDrawFrame itself. It prints a line whenever the game resets,
 * a run starts, rScore changes or the square dies.
 */
package com.pribenor.squarerush;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashSet;
import java.util.Set;

/**
 * The start: runs the game under Robolectric, which has no GL, so this plays the GL thread's part.
 * Taps land at the frames listed in -Dtaps; -Dframes frames are drawn. Surefire's default patterns
 * leave this class out of `mvn test`.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {

    @Test
    public void play() {
        Set<Integer> taps = new HashSet<>();
        for (String frame : System.getProperty("taps", "").split(",")) {
            // Blank entries are skipped, so an unset property or a trailing comma adds no tap; a
            // non-number throws NumberFormatException.
            if (!frame.trim().isEmpty()) {
                taps.add(Integer.parseInt(frame.trim()));
            }
        }
        // Falls back to 900 when frames is unset or not a number.
        int frames = Integer.getInteger("frames", 900);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        OpenGLRenderer renderer = ReflectionHelpers.getField(activity.findViewById(R.id.openGLView), "mRenderer");
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 1080, 1920);

        // The player is read once, so events are seen only while the static field still holds this
        // object.
        Player player = OpenGLRenderer.player;
        int shown = OpenGLRenderer.rScore;
        for (int frame = 0; frame < frames; frame++) {
            // The state is taken before the tap, because a tap can change alive or yPos before the
            // frame is drawn.
            boolean wasAlive = player.alive;
            // Dead with yPos not 0 means a death that has not yet been reset.
            boolean wasDead = !player.alive && player.yPos != 0;
            if (taps.contains(frame)) {
                // The tap lands before that frame is drawn.
                activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 540, 960, 0));
            }
            renderer.onDrawFrame(null);
            if (wasDead && player.yPos == 0) {
                System.out.println("frame " + frame + ": the game resets");
            }
            if (!wasAlive && player.alive) {
                System.out.println("frame " + frame + ": the run starts");
            }
            if (OpenGLRenderer.rScore != shown) {
                shown = OpenGLRenderer.rScore;
                System.out.println("frame " + frame + ": score " + shown);
            }
            if (wasAlive && !player.alive) {
                System.out.println("frame " + frame + ": the square dies");
            }
        }
        // A closing summary of frames drawn and the final rScore.
        System.out.println(frames + " frames, score " + OpenGLRenderer.rScore);
    }
}
