// Stand-in for the lite message runtime's builder base class, outside code that no registry serves; written
// from how the builders of this package call it: zza is the message being built, zzu makes it safe to change
// and zzq hands it out.
package com.google.android.libraries.places.internal;

public class zzanm {
  protected zzanr zza;
  private boolean zzb;

  protected zzanm(zzanr defaultInstance) {
    zza = (zzanr) defaultInstance.zzb(4, null, null);
  }

  // Copies the message before a change once it has been handed out.
  protected final void zzu() {
    if (zzb) {
      zza = zza.zzaB();
      zzb = false;
    }
  }

  public final zzanr zzq() {
    zzb = true;
    return zza;
  }
}
