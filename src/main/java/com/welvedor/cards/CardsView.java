/*
 * Creates an OpenGL ES 2.0 surface that draws only on request and hands the GL thread's three
 * callbacks to CARDSLib in the order the thread calls them: creation calls initGL with the device
 * language, each size change calls setGLDimensions and then raises m_dimensionsReady, and every
 * frame calls step.
 */
package com.welvedor.cards;

import android.content.Context;
import android.opengl.GLSurfaceView;

import java.util.Locale;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The GL view that the engine draws into. It renders when CARDSLib.requestRender asks for it.
 */
public class CardsView extends GLSurfaceView {
    public final CardsRenderer renderer;

    public CardsView(Context context, CARDSLib cardsLib) {
        super(context);
        // Must come before setRenderer, because the renderer's context is created with this client
        // version.
        setEGLContextClientVersion(2);
        renderer = new CardsRenderer(cardsLib);
        setRenderer(renderer);
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    /**
     * Hands the GL thread's callbacks to the engine. m_dimensionsReady stays false until the engine
     * knows the surface size.
     */
    public static class CardsRenderer implements GLSurfaceView.Renderer {
        private final CARDSLib mCardsLib;
        public volatile boolean m_dimensionsReady = false;

        CardsRenderer(CARDSLib cardsLib) {
            mCardsLib = cardsLib;
        }

        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            mCardsLib.initGL(Locale.getDefault().getLanguage());
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            mCardsLib.setGLDimensions(width, height);
            // Raised only after setGLDimensions returns, so a reader on another thread sees true
            // only once the engine holds the size; volatile makes that write visible there.
            m_dimensionsReady = true;
        }

        @Override
        public void onDrawFrame(GL10 gl) {
            mCardsLib.step();
        }
    }
}
