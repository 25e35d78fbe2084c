/*
 * Drawing hook that receives a Canvas and an elapsed time dt as a long.
 */
package app.util;

import android.graphics.Canvas;

public interface RenderCallback {

    void onRender(Canvas canvas, long dt);
}
