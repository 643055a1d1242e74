package com.pelmebex.sanguo.view.VIP.Recharge;

/** A pay channel of the recharge screen, which this program does not have. */
public class PayChannel {
}
