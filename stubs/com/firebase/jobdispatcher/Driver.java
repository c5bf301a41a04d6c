// Stand-in for Firebase JobDispatcher (small working replacement): a driver schedules jobs.
package com.firebase.jobdispatcher;

public interface Driver {

    int schedule(Job job);
}
