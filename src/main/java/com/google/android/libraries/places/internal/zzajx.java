/*
 * Both constructors pass zzajy.zzb to zzanm; the zzajw parameter only selects this overload, which
 * zzajy uses with null.
 */
package com.google.android.libraries.places.internal;

public final class zzajx extends zzanm implements zzapa {
   private zzajx() {
      super(zzajy.zzb);
   }

   zzajx(zzajw marker) {
      super(zzajy.zzb);
   }
}
