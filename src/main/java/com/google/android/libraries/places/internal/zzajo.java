/*
 * Fills a static seven-int table once at class load, following a call to zzanq.zza().
 */
package com.google.android.libraries.places.internal;

final class zzajo {
   static final int[] zza;

   // Fixed lookup table; each entry is guarded against NoSuchFieldError.
   static {
      zzanq.zza();
      // The values 1 to 7 go to slots 3, 4, 2, 5, 6, 0 and 1 in that order, so looking up slot 2
      // yields 3.
      zza = new int[7];
      try {
         zza[3] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         zza[4] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         zza[2] = 3;
      } catch (NoSuchFieldError e) {
      }
      try {
         zza[5] = 4;
      } catch (NoSuchFieldError e) {
      }
      try {
         zza[6] = 5;
      } catch (NoSuchFieldError e) {
      }
      try {
         zza[0] = 6;
      } catch (NoSuchFieldError e) {
      }
      try {
         zza[1] = 7;
      } catch (NoSuchFieldError e) {
      }
   }
}
