/*
 * A plain SeekBar subclass that adds only the two-argument constructor used by layout inflation.
 */
package wdtc.com.app.equalizer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/** The equalizer's bass and 3D seekbars. */
public class MySeekbar extends SeekBar {
    public MySeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
