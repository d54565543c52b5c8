/*
 * Stores six ints and a boolean; zzb answers zzanr's numbered requests with the default instance,
 * a new zzzd, a zzzb seeded with it, or a lazily cached zzann.
 */
package com.google.android.libraries.places.internal;

public final class zzzd extends zzanr implements zzapa {
  private zzzd() {}

  static final zzzd zzb;
  static {
    zzzd defaultInstance = new zzzd();
    zzb = defaultInstance;
    zzanr.zzaA(zzzd.class, zzb);
  }

  private int zzf;
  private int zzg;
  private int zzh;
  private int zzi;
  private int zzj;
  private boolean zzk;
  private int zzl;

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
          // zzzc.zza comes last in this array, after seven empty strings.
          final Object[] objects = {"", "", "", "", "", "", "", zzzc.zza};
          return zzax(zzb, "", objects);
        }
      case 3:
        return new zzzd();
      case 4:
        return new zzzb(null);
      case 5:
        return zzb;
      case 6:
        messageInfo = zze;
        if (messageInfo == null) {
          // Only the first caller that finds zze null under the lock builds the zzann; later
          // callers return the stored one.
          synchronized (zzzd.class) {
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
