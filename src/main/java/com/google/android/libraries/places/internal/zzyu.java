/*
 * Stores an int, a String starting empty, another int and a long; zzb serves zzanr's numbered
 * requests with the default, a new zzyu, a zzys on it, or a cached zzann.
 */
package com.google.android.libraries.places.internal;

public final class zzyu extends zzanr implements zzapa {
  private zzyu() {}

  static final zzyu zzb;
  static {
    zzyu defaultInstance = new zzyu();
    zzb = defaultInstance;
    zzanr.zzaA(zzyu.class, zzb);
  }

  private int zzf;
  private String zzg = "";
  private int zzh;
  private long zzi;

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
          // Here zzyt.zza is in the fourth slot, after three empty strings.
          final Object[] objects = {"", "", "", zzyt.zza, ""};
          return zzax(zzb, "", objects);
        }
      case 3:
        return new zzyu();
      case 4:
        // zzys ignores its argument, so null only selects that constructor.
        return new zzys(null);
      case 5:
        return zzb;
      case 6:
        messageInfo = zze;
        if (messageInfo == null) {
          synchronized (zzyu.class) {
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
