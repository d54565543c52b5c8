// Stand-in for the builder of zzaiz, which is not in the tree, outside code that no registry serves; zzaiz
// creates it as its neighbours create theirs.
package com.google.android.libraries.places.internal;

public final class zzaiy extends zzanm implements zzapa {
  zzaiy(zzaj unused) {
    super(zzaiz.zzb);
  }
}
