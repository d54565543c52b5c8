/*
 * Record type of one int and five booleans around shared instance zzb, with zzxo as its companion
 * and zzb requests handled as in zzwu.
 */
package com.google.android.libraries.places.internal;

public final class zzxp extends zzanr implements zzapa {
  private static volatile zzapg zze;
  static final zzxp zzb = new zzxp();
  private int zzf;
  private boolean zzg;
  private boolean zzh;
  private boolean zzi;
  private boolean zzj;
  private boolean zzk;

  static {
    zzanr.zzaA(zzxp.class, zzb);
  }

  private zzxp() {}

  @Override
  protected final Object zzb(int method, Object arg0, Object arg1) {
    // Request 1 always answers the byte 1; request 2, like any value outside 1 to 7, returns null.
    switch (method - 1) {
      case 0:
        return (byte) 1;
      case 2:
        {
          // The table holds only strings, with no checks or classes.
          Object[] objects = {"", "", "", "", "", ""};
          return zzax(zzb,
              "",
              objects);
        }
      case 3:
        return new zzxp();
      case 4:
        return new zzxo(null);
      case 5:
        return zzb;
      case 6:
        {
          zzapg parser = zzxp.zze;
          if (parser == null) {
            synchronized (zzxp.class) {
              parser = zzxp.zze;
              if (parser == null) {
                parser = new zzann(zzb);
                zzxp.zze = parser;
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
