// Stand-in for Firebase JobDispatcher (small working replacement): how a failed job is retried (not
// used here: jobs are not rescheduled).
package com.firebase.jobdispatcher;

public final class RetryStrategy {

    /**
     * This stub carries no retry policy.
     */
    public static final RetryStrategy DEFAULT_EXPONENTIAL = new RetryStrategy();
}
