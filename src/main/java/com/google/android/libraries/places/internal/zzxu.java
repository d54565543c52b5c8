/*
 * Record type of two ints and a long around shared instance zzb, with zzxt as companion and zzb
 * requests handled as in zzwu.
 */
package com.google.android.libraries.places.internal;

public final class zzxu extends zzanr implements zzapa {
  private static volatile zzapg zze;
  static final zzxu zzb = new zzxu();
  private int zzf;
  private int zzg;
  private long zzh;

  static {
    zzanr.zzaA(zzxu.class, zzb);
  }

  private zzxu() {}

  @Override
  protected final Object zzb(int method, Object arg0, Object arg1) {
    switch (method - 1) {
      case 0:
        return (byte) 1;
      case 2:
        {
          // Shares the check zzxy.zza with zzxh's table; zzxv's table lists this class as an
          // entry.
          Object[] objects = {"", "", zzxy.zza, ""};
          return zzax(zzb, "", objects);
        }
      case 3:
        return new zzxu();
      case 4:
        return new zzxt(null);
      case 5:
        return zzb;
      case 6:
        {
          zzapg parser = zzxu.zze;
          if (parser == null) {
            synchronized (zzxu.class) {
              parser = zzxu.zze;
              if (parser == null) {
                parser = new zzann(zzb);
                zzxu.zze = parser;
              }
            }
          }
          return parser;
        }
      default:
        return null;
    }
  }
}
