/*
 * Checks small provider classes. StringProvider returns its supplier's value and throws
 * NullPointerException when that value is null, and NullProvider gives null. ContextServiceFactory
 * builds a ContextService from its four providers: context, config, state taken from a
 * SharedStateHolder, and handler.
 */
package unnamed;

import static org.junit.Assert.*;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProvidersTest {
    @Test
    public void stringAndNullProviders() {
        assertEquals("s", new StringProvider(() -> "s").get());
        assertThrows(NullPointerException.class, () -> new StringProvider(() -> null).get());
        assertNull(new NullProvider().get());
    }

    @Test
    public void contextServiceFactoryBuildsNewServiceFromItsProvidersOnEachGet() {
        Context context = RuntimeEnvironment.getApplication();
        Object config = new Object();
        SharedStateHolder holder = new SharedStateHolder();
        ServiceHandler handler = new ServiceHandler();
        ContextServiceFactory factory = new ContextServiceFactory(new AppContextProvider(context),
                new ServiceConfigProvider(config), new ServiceStateProvider(holder), () -> handler);
        ContextService service = (ContextService) factory.get();
        assertSame(context, service.context);
        assertSame(config, service.config);
        // ServiceStateProvider hands over the holder's state field itself, as assertSame shows.
        assertSame(holder.state, service.state);
        assertSame(handler, service.handler);
        // Every get builds a new service, but the parts are still the objects the providers
        // return.
        assertNotSame(service, factory.get());
    }
}
