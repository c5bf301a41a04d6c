package phone.cleaner.speed.booster.truecleaner.callback;

/**
 * Reports a new state together with whether it is enabled.
 */
public interface StateListener {
  public void onStateChanged(int state, boolean isEnabled);
}
