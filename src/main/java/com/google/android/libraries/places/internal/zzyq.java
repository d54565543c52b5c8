/*
 * Stores two ints and two longs and answers zzanr's numbered requests through zzb, returning its
 * default, a new zzyq, a zzyp seeded with that default, or a cached zzann.
 */
package com.google.android.libraries.places.internal;

public final class zzyq extends zzanr implements zzapa {
  private zzyq() {}

  static final zzyq zzb;
  static {
    zzyq defaultInstance = new zzyq();
    zzb = defaultInstance;
    zzanr.zzaA(zzyq.class, zzb);
  }

  private int zzf;
  private long zzh;
  private long zzi;
  private int zzg;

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
          // As in zzya and zzye, this array carries zzxy.zza in its third slot.
          final Object[] objects = {"", "", zzxy.zza, "", ""};
          return zzax(zzb, "", objects);
        }
      case 3:
        return new zzyq();
      case 4:
        return new zzyp(null);
      case 5:
        return zzb;
      case 6:
        messageInfo = zze;
        if (messageInfo == null) {
          // Locking on zzyq.class makes racing first callers wait, and the recheck keeps a single
          // zzann in zze.
          synchronized (zzyq.class) {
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
