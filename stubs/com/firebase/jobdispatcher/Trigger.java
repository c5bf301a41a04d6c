// Stand-in for Firebase JobDispatcher (small working replacement): makes job triggers.
package com.firebase.jobdispatcher;

public final class Trigger {

    /**
     * This stub does no range check on the window.
     */
    public static JobTrigger.ExecutionWindowTrigger executionWindow(int windowStart, int windowEnd) {
        return new JobTrigger.ExecutionWindowTrigger(windowStart, windowEnd);
    }
}
