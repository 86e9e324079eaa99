/*
 * Turns resource names into integer ids with Resources.getIdentifier, looked up in the context's
 * own package. The typed helpers (string, layout, id, drawable, style) all end in getIdentifier
 * with a fixed type string. The name-only forms take the context from InAppBillingRegistry, so
 * calling them before that context is set gives a NullPointerException. Several methods are plain
 * aliases that call another one.
 */
package quaderel;

import android.content.Context;

import core.InAppBillingRegistry;

/**
 * Looks resource ids up by name, so the SDK's resources can be merged into the game's package.
 * The forms without a context use the one that GameSdk.init hands to InAppBillingRegistry.
 */
public class ResourceHelper {

    public static int getIdentifier(Context context, String name, String type) {
        // getIdentifier returns 0 when no resource of that name and type exists, so a misspelt
        // name comes back as 0 rather than an exception.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getAppStringId(String name) {
        return getStringId(name);
    }

    public static int getStringId(String name) {
        return getStringId(InAppBillingRegistry.getInstance().context, name);
    }

    public static int string(String name) {
        return getStringId(name);
    }

    public static int getStringId(Context context, String name) {
        return getIdentifier(context, name, "string");
    }

    public static int getLayoutId(String name) {
        return getLayoutId(InAppBillingRegistry.getInstance().context, name);
    }

    public static int layout(String name) {
        return getLayoutId(name);
    }

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    /**
     * Unlike strings and layouts, view ids have no getViewId(String) overload; id is the base
     * name-only form, and getId and getResourceId both forward to it.
     */
    public static int id(String name) {
        return getViewId(InAppBillingRegistry.getInstance().context, name);
    }

    public static int getId(String name) {
        return id(name);
    }

    public static int getResourceId(String name) {
        return id(name);
    }

    public static int getViewId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getDrawableId(Context context, String name) {
        return getIdentifier(context, name, "drawable");
    }

    public static int getStyleId(Context context, String name) {
        return getIdentifier(context, name, "style");
    }
}
