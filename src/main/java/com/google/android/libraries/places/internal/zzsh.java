/*
 * Companion type whose constructors both hand zzsm's shared default instance zzb to the
 * superclass.
 */
package com.google.android.libraries.places.internal;

public final class zzsh extends zzanm
    implements zzapa
{

    private zzsh()
    {
        super(zzsm.zzb);
    }

    zzsh(zzsg ignored)
    {
        super(zzsm.zzb);
    }
}
