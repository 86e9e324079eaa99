/*
 * Lazily creates one shared AndroidLogger on the first call and returns it afterward.
 */
package quaderel;

public class LoggerHolder {

    public static AndroidLogger logger;

    public static Logger getLogger() {
        if (logger == null) {
            logger = new AndroidLogger();
        }
        return logger;
    }
}
