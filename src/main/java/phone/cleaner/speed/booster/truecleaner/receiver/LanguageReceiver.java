/*
 * Receives a broadcast and only writes a debug log line, reading neither the context nor the
 * intent.
 */
package phone.cleaner.speed.booster.truecleaner.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class LanguageReceiver extends BroadcastReceiver {


  @Override public void onReceive(Context context, Intent intent) {
    Log.d("LanguageReceiver", " onReceive ");
  }
}
