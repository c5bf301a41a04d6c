package phone.cleaner.speed.booster.truecleaner.callback;

/**
 * Reports a row's position together with whether its box is now checked.
 */
public interface StateListener {
  public void onStateChanged(int position, boolean checked);
}
