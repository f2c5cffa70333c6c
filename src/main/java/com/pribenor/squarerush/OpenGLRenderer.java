/*
 * Steps and draws the game once a frame: a falling square passes two upward-scrolling white bands,
 * each with a black gap swinging side to side. Its static fields hold the round's state, which
 * Player and MainActivity's tap handler also change under the lock onDrawFrame holds. Each frame
 * updates the player, tests gap collisions and recycles bands, then draws.
 */
package com.pribenor.squarerush;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.pribenor.squarerush.numbers.Numbers;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class OpenGLRenderer implements GLSurfaceView.Renderer {
    public static float ratio = 1;
    public static double cameraPos = 0.5;
    public static Player player;
    float pf = 0;
    float ps = 0;
    public static Renderer2D logoRenderer;
    public static int frame;
    public static int rScore;
    public static boolean started;
    public static int score;
    public static float color;

    public void onSurfaceCreated(GL10 unused, EGLConfig config) {
        GLES20.glClearColor(0f, 0f, 0f, 1.0f);
        player = new Player();
        new logo();
        logoRenderer = new Renderer2D(logo.getTriData());
        logoRenderer.color = new float[] {0, 0, 0, 1};
    }

    public void onSurfaceChanged(GL10 unused, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        ratio = (float) width / height;

        Numbers.SetUpNumbers(ratio);
    }

    public synchronized void onDrawFrame(GL10 unused) {
        GLES20.glClear(GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_COLOR_BUFFER_BIT);
        player.Update();
        if(!started) {
            // The upper band sits at screen y = cameraPos - 2, so from cameraPos 1.85 to 2.0 it
            // overlaps the player's row at y 0. The value 0.15 is the band's half height.
            if (cameraPos >= 1.85 && hit(getRot(frame,pf),holeSize(rScore)) && player.yPos+cameraPos <=0 && player.alive) {
                player.Die();
            }
            if (cameraPos >= 2.0) {
                pf = getRot(frame,pf);
                started = true;
                rScore++;
            }
        }
        // After the first band, rScore runs one ahead of score, so holeSize(rScore) here matches
        // holeSize(score + 1) drawn for the lower band.
        if (cameraPos >= 2.85 && hit(getRot(frame,ps),holeSize(rScore)) && player.yPos+cameraPos <=0 && player.alive) {
            player.Die();
        }
        // Past 3.0 everything shifts by one unit and the player's screen position stays put. The
        // lower band becomes the upper one with its current swing frozen into pf. ps gets a random
        // phase in [0, 2).
        if (cameraPos >= 3.0) {
            player.yPos += 1;
            cameraPos -= 1;
            pf = getRot(frame,ps);
            rScore++;
            score++;
            player.gravity += 0.001;
            ps = (float) Math.random() * 2f;
        }
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        Rect.Render(1, 0.15f, 0, (float) (cameraPos - 2), true);
        Rect.Render(holeSize(score), 0.15f, (started ? pf : getRot(frame,pf)), (float) (cameraPos - 2), false);

        Rect.Render(1, 0.15f, 0, (float) (cameraPos - 3), true);
        Rect.Render(holeSize(score + 1), 0.15f, getRot(frame, ps), (float) (cameraPos - 3), false);
        player.Render();
        // The shader multiplies y by ratio, so a y scale of 1/ratio cancels it and the unit square
        // fills the screen. Alpha is the fading death flash.
        Square.squareRenderer.scaling = new float[] {1 ,1/ratio};
        Square.squareRenderer.translation = new float[] {0 ,0};
        Square.squareRenderer.color = new float[] {1, 1, 1, color};
        Square.squareRenderer.draw();
        GLES20.glDisable(GLES20.GL_BLEND);
        Numbers.drawNumber(rScore, 0, 0.8f, 0.15f, Numbers.numDrawStyle.DRAW_CENTER);
        if(frame<120) {
            Square.squareRenderer.scaling = new float[] {1 ,1/ratio};
            Square.squareRenderer.translation = new float[] {0 ,0};
            Square.squareRenderer.color = new float[] {1, 1, 1, 1};
            Square.squareRenderer.draw();
            logoRenderer.ratio = ratio;
            logoRenderer.draw();
        }
        GLES20.glEnable(GLES20.GL_BLEND);
        if(color != 0) color -= 0.05f;
        frame++;
    }

    /**
     * Triangle wave in [-1, 1]. With start 0 and score 0, f 150 gives 1.5, so 0.5; f 300 gives
     * 3.0, folded to 1.0, so 0.
     */
    public float getRot(int f,float start) {
        float curr = (start+f*(0.001f*score+0.01f))%4f;
        if(curr>2) {
            curr = 4 - curr;
        }
        curr--;
        return curr;
    }

    public static int loadShader(int type, String shaderCode) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, shaderCode);
        GLES20.glCompileShader(shader);

        return shader;
    }
    /**
     * True unless the gap, angle ± holesize, fully covers the player's x range of ±0.15.
     */
    public boolean hit(float angle, float holesize) {
        return !(angle-holesize < -0.15 && angle+holesize > 0.15);
    }
    /**
     * Shrinks toward 0.2 as sc grows: 0 gives about 0.533 and 2 gives about 0.367.
     */
    public float holeSize(int sc) {
        return (1/((sc/2f)+1))/3f+0.2f;
    }
}
