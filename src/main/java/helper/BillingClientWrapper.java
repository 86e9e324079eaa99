package helper;

import android.app.Activity;

import billing.BillingManager;
import gamesdk.GameSdk;
import init.GameInitView;
import listener.ActivityListener;

/**
 * Payment set-up run by GameInitPresenter: reconnects the billing client that
 * GameSdk.initialize built, and keeps the game's listener.
 */
public class BillingClientWrapper implements GameInitView {
    public final Activity activity;
    public ActivityListener model;

    public BillingClientWrapper(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void prepareView() {
        BillingManager billingManager = GameSdk.getInstance().billingManager;
        if (!billingManager.isConnected()) {
            billingManager.connect();
        }
    }

    @Override
    public void attachModel(ActivityListener model) {
        this.model = model;
    }
}
