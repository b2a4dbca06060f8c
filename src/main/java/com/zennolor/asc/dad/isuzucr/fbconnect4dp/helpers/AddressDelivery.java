/*
 * Runnable that carries one resolved place name to an AddressCallback; GeocodeWorker posts it to a
 * Handler so the callback runs on that Handler's thread instead of the worker thread.
 */
package com.zennolor.asc.dad.isuzucr.fbconnect4dp.helpers;

/**
 * バックグランドスレッドから直接コールバックを発火させず、<br>
 * {@link android.os.Handler} を通じてUI(Main)Threadのrunnableとして処理し、<br>
 * メインスレッドからコールバックを発火させる<br>
 *
 */
final class AddressDelivery implements Runnable {
  private AddressCallback callback;
  private String address;

  public AddressDelivery(AddressCallback callback, String address) {
    this.callback = callback;
    this.address = address;
  }

  /* (非 Javadoc)
   * @see java.lang.Runnable#run()
   */
  @Override
  public void run() {
    // A null callback turns the delivery into a no-op instead of failing on the handler thread.
    if (callback != null) {
      callback.onAddressResolved(address);
    }
  }
}
