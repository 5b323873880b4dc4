package app.data.remote;

import c.b.b.b.h.a.fa1;

public class FirestoreHolder {
    public static FirestoreHolder instance;

    public final c.b.d.n.g_2 firestore;
    public final String collectionName;
    public final String detailsKey;


    /**
     * Both arguments are stored as given. Listeners read detailsKey from each document to find the
     * text fields.
     */
    public FirestoreHolder(String collection, String details) {
        c.b.d.c_2 app = c.b.d.c_2.b();
        fa1.C(app, "Provided FirebaseApp must not be null.");
        app.a();
        c.b.d.n.i_2 component = app.d.a(c.b.d.n.i_2.class);
        fa1.C(component, "Firestore component is not present.");
        c.b.d.n.g_2 defaultFirestore;
        // Instances are cached per database name inside the component
        synchronized (component) {
            // Every holder shares the instance stored under "(default)".
            defaultFirestore = component.a.get("(default)");
            if (defaultFirestore == null) {
                // Creating and storing the instance inside the lock means concurrent constructors
                // cannot create two instances.
                defaultFirestore = c.b.d.n.g_2.b(component.c, component.b_4, component.d, "(default)", component, component.e);
                component.a.put("(default)", defaultFirestore);
            }
        }
        firestore = defaultFirestore;
        collectionName = collection;
        detailsKey = details;
    }
}
