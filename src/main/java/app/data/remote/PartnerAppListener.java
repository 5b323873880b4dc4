package app.data.remote;

import c.b.d.n.q;

import app.data.callbacks.CategoriesCallback;
import app.model.Category;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Builds one Category per document. All four string fields default to "" when absent.
 */
public class PartnerAppListener implements c.b.b.b.o.d_2<q> {
  public final CategoriesCallback callback;
  public final FirestoreHolder holder;

  public PartnerAppListener(final FirestoreHolder holder, final CategoriesCallback callback) {
    this.holder = holder;
    this.callback = callback;
  }

  @Override
  public void b(final c.b.b.b.o.h_2<q> task) {
    if (task.q()) {
      if (task.m() != null) {
        final ArrayList<Category> categories = new ArrayList<>();
        for ( final c.b.d.n.d_2 document : task.m() ) {
          String categoryName = (String) document.a("package_name");
          // Here the details key holds a plain string rather than a map as in the other listeners.
          // A non-string value would throw ClassCastException.
          final String categoryTitle = (String) document.a(holder.detailsKey);
          final String categoryLink = (String) document.a("web_link");
          final String categoryImage = (String) document.a("picture_link");
          if (categoryName == null) {
            categoryName = "";
          }
          final String title = categoryTitle == null ? "" : categoryTitle;
          final String link = categoryLink == null ? "" : categoryLink;
          final String image = categoryImage == null ? "" : categoryImage;
          final Category category = new Category(categoryName, title, link, image);
          categories.add(category);
        }
        // Called once per successful non-null result, possibly with an empty list.
        callback.onCategoriesLoaded(categories);
      }
    } else {
      final Exception exception = task.l();
      Objects.requireNonNull(exception).printStackTrace();
    }
  }
}
