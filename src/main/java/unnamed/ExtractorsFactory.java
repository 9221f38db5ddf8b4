/*
 * Implementers only supply createExtractors; the uri-aware variant falls back to that same array.
 */
package unnamed;

import android.net.Uri;

import java.util.Map;

/**
 * Creates the extractors to try on a stream.
 */
public interface ExtractorsFactory {

    Extractor[] createExtractors();

    default Extractor[] createExtractorsFor(Uri uri, Map responseHeaders) {
        return ExtractorsFactorySupport.createExtractorsFor(this, uri, responseHeaders);
    }
}
