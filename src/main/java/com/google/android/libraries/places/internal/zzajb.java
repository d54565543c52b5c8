/*
 * Both constructors pass zzajc.zzb to zzanm, so every instance starts from the same shared
 * default.
 */
package com.google.android.libraries.places.internal;

public final class zzajb extends zzanm implements zzapa {
   private zzajb() {
      super(zzajc.zzb);
   }

   zzajb(zzaja marker) {
      super(zzajc.zzb);
   }
}
