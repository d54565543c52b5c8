/*
 * Both constructors pass zzajr.zzb to zzanm; the zzajo argument only picks this overload.
 */
package com.google.android.libraries.places.internal;

public final class zzajq extends zzanm implements zzapa {
   private zzajq() {
      super(zzajr.zzb);
   }

   zzajq(zzajo marker) {
      super(zzajr.zzb);
   }
}
