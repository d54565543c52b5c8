// Stand-in for a message class that is not in the tree, outside code that no registry serves; the files use
// only its type, for a field that nothing reads.
package com.google.android.libraries.places.internal;

final class zzcd {}
