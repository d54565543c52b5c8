// Stand-in for the lite message runtime's list of a repeated number field, outside code that no registry serves.
package com.google.android.libraries.places.internal;

import java.util.ArrayList;

public final class zzanw extends ArrayList<Integer> {}
