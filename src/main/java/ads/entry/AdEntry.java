package ads.entry;

import app.eventlog.RevenueEvent;

/**
 * Receives every paid ad impression (AdRevenueTracker hands each one to the entries of AdManager).
 */
public interface AdEntry {
    void track(RevenueEvent revenueEvent, String mediationProvider);
}
