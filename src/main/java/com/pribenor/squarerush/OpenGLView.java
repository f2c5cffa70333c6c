package com.pribenor.squarerush;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

public class OpenGLView extends GLSurfaceView {
    final OpenGLRenderer renderer = new OpenGLRenderer();

    public OpenGLView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Renderer2D's shaders are OpenGL ES 2.0.
        setEGLContextClientVersion(2);
        // Square builds its static renderer only once, so the context must outlive a pause.
        setPreserveEGLContextOnPause(true);
        setRenderer(renderer);
    }
}
