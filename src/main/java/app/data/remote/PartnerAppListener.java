/*
 * Turns a finished Firestore query into Category objects for CategoriesCallback. It reads
 * package_name, web_link, picture_link and a title stored directly under the holder's language
 * key. Every missing field becomes an empty string. A failed task sends its exception message to
 * onError.
 */
package app.data.remote;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import app.data.callbacks.CategoriesCallback;
import app.model.Category;

import java.util.ArrayList;
import java.util.Objects;

public class PartnerAppListener implements OnCompleteListener<QuerySnapshot> {
  public final CategoriesCallback callback;
  public final FirestoreHolder holder;

  public PartnerAppListener(final FirestoreHolder holder, final CategoriesCallback callback) {
    this.holder = holder;
    this.callback = callback;
  }

  @Override
  public void onComplete(final Task<QuerySnapshot> task) {
    if (task.isSuccessful()) {
      // A successful task with a null result calls neither callback method.
      if (task.getResult() != null) {
        final ArrayList<Category> categories = new ArrayList<>();
        for ( final DocumentSnapshot document : task.getResult() ) {
          String packageName = (String) document.get("package_name");
          // Here the language entry holds a plain string rather than a map as in the other listeners.
          // A non-string value would throw ClassCastException.
          final String categoryTitle = (String) document.get(holder.language);
          final String categoryLink = (String) document.get("web_link");
          final String categoryImage = (String) document.get("picture_link");
          if (packageName == null) {
            packageName = "";
          }
          final String title = categoryTitle == null ? "" : categoryTitle;
          final String link = categoryLink == null ? "" : categoryLink;
          final String image = categoryImage == null ? "" : categoryImage;
          final Category category = new Category(packageName, title, link, image);
          categories.add(category);
        }
        // Called once with all categories; the list is empty when the query matched no documents.
        callback.onCategoriesLoaded(categories);
      }
    } else {
      final Exception exception = task.getException();
      Objects.requireNonNull(exception).printStackTrace();
      callback.onError(exception.getMessage());
    }
  }
}
