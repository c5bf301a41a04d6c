/*
 * Callback that receives one item of type T per call.
 */
package phone.cleaner.speed.booster.truecleaner.callback;

public interface ItemConsumer<T> {
  public void onItem(T item);
}
