/*
 * Turns a finished Firestore query into MenuItem2 objects for MenuItemsCallback. Six top-level
 * fields (id, gps, image_link, web_link, phone and type) each fall back to an empty string. title,
 * short_description, detailed_description and address come from the map under the
 * FirestoreHolder's language key and also default to empty strings. The callback gets all items at
 * once through onItemsLoaded.
 */
package app.data.remote;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import app.data.callbacks.MenuItemsCallback;
import app.model.MenuItem2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class SightPreviewListener implements OnCompleteListener<QuerySnapshot> {
  public final MenuItemsCallback callback;
  public final FirestoreHolder holder;

  public SightPreviewListener(final FirestoreHolder holder, final MenuItemsCallback callback) {
    this.holder = holder;
    this.callback = callback;
  }

  @Override
  public void onComplete(final Task<QuerySnapshot> task) {
    // On failure the exception is printed and its message goes to the callback's onError.
    if (task.isSuccessful()) {
      // A successful task whose result is null calls neither onItemsLoaded nor onError.
      if (task.getResult() != null) {
        final ArrayList<MenuItem2> items = new ArrayList<>();
        // Items are added in query result order.
        for ( final DocumentSnapshot document : Objects.requireNonNull(task.getResult()) ) {
          final String itemId = (String) document.get("id");
          final String id = itemId != null ? itemId : "";
          final String itemGps = (String) document.get("gps");
          final String gps = itemGps != null ? itemGps : "";
          final String itemImageLink = (String) document.get("image_link");
          final String image = itemImageLink != null ? itemImageLink : "";
          final String itemWebLink = (String) document.get("web_link");
          final String web = itemWebLink != null ? itemWebLink : "";
          final String itemPhone = (String) document.get("phone");
          final String phone = itemPhone != null ? itemPhone : "";
          final String itemType = (String) document.get("type");
          final String type = itemType != null ? itemType : "";
          // Text fields are nested in a map stored under the holder's language
          final Object details = document.get(holder.language);
          String itemTitle = "";
          String itemShortDesc = "";
          String itemFullDesc = "";
          String itemAddress = "";
          // When the language entry is missing or not a map, the four text fields stay empty. Null
          // values inside the map are skipped the same way; for example, {title: "Park", address:
          // null} gives title Park and address "".
          if (details instanceof Map) {
            final HashMap<String, String> map = new HashMap<>();
            map.putAll((Map<String, String>) details);
            // Keys other than the four handled ones are ignored.
            for ( final Map.Entry<String, String> entry : map.entrySet() ) {
              final String key = entry.getKey();
              final String value = entry.getValue();
              switch (key) {
                case "title":
                  if (value != null) {
                    itemTitle = value;
                  }
                  break;
                case "short_description":
                  if (value != null) {
                    itemShortDesc = value;
                  }
                  break;
                case "detailed_description":
                  if (value != null) {
                    itemFullDesc = value;
                  }
                  break;
                case "address":
                  if (value != null) {
                    itemAddress = value;
                  }
                  break;
                default:
                  break;
              }
            }
          }
          // type is passed last, after the address, unlike its place in the reading order above.
          items.add(new MenuItem2(id, gps, image, web, phone, itemTitle, itemShortDesc, itemFullDesc, itemAddress, type));
        }
        callback.onItemsLoaded(items);
      }
    } else {
      final Exception exception = task.getException();
      Objects.requireNonNull(exception).printStackTrace();
      callback.onError(exception.getMessage());
    }
  }
}
