/*
 * Stores an int and a zzcd reference and serves zzanr's numbered requests through zzb, returning
 * the shared default instance, new instances, a new zzx, or one cached zzann.
 */
package com.google.android.libraries.places.internal;

public final class zzy extends zzanr implements zzapa {
  static final zzy zzb;
  static {
    zzy defaultInstance = new zzy();
    zzb = defaultInstance;
    zzanr.zzaA(zzy.class, defaultInstance);
  }

  private zzy() {}

  private int zzf;
  private zzcd zzg;

  @Override
  protected final Object zzb(final int method, final Object arg0, final Object arg1) {
    zzapg messageInfo;
    // Request numbers start at 1, so request 1 lands on case 0; numbers outside 1 to 7 return
    // null.
    switch (method - 1) {
      case 0:
        return (byte) 1;
      case 1:
        break;
      case 2:
        {
          final Object[] objects = {"", ""};
          return zzax(zzb, "", objects);
        }
      case 3:
        return new zzy();
      case 4:
        return new zzx(null);
      case 5:
        return zzb;
      case 6:
        messageInfo = zze;
        // The second null check under the class lock stops two racing threads from each storing
        // their own zzann.
        if (messageInfo == null) {
          synchronized (zzy.class) {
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
