package appinit;

import android.app.Application;

import com.facebook.FacebookSdk;
import com.google.firebase.FirebaseApp;

/**
 * Starts the SDKs the game needs, from the settings in the manifest and resources.
 */
public class AppInitializer {

    public static void init(Application application) {
        FacebookSdk.sdkInitialize(application);
        FirebaseApp.initializeApp(application);
    }
}
