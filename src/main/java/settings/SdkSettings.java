package settings;

/**
 * Settings of the passport screens, published through InAppBillingRegistry.settings.
 */
public class SdkSettings {
}
