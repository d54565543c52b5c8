/*
 * Stores an Object and an int and answers zzanr's numbered requests through zzb with the default,
 * a new zzyx, a zzyw on it, or a lazily cached zzann.
 */
package com.google.android.libraries.places.internal;

public final class zzyx extends zzanr implements zzapa {
  private zzyx() {}

  static final zzyx zzb;
  static {
    zzyx defaultInstance = new zzyx();
    zzb = defaultInstance;
    zzanr.zzaA(zzyx.class, zzb);
  }

  /**
   * Typed as Object, so the reference held here is not fixed to one class by the declaration.
   */
  private Object zzg;
  private int zzf;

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
          // Unlike the other arrays in these classes, this one passes a Class object, zzts.class,
          // to zzax.
          final Object[] objects = {"", "", zzts.class};
          return zzax(zzb, "", objects);
        }
      case 3:
        return new zzyx();
      case 4:
        return new zzyw(null);
      case 5:
        return zzb;
      case 6:
        messageInfo = zze;
        if (messageInfo == null) {
          synchronized (zzyx.class) {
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
