/*
 * Stores an int, five floats, a boolean, a long and a double, and serves zzanr's numbered requests
 * in zzb, including a zzyf paired with the shared default and a cached zzann.
 */
package com.google.android.libraries.places.internal;

public final class zzyg extends zzanr implements zzapa {
  private zzyg() {}

  static final zzyg zzb;
  static {
    zzyg defaultInstance = new zzyg();
    zzb = defaultInstance;
    zzanr.zzaA(zzyg.class, zzb);
  }

  private int zzf;
  private float zzh;
  private float zzi;
  private float zzj;
  private float zzk;
  private float zzl;
  private boolean zzg;
  private long zzm;
  private double zzn;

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
          // Nine entries, matching in number the nine fields declared above.
          final Object[] objects = {"", "", "", "", "", "", "", "", ""};
          return zzax(zzb, "", objects);
        }
      case 3:
        // Each call makes a new zzyg with default field values; the static initializer's instance
        // stays the registered default.
        return new zzyg();
      case 4:
        return new zzyf(null);
      case 5:
        return zzb;
      case 6:
        messageInfo = zze;
        if (messageInfo == null) {
          synchronized (zzyg.class) {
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
