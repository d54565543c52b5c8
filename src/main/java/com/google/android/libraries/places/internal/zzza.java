/*
 * Stores two ints and answers zzanr's numbered requests via zzb with its shared default, a new
 * zzza, a zzyz seeded with that default, or a zzann built once and cached.
 */
package com.google.android.libraries.places.internal;

public final class zzza extends zzanr implements zzapa {
  private zzza() {}

  static final zzza zzb;
  static {
    zzza defaultInstance = new zzza();
    zzb = defaultInstance;
    // Runs at class initialization, so the default is registered before zzb can be called on any
    // instance.
    zzanr.zzaA(zzza.class, zzb);
  }

  private int zzf;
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
          final Object[] objects = {"", ""};
          return zzax(zzb, "", objects);
        }
      case 3:
        return new zzza();
      case 4:
        // zzyz ignores its argument; null merely picks the package-visible constructor.
        return new zzyz(null);
      case 5:
        return zzb;
      case 6:
        messageInfo = zze;
        if (messageInfo == null) {
          synchronized (zzza.class) {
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
