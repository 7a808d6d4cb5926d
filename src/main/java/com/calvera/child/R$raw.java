/*
 * Ids for the three raw resources, 0x7f050000 to 0x7f050002, type byte 0x05.
 */
package com.calvera.child;

public final class R$raw {
    public static final int prlm_sound_pull=0x7f050000;
    public static final int prlm_sound_release=0x7f050001;
    public static final int sendmsg=0x7f050002;
}
