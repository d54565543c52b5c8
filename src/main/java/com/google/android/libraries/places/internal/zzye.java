/*
 * Stores two ints and two floats; zzb dispatches zzanr's numbered requests to the default
 * instance, a new zzye, a zzyd built on the default, or a lazily created zzann.
 */
package com.google.android.libraries.places.internal;

public final class zzye extends zzanr implements zzapa {
  private zzye() {}

  static final zzye zzb;
  static {
    zzye defaultInstance = new zzye();
    zzb = defaultInstance;
    zzanr.zzaA(zzye.class, zzb);
  }

  private int zzf;
  private int zzg;
  private float zzh;
  private float zzi;

  @Override
  protected final Object zzb(final int method, final Object arg0, final Object arg1) {
    zzapg messageInfo;
    switch (method - 1) {
      case 0:
        return (byte) 1;
      case 1:
        // Case 1 breaks out of the switch and reaches the final return null.
        break;
      case 2:
        {
          final Object[] objects = {"", "", zzxy.zza, "", ""};
          return zzax(zzb, "", objects);
        }
      case 3:
        return new zzye();
      case 4:
        return new zzyd(null);
      case 5:
        return zzb;
      case 6:
        // zze is volatile, so a zzann stored under the lock is seen fully built by threads that
        // read it outside the lock.
        messageInfo = zze;
        if (messageInfo == null) {
          synchronized (zzye.class) {
            messageInfo = zze;
            if (messageInfo == null) {
              messageInfo = new zzann(zzb);
              zze = messageInfo;
            }
          }
        }

        return messageInfo;
      default:
        return null;
    }
    return null;
  }

  private static volatile zzapg zze;
}
