// Stand-in for the number check of an enum that is not in the tree, outside code that no registry serves; the
// files only name zza in their field layouts. The enum's numbers are not known, so it takes every number.
package com.google.android.libraries.places.internal;

final class zzsk {
  static final zzanv zza = number -> true;
}
