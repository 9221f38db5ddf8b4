/*
 * Builds a new ContextService on each get call. Three providers are cast to their concrete
 * provider types and read through their getters, and the fourth supplies the handler through get.
 * Passing providers of other types causes a ClassCastException.
 */
package unnamed;

public final class ContextServiceFactory implements ValueFactory {
    public final ValueProvider contextProvider;
    public final ValueProvider configProvider;
    public final ValueProvider stateProvider;
    public final ValueProvider handlerProvider;

    public ContextServiceFactory(final ValueProvider contextProvider, final ValueProvider configProvider, final ValueProvider stateProvider, final ValueProvider handlerProvider) {
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
        this.stateProvider = stateProvider;
        this.handlerProvider = handlerProvider;
    }

    @Override
    public final Object get() {
        return new ContextService(((AppContextProvider) contextProvider).getContext(), ((ServiceConfigProvider) configProvider).getConfig(), ((ServiceStateProvider) stateProvider).getState(), (ServiceHandler) handlerProvider.get());
    }
}
