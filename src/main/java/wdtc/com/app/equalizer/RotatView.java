/*
 * Turns each finger move into an angle around the view's centre, clamps it into the allowed range,
 * stores it and redraws, telling the listener of every move and of the lift. onDraw turns the same
 * angle back into a pointer on a dark disc.
 */
package wdtc.com.app.equalizer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A volume knob. Degrees run clockwise from the bottom of the knob; setArc(a) leaves a dead zone
 * of a degrees either side of the bottom, so a finger turns it from a to 360 - a.
 */
public class RotatView extends View {
    public interface RotatViewChangeListener {
        void onChange(float degree);

        void onChangeFinished(float degree);
    }

    private final Paint discPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Defaults to 0, which leaves the whole circle free to turn.
     */
    private int arc;
    private float degree;
    private RotatViewChangeListener listener;

    public RotatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        discPaint.setColor(Color.DKGRAY);
        pointerPaint.setColor(Color.WHITE);
        pointerPaint.setStrokeWidth(6f);
        pointerPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setArc(int arc) {
        this.arc = arc;
    }

    /** Moves the knob from code and redraws it; the listener is not called. */
    public void setDegree(float degree) {
        this.degree = degree;
        invalidate();
    }

    public float getDegree() {
        return degree;
    }

    /** Where the knob stands within its range, from 0 at a to 1 at 360 - a. */
    public float getDeta_degree() {
        // For example, arc 30 and degree 195 give (195 - 30) / 300 = 0.55. arc must stay below
        // 180, or the divisor reaches zero.
        return (degree - arc) / (360f - 2 * arc);
    }

    public void setOnChangeListener(RotatViewChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true for the down event claims the gesture, so the view keeps
                // receiving the move and up events that follow.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - getWidth() / 2f;
                float dy = event.getY() - getHeight() / 2f;
                // atan2(-dx, dy) gives 0 straight below the centre, 90 to the left, 270 (as -90)
                // to the right and ±180 above, so angles grow clockwise on screen; negatives are
                // shifted into 0 to 360.
                float touched = (float) Math.toDegrees(Math.atan2(-dx, dy));
                if (touched < 0) {
                    touched += 360f;
                }
                // With arc 30, a touch at 10 pins the knob at 30 and a touch at 350 pins it at
                // 330.
                setDegree(Math.max(arc, Math.min(360f - arc, touched)));
                if (listener != null) {
                    listener.onChange(degree);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Fires on lift with the last stored degree, even when no move happened. A
                // cancelled gesture falls to the default branch, so it reaches no listener method.
                if (listener != null) {
                    listener.onChangeFinished(degree);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // 0.7 of the smaller half-size keeps the disc inside the view with a margin.
        float radius = Math.min(cx, cy) * 0.7f;
        canvas.drawCircle(cx, cy, radius, discPaint);
        double angle = Math.toRadians(degree);
        // The end uses -sin and +cos, the inverse of the touch mapping, so the pointer lands where
        // the finger was: degree 0 points straight down.
        canvas.drawLine(cx, cy, cx - (float) Math.sin(angle) * radius, cy + (float) Math.cos(angle) * radius, pointerPaint);
    }
}
