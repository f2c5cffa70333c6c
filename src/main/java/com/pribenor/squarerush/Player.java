/*
 * Tracks the player's height and velocity. While alive, Update applies the velocity and raises it
 * by 0.001 a frame until it reaches gravity. Falling below screen y 0 pushes cameraPos up so the
 * player stays there.
 */
package com.pribenor.squarerush;

public class Player {
    public double yPos;
    public double plAccel;
    public double gravity;
    public boolean alive;
    public Player() {
        yPos = 0;
        plAccel = -0.025;
        gravity = 0.0125;
        alive = false;
    }
    public void Render() {
        if(alive || yPos == 0) {
            Square.Render(0.15f, 0.0f, (float) (yPos + OpenGLRenderer.cameraPos));
        }
    }
    public void Update() {
        if(alive) {
            yPos -= plAccel;
            if (plAccel < gravity) {
                plAccel += 0.001;
            }
        }
        // This sets cameraPos to -yPos, so yPos + cameraPos becomes 0.
        if(yPos <= -OpenGLRenderer.cameraPos) {
            OpenGLRenderer.cameraPos -= (yPos-(-OpenGLRenderer.cameraPos));
        }
    }
    public void Reset() {
        OpenGLRenderer.cameraPos = 0.5;
        yPos = 0;
        plAccel = -0.025;
    }
    public void Die() {
        alive = false;
        OpenGLRenderer.color = 1;
    }
}
