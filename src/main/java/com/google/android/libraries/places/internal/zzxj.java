/*
 * Record type of four ints around shared instance zzb, answering the same numbered zzb requests as
 * zzwu, with zzxi as its companion.
 */
package com.google.android.libraries.places.internal;

public final class zzxj extends zzanr implements zzapa {
  private static volatile zzapg zze;
  static final zzxj zzb = new zzxj();
  private int zzf;
  private int zzg;
  private int zzh;
  private int zzi;

  static {
    zzanr.zzaA(zzxj.class, zzb);
  }

  private zzxj() {}

  @Override
  protected final Object zzb(int method, Object arg0, Object arg1) {
    switch (method - 1) {
      case 0:
        return (byte) 1;
      case 2:
        {
          // The table holds only strings, so no value check or nested class is passed to zzax.
          Object[] objects = {"", "", "", ""};
          return zzax(zzb,
              "",
              objects);
        }
      case 3:
        return new zzxj();
      case 4:
        return new zzxi(null);
      case 5:
        return zzb;
      case 6:
        {
          // The null test repeats under the class lock so racing callers share one zzann.
          zzapg parser = zzxj.zze;
          if (parser == null) {
            synchronized (zzxj.class) {
              parser = zzxj.zze;
              if (parser == null) {
                parser = new zzann(zzb);
                zzxj.zze = parser;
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
