/*
 * Sends synthetic MotionEvents to views. turn places the finger on a circle around the view's
 * centre at the given degrees, and drag slides along a bar's horizontal midline. Each event is
 * obtained, dispatched and recycled straight away, so no MotionEvent is kept after send returns.
 */
package wdtc.com.app.equalizer;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

/** Touch gestures for tests: a knob turned to some degrees, a seekbar dragged along its width. */
public final class Touch {
    private Touch() {
    }

    private static void send(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The down time and the event time are both now, and the last argument is an empty meta
        // state.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Presses the knob, moves the finger to each degree in turn, and lifts it. */
    public static void turn(View knob, float... degrees) {
        float cx = knob.getWidth() / 2f;
        float cy = knob.getHeight() / 2f;
        // The press lands at degree 0, straight below the centre, half a radius away.
        send(knob, MotionEvent.ACTION_DOWN, cx, cy + cy / 2);
        float x = cx, y = cy;
        for (float degree : degrees) {
            double angle = Math.toRadians(degree);
            // Degrees run from the bottom through the left (90), the top (180) and the right
            // (270), on a circle of half the centre offset. For a 200 × 200 view, 90 gives (50,
            // 100) and 180 gives (100, 50).
            x = cx - (float) Math.sin(angle) * cx / 2;
            y = cy + (float) Math.cos(angle) * cy / 2;
            send(knob, MotionEvent.ACTION_MOVE, x, y);
        }
        // The lift comes where the last move ended, or at the centre when no degrees are given.
        send(knob, MotionEvent.ACTION_UP, x, y);
        // Runs what the view posted to the main looper, so its listeners have fired before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses the bar at one fraction of its width, drags to the other, and lifts (when lift). */
    public static void drag(View bar, float from, float to, boolean lift) {
        float y = bar.getHeight() / 2f;
        send(bar, MotionEvent.ACTION_DOWN, bar.getWidth() * from, y);
        // A move to the midpoint gives the bar a step between the press and the final position.
        send(bar, MotionEvent.ACTION_MOVE, bar.getWidth() * (from + to) / 2, y);
        send(bar, MotionEvent.ACTION_MOVE, bar.getWidth() * to, y);
        // Leaving the finger down lets a test check the state while the control is still moving,
        // and then finish with another drag that lifts.
        if (lift) {
            send(bar, MotionEvent.ACTION_UP, bar.getWidth() * to, y);
        }
    }
}
