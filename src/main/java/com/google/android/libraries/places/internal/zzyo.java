/*
 * Stores an int, a String that starts empty, and two more ints; zzb serves zzanr's numbered
 * requests with the default, a new zzyo, a zzym on it, or a cached zzann.
 */
package com.google.android.libraries.places.internal;

public final class zzyo extends zzanr implements zzapa {
  private zzyo() {}

  static final zzyo zzb;
  static {
    zzyo defaultInstance = new zzyo();
    zzb = defaultInstance;
    zzanr.zzaA(zzyo.class, zzb);
  }

  private int zzf;
  /**
   * Starts as an empty string, so a freshly built instance holds a non-null String here.
   */
  private String zzi = "";
  private int zzg;
  private int zzh;

  @Override
  protected final Object zzb(final int method, final Object arg0, final Object arg1) {
    zzapg messageInfo;
    switch (method - 1) {
      case 0:
        return (byte) 1;
      case 1:
        break;
      case 2:
        {
          // zzyn.zza sits in the third slot of the array given to zzax.
          final Object[] objects = {"", "", zzyn.zza, "", ""};
          return zzax(zzb, "", objects);
        }
      case 3:
        return new zzyo();
      case 4:
        return new zzym(null);
      case 5:
        return zzb;
      case 6:
        messageInfo = zze;
        if (messageInfo == null) {
          synchronized (zzyo.class) {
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
