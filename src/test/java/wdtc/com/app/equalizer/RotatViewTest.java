/*
 * Turns a RotatView with a simulated finger and checks three things: reported degrees stay inside
 * the arc, onChangeFinished fires once per lift but never from setDegree, and getDeta_degree maps
 * degrees to a fraction. The knob is measured and laid out at 200 × 200, so Touch.turn has a real
 * centre to aim at.
 */
package wdtc.com.app.equalizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RotatViewTest {
    @Test
    public void aFingerTurnsTheKnobWithinItsArc() {
        RotatView knob = new RotatView(RuntimeEnvironment.getApplication(), null);
        knob.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        knob.layout(0, 0, 200, 200);
        // With arc 45, the usable range runs from 45 to 315 degrees. That leaves a 90-degree dead
        // zone centred on the bottom at 0.
        knob.setArc(45);
        final List<Float> changes = new ArrayList<>();
        final List<Float> finished = new ArrayList<>();
        knob.setOnChangeListener(new RotatView.RotatViewChangeListener() {
            @Override
            public void onChange(float degree) {
                changes.add(degree);
            }

            @Override
            public void onChangeFinished(float degree) {
                finished.add(degree);
            }
        });
        // Left, top, right, then into the dead zone either side of the bottom.
        Touch.turn(knob, 90, 180, 270, 350, 10);
        // The press itself reports nothing, so the five moves give exactly five changes.
        assertEquals(5, changes.size());
        assertEquals(90, changes.get(0), 0.5);
        assertEquals(180, changes.get(1), 0.5);
        assertEquals(270, changes.get(2), 0.5);
        // 350 lies in the dead zone next to 315 and is clamped to 315 exactly, and 10 is clamped
        // to 45.
        assertEquals(315, changes.get(3), 0.01);
        assertEquals(45, changes.get(4), 0.01);
        for (float degree : changes) {
            assertTrue(degree >= 45 && degree <= 315);
        }
        assertEquals(1, finished.size());
        // The last reported degree was 45, the start of the range, so the fraction is 0.
        assertEquals(0f, knob.getDeta_degree(), 0.0001);
        knob.setDegree(315);
        assertEquals(1f, knob.getDeta_degree(), 0.0001);
        knob.setDegree(180);
        // (180 − 45) / (315 − 45) = 135 / 270 = 0.5.
        assertEquals(0.5f, knob.getDeta_degree(), 0.0001);
        // setDegree moved the knob twice without calling onChangeFinished.
        assertEquals(1, finished.size());
    }
}
