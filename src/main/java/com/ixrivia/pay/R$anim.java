package com.ixrivia.pay;

/**
 * 2130771980 is 0x7F01000C: package 0x7F, type 0x01, entry 0x0C.
 */
public final class R$anim {
   public static final int ai_dialog_zoom_in = 2130771980;
   public static final int ai_dialog_zoom_out = 2130771981;
}
