/*
 * Checks that the shared DefaultExtractorsFactory returns a one-element array holding a new
 * DefaultExtractor on every call. This holds both without arguments and for a URI with empty
 * headers, so no two callers ever get the same extractor.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DefaultExtractorsFactoryTest {

    @Test
    public void createsNewExtractorsOnEachCall() {
        DefaultExtractorsFactory factory = DefaultExtractorsFactory.INSTANCE;
        Extractor[] first = factory.createExtractors();
        Extractor[] second = factory.createExtractors();
        Extractor[] forUri = factory.createExtractorsFor(Uri.parse("file:///sdcard/clip.ts"), Collections.emptyMap());
        assertEquals(1, first.length);
        assertEquals(1, forUri.length);
        assertTrue(first[0] instanceof DefaultExtractor && forUri[0] instanceof DefaultExtractor);
        // Each call makes a new instance, so state from one extraction cannot reach another.
        assertNotSame(first[0], second[0]);
        assertNotSame(first[0], forUri[0]);
    }
}
