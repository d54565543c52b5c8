/*
 * Both constructors pass zzajs.zzb to zzanm; the zzajo argument only picks this overload.
 */
package com.google.android.libraries.places.internal;

public final class zzajp extends zzanm implements zzapa {
   private zzajp() {
      super(zzajs.zzb);
   }

   zzajp(zzajo marker) {
      super(zzajs.zzb);
   }
}
