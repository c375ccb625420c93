/*
 * Integer order lifecycle codes: -1 for a cancelled order, then 0 to 3 running from awaiting
 * payment to complete.
 */
package com.veldalor.contants;

public class OrderState {
    public static final int CANCLE_ORDER = -1;
    public static final int WAIT_PAY_ORDER = 0;
    public static final int WAIT_SEND_ORDER = 1;
    public static final int WAIT_RECEIVE_ORDER = 2;
    public static final int COMPLETE_ORDER = 3;

}
