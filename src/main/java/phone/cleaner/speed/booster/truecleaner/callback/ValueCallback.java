/*
 * Callback that receives a single result of type T.
 */
package phone.cleaner.speed.booster.truecleaner.callback;

public interface ValueCallback<T> {
  void onResult(T item);
}
