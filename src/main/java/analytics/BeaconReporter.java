package analytics;

import java.util.Map;

/**
 * Sends beacons in the background, one BeaconTask thread per report.
 */
public class BeaconReporter {

    public void report(Map params) {
        new BeaconTask(params).start();
    }
}
