package com.ixrivia.pay;

/**
 * 2131886082 is 0x7F120002: type 0x12, entry 0x02.
 */
public final class R$xml {
   public static final int network_security_config = 2131886082;
}
