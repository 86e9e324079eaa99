package gamesdk;

import android.content.Context;

import quaderel.SdkUtils;

/**
 * What the game hands to GameSdk.init.
 */
public class AppConfig {
    public Context context;
    public String appId;
    public String appKey;
    public String appSecret;
    public String channelId;
    /**
     * "sandbox" selects the staging servers; any other value the production ones.
     */
    public String environment;
    /**
     * "eur" or "jp".
     */
    public String serverRegion;
    public String supportUrl;
    /**
     * The Play public key of the game, for billing.
     */
    public String licenseKey;

    /**
     * True when every value that init needs is set.
     */
    public boolean isValid() {
        return context != null && !SdkUtils.isEmpty2(appId) && !SdkUtils.isEmpty2(appKey)
                && !SdkUtils.isEmpty2(appSecret) && !SdkUtils.isEmpty2(channelId)
                && !SdkUtils.isEmpty2(environment) && !SdkUtils.isEmpty2(serverRegion);
    }
}
