package unnamed;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A helper class for management of a menu host's menu. Routes menu creation
 * and menu item selection events to the registered {@link MenuItemProvider}
 * delegates.
 */
public class MenuHostHelper {
    /**
     * Copy-on-write lets providers be added or removed during a dispatch loop. Each loop runs over
     * a snapshot of the list.
     */
    public final CopyOnWriteArrayList<MenuItemProvider> menuProviders =
            new CopyOnWriteArrayList<>();


    public final Map<MenuItemProvider, Object> menuProviderStates = new HashMap<>();

    public final Runnable invalidateMenu;

    /**
     * Construct a {@code MenuHostHelper} that can be used to extend support for
     * menus in the containing object
     *
     * @param invalidateMenu runnable used to invalidate the menu
     */
    public MenuHostHelper(Runnable invalidateMenu) {
        this.invalidateMenu = invalidateMenu;
    }

    /**
     * Lets every registered {@link MenuItemProvider} add its items to the menu.
     *
     * @param menu the menu to populate
     * @param menuInflater inflater used to inflate menu resources
     */
    public void onCreateMenu(Menu menu, MenuInflater menuInflater) {
        // Providers add their items in registration order.
        for (MenuItemProvider menuProvider : menuProviders) {
            menuProvider.createMenu(menu, menuInflater);
        }
    }


    /**
     * Dispatches a menu item selection to the registered providers.
     *
     * @param menuItem The MenuItem that was invoked.
     * @return true if a provider handled the item, false otherwise.
     */
    public boolean onMenuItemSelected(MenuItem menuItem) {
        // The first provider that returns true stops dispatch, and later providers never see the
        // item.
        for (MenuItemProvider menuProvider : menuProviders) {
            if (menuProvider.handleMenuItem(menuItem)) {
                return true;
            }
        }
        return false;
    }

}
