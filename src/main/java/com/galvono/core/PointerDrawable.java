/*
 * Draws a filled arrow pointing down, scaled to the drawable's bounds and painted with the
 * inherited paint. The path is kept in pointerPath and reused for as long as the width and height
 * stay the same.
 */
package com.galvono.core;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;

import androidx.annotation.NonNull;

public class PointerDrawable extends BaseDrawable {
    /**
     * These start at 0, so bounds of 0 by 0 never build the path and nothing visible is drawn.
     */
    public int cachedWidth = 0;
    public int cachedHeight = 0;
    public Path pointerPath = new Path();

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        int width = bounds.width();
        int height = bounds.height();
        // The path is rebuilt only when the bounds change
        if (this.cachedWidth != width || this.cachedHeight != height) {
            // The stem width is 30/225 of the width, using integer division. For a width of 225 it
            // is 30, giving f of about 21.2 and f2 of about 42.4. f is the 45-degree offset of a
            // stroke that is i thick, and f2 is that stroke's vertical length.
            int i = (width * 30) / 225;
            float f = i * 0.70710677f;
            float f2 = i / 0.70710677f;
            this.pointerPath.reset();
            // The outline starts at the bottom-centre tip and runs up the left edge of the head.
            // It then climbs the left side of the stem to the top, comes back down the right side,
            // and ends at the right edge of the head.
            this.pointerPath.moveTo(width / 2.0f, height);
            this.pointerPath.lineTo(0.0f, height / 2.0f);
            this.pointerPath.lineTo(f, (height / 2.0f) - f);
            this.pointerPath.lineTo((width / 2.0f) - (i / 2.0f), (height - f2) - (i / 2.0f));
            this.pointerPath.lineTo((width / 2.0f) - (i / 2.0f), 0.0f);
            this.pointerPath.lineTo((width / 2.0f) + (i / 2.0f), 0.0f);
            this.pointerPath.lineTo((width / 2.0f) + (i / 2.0f), (height - f2) - (i / 2.0f));
            this.pointerPath.lineTo(width - f, (height / 2.0f) - f);
            this.pointerPath.lineTo(width, height / 2.0f);
            this.pointerPath.close();
            this.cachedWidth = width;
            this.cachedHeight = height;
        }
        // The path is drawn on every call, even when it was reused.
        canvas.drawPath(this.pointerPath, this.paint);
    }
}
