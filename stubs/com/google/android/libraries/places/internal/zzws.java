// Stand-in for the builder of zzwu, which is not in the tree, outside code that no registry serves; zzwu
// creates it as zzww creates zzwx.
package com.google.android.libraries.places.internal;

public final class zzws extends zzanm implements zzapa {
  zzws(zzur unused) {
    super(zzwu.zzb);
  }
}
