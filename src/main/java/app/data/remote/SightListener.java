/*
 * Turns a finished Firestore query into Venue objects for VenuesCallback, reading top-level fields
 * plus a language map selected through the FirestoreHolder. Each document yields one Venue, and
 * the callback then gets the whole list through onVenuesLoaded, or onError with the exception
 * message when the task failed. Defaults differ by field: id, type, gps and image_link fall back
 * to empty strings, while web_link, order_excursion and phone stay null when missing.
 */
package app.data.remote;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import app.data.callbacks.VenuesCallback;
import app.model.Venue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class SightListener implements OnCompleteListener<QuerySnapshot> {
  public final VenuesCallback callback;
  public final FirestoreHolder holder;

  public SightListener(final FirestoreHolder holder, final VenuesCallback callback) {
    this.holder = holder;
    this.callback = callback;
  }

  @Override
  public void onComplete(final Task<QuerySnapshot> task) {
    if (task.isSuccessful()) {
      // A successful task with a null result calls neither callback method.
      if (task.getResult() != null) {
        final ArrayList<Venue> venues = new ArrayList<>();
        for ( final DocumentSnapshot document : Objects.requireNonNull(task.getResult()) ) {
          final String venueId = (String) document.get("id");
          final String id = venueId != null ? venueId : "";
          final String venueType = (String) document.get("type");
          final String type = venueType != null ? venueType : "";
          final String gpsCoordinates = (String) document.get("gps");
          final String gps = gpsCoordinates != null ? gpsCoordinates : "";
          final String imageLink = (String) document.get("image_link");
          final String image = imageLink != null ? imageLink : "";
          final String webLink = (String) document.get("web_link");
          final String orderExcursion = (String) document.get("order_excursion");
          final String phone = (String) document.get("phone");
          // top is stored as text. Boolean.parseBoolean gives true only for "true" in any letter
          // case, so a missing field or "yes" yields false. A stored boolean rather than a string
          // would fail the cast.
          final boolean top = Boolean.parseBoolean((String) document.get("top"));
          // Text fields are nested in a map stored under the holder's language
          final Object details = document.get(holder.language);
          String venueTitle = "";
          String venueShortDesc = "";
          String venueFullDesc = "";
          String legend = "";
          String address = "";
          String price = "";
          String workingHours = "";
          String freeEntry = "";
          String sightseeingTime = "";
          String wikiLink = "";
          // title, short_description, detailed_description and address keep their empty default
          // when the map holds null. The other six keys copy the value as it is, so a null legend
          // or price reaches Venue as null.
          if (details instanceof Map) {
            final HashMap<String, String> map = new HashMap<>();
            map.putAll((Map<String, String>) details);
            // Keys other than the ten handled ones are ignored, and a key absent from the map
            // leaves its field at the empty default.
            for ( final Map.Entry<String, String> entry : map.entrySet() ) {
              final String key = entry.getKey();
              final String value = entry.getValue();
              switch (key) {
                case "title":
                  if (value != null) {
                    venueTitle = value;
                  }
                  break;
                case "short_description":
                  if (value != null) {
                    venueShortDesc = value;
                  }
                  break;
                case "detailed_description":
                  if (value != null) {
                    venueFullDesc = value;
                  }
                  break;
                case "legend":
                  legend = value;
                  break;
                case "address":
                  if (value != null) {
                    address = value;
                  }
                  break;
                case "price":
                  price = value;
                  break;
                case "working_hours":
                  workingHours = value;
                  break;
                case "free_entry":
                  freeEntry = value;
                  break;
                case "sightseeing_time":
                  sightseeingTime = value;
                  break;
                case "wiki_link":
                  wikiLink = value;
                  break;
                default:
                  break;
              }
            }
          }
          // bookmark is always false for downloaded venues; only top comes from the document.
          venues.add(new Venue(id, type, gps, image, webLink, orderExcursion, phone, venueTitle, venueShortDesc, venueFullDesc, legend, address, price, workingHours, freeEntry, sightseeingTime, wikiLink, top, false));
        }
        // Called once with every venue, in query result order.
        callback.onVenuesLoaded(venues);
      }
    } else {
      final Exception exception = task.getException();
      Objects.requireNonNull(exception).printStackTrace();
      callback.onError(exception.getMessage());
    }
  }
}
