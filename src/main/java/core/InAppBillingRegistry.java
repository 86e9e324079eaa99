package core;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.widget.Toast;

import dialog.MessageDialog;
import factory.FragmentFactory;
import gamesdk.GameSdk;
import listener.ActivityListener;
import quaderel.ResourceHelper;
import settings.SdkSettings;
import store.PurchaseStore;

/**
 * What the passport screens share: the context and resources that GameSdk.init hands over, the
 * fragment factory, the root size, and the signed-in account. Toasts and dialogs may be asked for
 * from OkHttp threads; they are shown on the UI thread.
 */
public class InAppBillingRegistry {
    private static final InAppBillingRegistry instance = new InAppBillingRegistry();

    public Context context;
    public Resources resources;
    public FragmentFactory fragmentFactory;
    public SdkSettings settings = new SdkSettings();
    public PurchaseStore purchaseStore;
    public ActivityListener model;
    /**
     * Size of the passport root view, in dp.
     */
    public int rootWidth;
    public int rootHeight;
    /**
     * The signed-in account, set when a login reply is saved.
     */
    public String accountName;
    public final UserManager userManager = new UserManager();

    public static InAppBillingRegistry getInstance() {
        return instance;
    }

    /**
     * Called by GameSdk.init. The passport root fills the screen.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        this.resources = this.context.getResources();
        this.fragmentFactory = new FragmentFactory();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        this.rootWidth = (int) (metrics.widthPixels / metrics.density);
        this.rootHeight = (int) (metrics.heightPixels / metrics.density);
    }

    public void showToast(Activity activity, String msg) {
        activity.runOnUiThread(() -> Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show());
    }

    /**
     * Shows the text of string "err" + code, or the generic error text when there is none.
     */
    public void showErrorDialog(Activity activity, int code) {
        int id = ResourceHelper.getStringId("err" + code);
        if (id == 0) {
            id = ResourceHelper.getStringId("apj_unknow_wrong_try_later");
        }
        showDialog(activity, "", resources.getString(id));
    }

    public static void showDialog(Activity activity, String title, String msg) {
        activity.runOnUiThread(() -> new MessageDialog(activity, title, msg, false, true).show());
    }

    /**
     * Forgets the signed-in account, here and in the stored session.
     */
    public void clearLoginState() {
        GameSdk.getInstance().logout(null);
        accountName = null;
    }

    public void logout(Activity activity) {
        clearLoginState();
    }
}
