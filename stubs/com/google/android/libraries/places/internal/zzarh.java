// Stand-in for the builder of zzari, a message class that is not in the tree, outside code that no registry
// serves; the files call only zzq.
package com.google.android.libraries.places.internal;

public final class zzarh extends zzanm implements zzapa {
  zzarh() {
    super(zzari.zzb);
  }
}
