/*
 * Metadata tags that can mark a pack as a message pack or a mask pack.
 */
package com.bramerel.bomb.model;

public class Metadata {

    public static final String MESSAGE_PACK_METADATA = "message_pack";
    public static final String MASK_PACK_METADATA = "mask_pack";

}
