/*
 * Record type of three ints, three floats, a long, a boolean and a String starting empty, around
 * shared instance zzb; zzb requests go as in zzwu, with zzxg as companion and one lazily built
 * zzann.
 */
package com.google.android.libraries.places.internal;

public final class zzxh extends zzanr implements zzapa {
  private static volatile zzapg zze;
  static final zzxh zzb = new zzxh();
  private int zzf;
  private int zzh;
  private int zzi;
  private float zzj;
  private float zzk;
  private float zzl;
  private long zzm;
  private boolean zzn;
  private String zzg = "";

  static {
    zzanr.zzaA(zzxh.class, zzb);
  }

  private zzxh() {}

  @Override
  protected final Object zzb(int method, Object arg0, Object arg1) {
    switch (method - 1) {
      case 0:
        return (byte) 1;
      case 2:
        {
          // The check zzxy.zza at position 3 is the only non-string entry; zzxu's table uses the
          // same check.
          Object[] objects = {"", "", "", zzxy.zza, "", "", "", "", "", ""};
          return zzax(zzb,
              "",
              objects);
        }
      case 3:
        return new zzxh();
      case 4:
        return new zzxg(null);
      case 5:
        return zzb;
      case 6:
        {
          zzapg parser = zzxh.zze;
          if (parser == null) {
            synchronized (zzxh.class) {
              parser = zzxh.zze;
              if (parser == null) {
                parser = new zzann(zzb);
                zzxh.zze = parser;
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
