package com.evnenex.ywx.ackpasslibrary;

/**
 * Posted on the owner's handler: reports the owner's openResult to its open-device listener.
 */
final class OpenResultNotifier implements Runnable {

       final PelvelorClass owner;

       OpenResultNotifier(PelvelorClass owner) {
              this.owner = owner;
       }

       @Override
       public final void run() {
              if (owner.openDeviceListener != null) {
                     owner.openDeviceListener.OnOpenDevice(owner.openResult);
              }
       }
}
