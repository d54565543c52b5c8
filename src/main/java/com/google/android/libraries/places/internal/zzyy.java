/*
 * Built once when the class initializes: after zzanq.zza() runs, a seven-entry int table is filled
 * so that indices 3, 4, 2, 5, 6, 0 and 1 hold 1 through 7.
 */
package com.google.android.libraries.places.internal;

final class zzyy {
  static {
    zzanq.zza();
    int[] array = new int[7];
    try {
      array[3] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      array[4] = 2;
    } catch (NoSuchFieldError e) {
    }
    try {
      array[2] = 3;
    } catch (NoSuchFieldError e) {
    }
    try {
      array[5] = 4;
    } catch (NoSuchFieldError e) {
    }
    try {
      array[6] = 5;
    } catch (NoSuchFieldError e) {
    }
    try {
      array[0] = 6;
    } catch (NoSuchFieldError e) {
    }
    try {
      array[1] = 7;
    } catch (NoSuchFieldError e) {
    }
    zza = array;
  }

  static final int[] zza;
}
