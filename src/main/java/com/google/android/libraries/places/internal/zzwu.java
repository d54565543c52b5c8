/*
 * Defines a record type of ints, floats, booleans and a zzanz list, built around one shared
 * instance zzb that class loading hands to zzanr.zzaA. zzb(int, ...) answers numbered requests
 * with one of these: the shared instance, a fresh empty one, a zzws companion, a lazily built
 * zzann parser, or a table for zzax that mixes string entries with the checks zzwt.zza, zzsn.zza
 * and zzso.zza and the class zzwk.
 */
package com.google.android.libraries.places.internal;

public final class zzwu extends zzanr implements zzapa {
  /**
   * Read once outside the lock and again inside it, so two racing threads build only one zzann;
   * volatile makes the finished parser visible to readers that skip the lock.
   */
  private static volatile zzapg zze;
  static final zzwu zzb = new zzwu();
  private int zzA;
  private float zzB;
  private boolean zzC;
  private int zzf;
  private int zzg;
  private boolean zzh;
  private boolean zzi;
  private float zzj;
  private float zzk;
  private boolean zzl;
  private boolean zzm;
  private boolean zzn;
  private boolean zzo;
  private int zzp;
  private int zzq;
  private boolean zzr;
  private int zzs;
  private float zzt;
  private int zzu;
  private int zzv;
  private int zzw;
  private int zzx;
  private int zzy;
  private zzanz zzz = zzas();

  static {
    // Static initializers run in text order, so zzb is already built when zzaA receives it.
    zzanr.zzaA(zzwu.class, zzb);
  }

  private zzwu() {}

  // Dispatches on the requested operation; the parser is created lazily with double-checked locking.
  @Override
  protected final Object zzb(int method, Object arg0, Object arg1) {
    // The switch shifts the request down by one: request 1 returns the byte 1, 3 the table, 4 a
    // new instance, 5 a zzws, 6 zzb and 7 the parser; 2 or any other value gives null.
    switch (method - 1) {
      case 0:
        return (byte) 1;
      case 2:
        {
          Object[] objects = new Object[31];
          objects[0] = "";
          objects[1] = "";
          objects[2] = "";
          objects[3] = "";
          objects[4] = "";
          objects[5] = "";
          objects[6] = "";
          objects[7] = "";
          objects[8] = "";
          objects[9] = "";
          objects[10] = "";
          objects[11] = "";
          objects[12] = "";
          objects[13] = "";
          objects[14] = zzwt.zza;
          objects[15] = "";
          objects[16] = "";
          objects[17] = zzsn.zza;
          objects[18] = "";
          zzanv verifier = zzsn.zza;
          zzanv secondVerifier = zzso.zza;
          objects[19] = verifier;
          objects[20] = "";
          objects[21] = verifier;
          objects[22] = "";
          objects[23] = verifier;
          objects[24] = "";
          objects[25] = secondVerifier;
          objects[26] = "";
          objects[27] = zzwk.class;
          objects[28] = "";
          objects[29] = "";
          objects[30] = "";
          return zzax(zzb,
              "",
              objects);
        }
      case 3:
        return new zzwu();
      case 4:
        return new zzws(null);
      case 5:
        return zzb;
      case 6:
        {
          zzapg parser = zzwu.zze;
          if (parser == null) {
            synchronized (zzwu.class) {
              parser = zzwu.zze;
              if (parser == null) {
                parser = new zzann(zzb);
                zzwu.zze = parser;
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
