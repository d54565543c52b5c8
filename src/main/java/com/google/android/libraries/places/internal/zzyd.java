/*
 * zzanm subclass passing zzye.zzb, the default zzye, to super.
 */
package com.google.android.libraries.places.internal;

public final class zzyd extends zzanm implements zzapa {
  private zzyd() {
    super(zzye.zzb);
  }

  zzyd(zzwz ignored) {
    super(zzye.zzb);
  }
}
