/*
 * Runs a drawing loop for a RenderView, which it holds only weakly so the view can still be
 * collected. Each pass takes RenderView.renderLock, blocks while paused, and when running draws
 * the background plus, if renderEnabled, a frame timed from loop start, then posts the canvas. The
 * finished, paused and running flags are plain fields set from outside; finished ends the loop and
 * setRun starts or stops drawing.
 */
package app.util;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

import java.lang.ref.WeakReference;

import app.codec.PayloadDecoder;

/**
 * 异步渲染线程
 */
class RenderThread extends Thread {
    private WeakReference<RenderView> renderViewRef;
    boolean running = false;
    boolean finished = false;
    boolean paused = false;
    private static final long FRAME_DELAY_MS = 16;    //60帧/秒

    public RenderThread(RenderView renderView) {
        // The thread name comes from PayloadDecoder.
        super(PayloadDecoder.decodePayload(""));
        renderViewRef = new WeakReference<>(renderView);

    }

    private SurfaceHolder getSurfaceHolder() {
        return (getRenderView() != null) ? getRenderView().getHolder() : null;
    }

    private RenderView getRenderView() {
        return renderViewRef.get();
    }

    @Override
    public void run() {
        long start = System.currentTimeMillis();

        // The loop only exits when finished becomes true; a stopped but unfinished thread keeps
        // waking every frame delay.
        while (!finished) {
            synchronized (RenderView.renderLock) {
                while (paused) {
                    try {
                        // wait() releases renderLock while paused, so other threads can take it,
                        // and the loop rechecks paused after each wakeup.
                        RenderView.renderLock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                if (running) {
                    if ((getSurfaceHolder() != null) && (getRenderView() != null)) {
                        Canvas canvas = getSurfaceHolder().lockCanvas();
                        if (canvas != null) {
                            //do background render
                            getRenderView().doDrawBackground(canvas);

                            if (getRenderView().renderEnabled) {
                                // gameTime counts milliseconds since run() began, not since the
                                // previous frame, so render receives an elapsed total.
                                long gameTime = System.currentTimeMillis() - start;
                                getRenderView().render(canvas, gameTime);
                            }
                            getSurfaceHolder().unlockCanvasAndPost(canvas);

                        }
                    } else {
                        // Once the view has been collected or has no holder, drawing stops until
                        // setRun(true) is called again.
                        running = false;
                    }
                }
            }
            try {
                // Sleeping outside the lock lets other threads take renderLock between frames; 16
                // ms plus drawing time caps the rate near 62 frames per second.
                Thread.sleep(FRAME_DELAY_MS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public void setRun(boolean running) {
        this.running = running;
    }
}
