package app.data.remote;

import com.google.firebase.firestore.FirebaseFirestore;

public class FirestoreHolder {
    public static FirestoreHolder instance;

    public final FirebaseFirestore firestore;
    public final String packageName;
    public final String language;


    /**
     * Both arguments are stored as given. Listeners read the language entry of each document to
     * find the text fields.
     */
    public FirestoreHolder(String appPackageName, String contentLanguage) {
        firestore = FirebaseFirestore.getInstance();
        packageName = appPackageName;
        language = contentLanguage;
    }
}
