/*
 * Checks that MenuHostHelper lets each provider in menuProviders add its items in list order, and
 * offers a selected item to the providers in that same order until one returns true. The provider
 * helper adds one item with its title, records every handleMenuItem call in seen, and claims only
 * items whose title matches its own.
 */
package unnamed;

import static org.junit.Assert.*;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MenuHostHelperTest {
    private static MenuItemProvider provider(String title, List<String> seen) {
        return new MenuItemProvider() {
            @Override
            public void createMenu(Menu menu, MenuInflater menuInflater) {
                menu.add(title);
            }

            @Override
            public boolean handleMenuItem(MenuItem menuItem) {
                seen.add(title);
                return title.equals(menuItem.getTitle().toString());
            }
        };
    }

    @Test
    public void providersAddInOrderAndFirstHandlerWins() {
        List<String> seen = new ArrayList<>();
        MenuHostHelper helper = new MenuHostHelper(() -> {});
        helper.menuProviders.add(provider("a", seen));
        helper.menuProviders.add(provider("b", seen));
        // A duplicate provider is allowed, and onCreateMenu calls it again, so the menu ends up
        // with three items.
        helper.menuProviders.add(provider("b", seen));
        Menu menu = new MenuBuilder(RuntimeEnvironment.getApplication());
        helper.onCreateMenu(menu, null);
        assertEquals(3, menu.size());
        assertEquals("a", menu.getItem(0).getTitle().toString());
        assertEquals("b", menu.getItem(1).getTitle().toString());

        // Item 1 is "b". "a" refuses it and the first "b" claims it, so the second "b" is never
        // asked and seen is [a, b].
        assertTrue(helper.onMenuItemSelected(menu.getItem(1)));
        assertEquals(List.of("a", "b"), seen);
        seen.clear();
        // No provider claims "z", so all three are asked in turn and the helper returns false.
        assertFalse(helper.onMenuItemSelected(menu.add("z")));
        assertEquals(List.of("a", "b", "b"), seen);
    }
}
