/*
 * Companion type whose constructors both hand zzsu's shared default instance zzb to the
 * superclass.
 */
package com.google.android.libraries.places.internal;

public final class zzst extends zzanm
    implements zzapa
{

    private zzst()
    {
        super(zzsu.zzb);
    }

    zzst(zzsp ignored)
    {
        super(zzsu.zzb);
    }
}
