/*
 * Callback that delivers either the loaded MenuItem2 list or an error message.
 */
package app.data.callbacks;

import app.model.MenuItem2;
import java.util.ArrayList;

public interface MenuItemsCallback {
    void onItemsLoaded(ArrayList<MenuItem2> items);
    void onError(String message);
}
