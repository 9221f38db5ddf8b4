/*
 * Holds the body of ExtractorsFactory's default method, so an implementer that overrides
 * createExtractorsFor can still call it to get the plain array.
 */
package unnamed;

import android.net.Uri;

import java.util.Map;

/**
 * The default behaviour of ExtractorsFactory.createExtractorsFor.
 */
public final class ExtractorsFactorySupport {

    /** The uri and headers are not used: this returns factory.createExtractors(). */
    public static Extractor[] createExtractorsFor(ExtractorsFactory factory, Uri uri, Map responseHeaders) {
        return factory.createExtractors();
    }
}
