/*
 * Record type of two ints around shared instance zzb, answering zzb requests as zzwu does: request
 * 3 gives a zzax table whose one non-string entry is the check zzyj.zza, request 5 a zzxa
 * companion, and request 7 one lazily built zzann.
 */
package com.google.android.libraries.places.internal;

public final class zzxb extends zzanr implements zzapa {
  private static volatile zzapg zze;
  static final zzxb zzb = new zzxb();
  private int zzf;
  private int zzg;

  static {
    zzanr.zzaA(zzxb.class, zzb);
  }

  private zzxb() {}

  @Override
  protected final Object zzb(int method, Object arg0, Object arg1) {
    switch (method - 1) {
      case 0:
        return (byte) 1;
      case 2:
        {
          Object[] objects = {"", "", zzyj.zza};
          return zzax(zzb, "", objects);
        }
      case 3:
        return new zzxb();
      case 4:
        return new zzxa(null);
      case 5:
        return zzb;
      case 6:
        {
          zzapg parser = zzxb.zze;
          // The second read under the class lock stops racing threads from each storing their own
          // parser.
          if (parser == null) {
            synchronized (zzxb.class) {
              parser = zzxb.zze;
              if (parser == null) {
                parser = new zzann(zzb);
                zzxb.zze = parser;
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
