/*
 * setDegree stores the angle and invalidates the view. onDraw then limits the ImageView's normal
 * drawing to a pie slice swept by that angle, and restores the canvas afterwards.
 */
package wdtc.com.app.equalizer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A level arc: shows its image only within the sector from the bottom, clockwise, to its degree,
 * measured as RotatView measures. 360 shows the whole image.
 */
public class ArcProgressView extends ImageView {
    private final Path sector = new Path();
    private final RectF bounds = new RectF();
    private float degree;

    public ArcProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDegree(float degree) {
        this.degree = degree;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // At 360 or more no clip is built, so the image draws whole.
        if (degree >= 360f) {
            super.onDraw(canvas);
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // 1.5 times the larger half-size reaches past every corner, since a corner lies at most
        // about 1.414 times it from the centre, so the slice covers the view fully within its
        // angle.
        float radius = Math.max(cx, cy) * 1.5f;
        sector.reset();
        // Starting at the centre and closing back to it makes a pie slice rather than a chord.
        sector.moveTo(cx, cy);
        // Canvas angles start at 3 o'clock; the bottom is 90.
        bounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // Sweeping clockwise from 90 matches RotatView: degree 90 puts the slice's edge at 9
        // o'clock, where RotatView also reads 90.
        sector.arcTo(bounds, 90f, degree);
        sector.close();
        // save and restore keep the clip to this draw, so later drawing on the same canvas is not
        // clipped.
        canvas.save();
        canvas.clipPath(sector);
        super.onDraw(canvas);
        canvas.restore();
    }
}
