// Stand-in for Firebase JobDispatcher (small working replacement): the parameters a job runs with.
package com.firebase.jobdispatcher;

import android.os.Bundle;

/**
 * This stub has only the tag and extras, unlike the real interface.
 */
public interface JobParameters {

    String getTag();

    Bundle getExtras();
}
