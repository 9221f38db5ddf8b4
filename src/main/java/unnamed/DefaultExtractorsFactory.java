package unnamed;

import android.net.Uri;

import java.util.Map;

/**
 * Shared factory whose createExtractors returns one DefaultExtractor; creation for a URI and map
 * is delegated to ExtractorsFactorySupport with this factory.
 */
public final class DefaultExtractorsFactory implements ExtractorsFactory {

    public static final DefaultExtractorsFactory INSTANCE = new DefaultExtractorsFactory();

    @Override
    public final Extractor[] createExtractorsFor(final Uri uri, final Map map) {
        return ExtractorsFactorySupport.createExtractorsFor(this, uri, map);
    }

    @Override
    public final Extractor[] createExtractors() {
        // A new array and extractor on each call, so callers never share extractor state.
        return new Extractor[] {
            new DefaultExtractor(),
        };
    }
}
