// Stand-in for a class of this package that is not in the tree, outside code that no registry serves; the
// builders take it, always null, only to tell their constructors apart.
package com.google.android.libraries.places.internal;

final class zzur {}
