/*
 * Both constructors pass zzajn.zzb to zzanm; the zzajj argument only picks this overload.
 */
package com.google.android.libraries.places.internal;

public final class zzajk extends zzanm implements zzapa {
   private zzajk() {
      super(zzajn.zzb);
   }

   zzajk(zzajj marker) {
      super(zzajn.zzb);
   }
}
