/*
 * Lets an object add items to a menu and handle them; handleMenuItem returns whether it consumed
 * the item.
 */
package unnamed;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

public interface MenuItemProvider {
    void createMenu(Menu menu, MenuInflater menuInflater);

    boolean handleMenuItem(MenuItem menuItem);
}
