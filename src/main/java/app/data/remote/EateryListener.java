/*
 * Turns a finished Firestore query into Dish objects and reports them through DishesCallback. Each
 * document yields one Dish: id, type and image_link default to empty strings when missing,
 * eatery_list is passed as stored, and title and description come from a map kept under the
 * FirestoreHolder's language key. On success the callback gets the whole list in one
 * onDishesLoaded call; on failure it gets the exception message through onError.
 */
package app.data.remote;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import app.data.callbacks.DishesCallback;
import app.model.Dish;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class EateryListener implements OnCompleteListener<QuerySnapshot> {
  public final DishesCallback callback;
  public final FirestoreHolder holder;

  public EateryListener(final FirestoreHolder holder, final DishesCallback callback) {
    this.holder = holder;
    this.callback = callback;
  }

  @Override
  public void onComplete(final Task<QuerySnapshot> task) {
    if (task.isSuccessful()) {
      // A successful task with a null result calls neither callback method.
      if (task.getResult() != null) {
        final ArrayList<Dish> dishes = new ArrayList<>();
        // Documents are handled in query result order, so the dish list keeps that order.
        for ( final DocumentSnapshot document : Objects.requireNonNull(task.getResult()) ) {
          final String dishId = (String) document.get("id");
          final String id = dishId != null ? dishId : "";
          final String imageLink = (String) document.get("image_link");
          final String dishImageLink = imageLink != null ? imageLink : "";
          // No default is applied here, so a document without eatery_list passes null to Dish.
          final ArrayList eateryList = (ArrayList) document.get("eatery_list");
          final String dishType = (String) document.get("type");
          final String type = dishType != null ? dishType : "";
          // Text fields are nested in a map stored under the holder's language
          final Object details = document.get(holder.language);
          String dishTitle = "";
          String dishDescription = "";
          // A missing or non-map language entry leaves title and description empty. Inside the
          // map, null values also keep the empty default; for example, {title: "Soup"} gives title
          // Soup and description "".
          if (details instanceof Map) {
            final HashMap<String, String> map = new HashMap<>();
            map.putAll((Map<String, String>) details);
            for ( final Map.Entry<String, String> entry : map.entrySet() ) {
              final String key = entry.getKey();
              final String value = entry.getValue();
              switch (key) {
                case "title":
                  if (value != null) {
                    dishTitle = value;
                  }
                  break;
                case "description":
                  if (value != null) {
                    dishDescription = value;
                  }
                  break;
                default:
                  break;
              }
            }
          }
          dishes.add(new Dish(id, type, dishTitle, dishImageLink, dishDescription, eateryList));
        }
        callback.onDishesLoaded(dishes);
      }
    } else {
      final Exception exception = task.getException();
      Objects.requireNonNull(exception).printStackTrace();
      callback.onError(exception.getMessage());
    }
  }
}
