package app.data.remote;

import c.b.d.n.q;

import app.data.callbacks.MenuItemsCallback;
import app.model.MenuItem2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Builds MenuItem2 objects from a query result. Every absent string field becomes "", so none of
 * them is null.
 */
public class SightPreviewListener implements c.b.b.b.o.d_2<q> {
  public final MenuItemsCallback callback;
  public final FirestoreHolder holder;

  public SightPreviewListener(final FirestoreHolder holder, final MenuItemsCallback callback) {
    this.holder = holder;
    this.callback = callback;
  }

  @Override
  public void b(final c.b.b.b.o.h_2<q> task) {
    // On failure the callback is never called; the exception is only printed.
    if (task.q()) {
      // If the task succeeds with a null result, the callback is not called either.
      if (task.m() != null) {
        final ArrayList<MenuItem2> items = new ArrayList<>();
        for ( final c.b.d.n.d_2 document : Objects.requireNonNull(task.m()) ) {
          final String itemId = (String) document.a("id");
          final String id = itemId != null ? itemId : "";
          final String itemGps = (String) document.a("gps");
          final String gps = itemGps != null ? itemGps : "";
          final String itemImageLink = (String) document.a("image_link");
          final String image = itemImageLink != null ? itemImageLink : "";
          final String itemWebLink = (String) document.a("web_link");
          final String web = itemWebLink != null ? itemWebLink : "";
          final String itemPhone = (String) document.a("phone");
          final String phone = itemPhone != null ? itemPhone : "";
          final String itemType = (String) document.a("type");
          final String type = itemType != null ? itemType : "";
          // Text fields are nested in a map stored under the holder's details key
          final Object details = document.a(holder.detailsKey);
          String itemTitle = "";
          String itemShortDesc = "";
          String itemFullDesc = "";
          String itemAddress = "";
          // If the details entry is absent or not a map, title, descriptions and address stay "".
          if (details instanceof Map) {
            final HashMap<String, String> map = new HashMap<>();
            // The cast is unchecked, and keys come out in no fixed order. Each key sets only its
            // own field, so order has no effect.
            map.putAll((Map<String, String>) details);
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
                // Unknown keys in the details map are ignored.
                default:
                  break;
              }
            }
          }
          items.add(new MenuItem2(id, gps, image, web, phone, itemTitle, itemShortDesc, itemFullDesc, itemAddress, type));
        }
        // Called once per successful load, with an empty list when the result has no documents.
        callback.onItemsLoaded(items);
      }
    } else {
      final Exception exception = task.l();
      Objects.requireNonNull(exception).printStackTrace();
    }
  }
}
