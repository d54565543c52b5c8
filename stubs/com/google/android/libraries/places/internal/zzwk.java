// Stand-in for a message class that is not in the tree, outside code that no registry serves; zzwu names only
// its class in its field layout.
package com.google.android.libraries.places.internal;

final class zzwk {}
