/*
 * Both constructors pass zzajm.zzb to zzanm; the zzajj argument only picks this overload.
 */
package com.google.android.libraries.places.internal;

public final class zzajl extends zzanm implements zzapa {
   private zzajl() {
      super(zzajm.zzb);
   }

   zzajl(zzajj marker) {
      super(zzajm.zzb);
   }
}
