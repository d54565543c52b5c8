/*
 * Both constructors hand zzajf.zzb to zzanm; the zzajd parameter only selects this overload.
 */
package com.google.android.libraries.places.internal;

public final class zzaje extends zzanm implements zzapa {
   private zzaje() {
      super(zzajf.zzb);
   }

   zzaje(zzajd marker) {
      super(zzajf.zzb);
   }
}
