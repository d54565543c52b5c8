// Stand-in for the lite message runtime's message base class, outside code that no registry serves; written
// from how the message classes of this package call it. Each message answers the operations of zzanq through
// zzb; the field layout it hands to zzax is kept as given and not read.
package com.google.android.libraries.places.internal;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class zzanr implements Cloneable {
  private static final Map<Class<?>, zzanr> zza = new ConcurrentHashMap<>();

  // Answers operation number method (1 to 7, see zzanq).
  protected abstract Object zzb(int method, Object arg0, Object arg1);

  // Registers a message class's default instance.
  protected static void zzaA(Class<?> type, zzanr defaultInstance) {
    zza.put(type, defaultInstance);
  }

  protected static Object zzax(zzanr defaultInstance, String info, Object[] objects) {
    return new Object[] {defaultInstance, info, objects};
  }

  // An empty list for a repeated field.
  protected static zzanz zzas() {
    return new zzanz();
  }

  // An empty list for a repeated number field.
  protected static zzanw zzap() {
    return new zzanw();
  }

  // A new builder of this message's class.
  public final zzanm zzam() {
    return (zzanm) zzb(5, null, null);
  }

  final zzanr zzaB() {
    try {
      return (zzanr) clone();
    } catch (CloneNotSupportedException e) {
      throw new AssertionError(e);
    }
  }
}
