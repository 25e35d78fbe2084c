/*
 * Runs one RenderThread for each life of the surface: surfaceCreated starts a new one, and
 * surfaceDestroyed stops it and waits for it to end. render hands each frame's canvas and time
 * step to the RenderCallback given at construction.
 */
package app.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * A surface drawn by its own RenderThread while the surface exists.
 */
public class RenderView extends SurfaceView implements SurfaceHolder.Callback {
    static final Object renderLock = new Object();
    boolean renderEnabled = true;
    private final RenderCallback renderCallback;
    RenderThread renderThread;

    public RenderView(Context context, RenderCallback renderCallback) {
        super(context);
        this.renderCallback = renderCallback;
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A fresh thread is made on every surfaceCreated, since a Java thread that has ended
        // cannot be started again.
        renderThread = new RenderThread(this);
        renderThread.setRun(true);
        renderThread.start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        renderThread.setRun(false);
        renderThread.finished = true;
        try {
            // join blocks the caller until the render thread has ended, so surfaceDestroyed
            // returns only after that; if interrupted, the interrupt flag is set again rather than
            // lost.
            renderThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    void doDrawBackground(Canvas canvas) {
        canvas.drawColor(Color.WHITE);
    }

    void render(Canvas canvas, long dt) {
        renderCallback.onRender(canvas, dt);
    }
}
