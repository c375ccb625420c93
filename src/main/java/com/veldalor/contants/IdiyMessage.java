/*
 * Defines integer codes for app actions and their results, most of them in ACTION and
 * ACTION_RESULT pairs. From 1 through 68, each action takes an odd value and its result the next
 * even one. From 69 onward, the cart codes switch to a block of four actions followed by their
 * four results. The fields are compile-time constants, so they can serve as switch case labels.
 * javac copies their values into the code that uses them, so that code must be recompiled after
 * any value changes.
 */
package com.veldalor.contants;

public class IdiyMessage {
    /**
     * Example of the pairing: LOGIN_ACTION is 1 and LOGIN_ACTION_RESULT is 2.
     */
    public static final int LOGIN_ACTION = 1;
    public static final int LOGIN_ACTION_RESULT = 2;

    public static final int REGIST_ACTION = 3;
    public static final int REGIST_ACTION_RESULT = 4;

    public static final int SAVE_USERTODB = 5;
    public static final int SAVE_USERTODB_RESULT = 6;

    public static final int GET_USER_ACTION = 7;
    public static final int GET_USER_ACTION_RESULT = 8;

    public static final int CLEAR_USER_ACTION = 9;
    public static final int CLEAR_USER_ACTION_RESULT = 10;

    public static final int GET_BANNER_ACTION = 11;
    public static final int GET_BANNER_ACTION_RESULT = 12;

    public static final int SECOND_KILL_ACTION = 13;
    public static final int SECOND_KILL_ACTION_RESULT = 14;

    public static final int RECOMMEND_PRODUCT_ACTION = 15;
    public static final int RECOMMEND_PRODUCT_ACTION_RESULT = 16;

    public static final int TOPCATEGORY_ACTION = 17;
    public static final int TOPCATEGORY_ACTION_RESULT = 18;

    public static final int SUBCATEGORY_ACTION = 19;
    public static final int SUBCATEGORY_ACTION_RESULT = 20;

    public static final int BRAND_ACTION = 21;
    public static final int BRAND_ACTION_RESULT = 22;

    public static final int PRODUCT_LIST_ACTION = 23;
    public static final int PRODUCT_LIST_ACTION_RESULT = 24;

    public static final int PRODUCT_INFO_ACTION = 25;
    public static final int PRODUCT_INFO_ACTION_RESULT = 26;

    public static final int GOOD_COMMENT_ACTION = 27;
    public static final int GOOD_COMMENT_ACTION_RESULT = 28;

    public static final int GET_COMMENT_COUNT_ACTION = 29;
    public static final int GET_COMMENT_COUNT_ACTION_RESULT = 30;

    public static final int GET_COMMENT_ACTION = 31;
    public static final int GET_COMMENT_ACTION_RESULT = 32;

    public static final int ADD2SHOPCAR_ACTION = 33;
    public static final int ADD2SHOPCAR_ACTION_RESULT = 34;

    public static final int SHOPCAR_LIST_ACTION = 35;
    public static final int SHOPCAR_LIST_ACTION_RESULT = 36;

    public static final int DELET_SHOPCAR_ACTION = 37;
    public static final int DELET_SHOPCAR_ACTION_RESULT = 38;

    public static final int GET_DEFAULT_RECEIVER_ACTION = 39;
    public static final int GET_DEFAULT_RECEIVER_ACTION_RESULT = 40;

    public static final int PROVINCE_ACTION = 41;
    public static final int PROVINCE_ACTION_RESULT = 42;

    public static final int CITY_ACTION = 43;
    public static final int CITY_ACTION_RESULT = 44;

    public static final int AREA_ACTION = 45;
    public static final int AREA_ACTION_RESULT = 46;

    public static final int ADD_RECEIVER_ACTION = 47;
    public static final int ADD_RECEIVER_ACTION_RESULT = 48;

    public static final int CHOOSE_RECEIVER_ACTION = 49;
    public static final int CHOOSE_RECEIVER_ACTION_RESULT = 50;

    public static final int ADD_ORDER_ACTION = 51;
    public static final int ADD_ORDER_ACTION_RESULT = 52;

    public static final int WAIT_PAY_ACTION = 53;
    public static final int WAIT_PAY_ACTION_RESULT = 54;

    public static final int WAIT_RECEIVE_ACTION = 55;
    public static final int WAIT_RECEIVE_ACTION_RESULT = 56;

    public static final int COMPLETE_ORDER_ACTION = 57;
    public static final int COMPLETE_ORDER_ACTION_RESULT = 58;

    public static final int CONFIRM_ORDER_ACTION = 59;
    public static final int CONFIRM_ORDER_ACTION_RESULT = 60;

    public static final int GET_ALIPAYINFO_ACTION = 61;
    public static final int GET_ALIPAYINFO_ACTION_RESULT = 62;

    public static final int ALL_ORDER_ACTION = 63;
    public static final int ALL_ORDER_ACTION_RESULT = 64;

    /**
     * Breaks the ACTION naming but keeps the pairing, with SEND_PRODUCT at 65 and
     * SEND_PRODUCT_RESULT at 66.
     */
    public static final int SEND_PRODUCT = 65;
    public static final int SEND_PRODUCT_RESULT = 66;

    /**
     * CANCLE_ORDER at 67 and its result at 68 end the strict odd and even run.
     */
    public static final int CANCLE_ORDER = 67;
    public static final int CANCLE_ORDER_RESULT = 68;
    /**
     * Cart actions 69 to 72 are listed first and their results sit four higher: ADD_CART_PRODUCT
     * 69 pairs with ADD_CART_PRODUCT_RESULT 73, and GET_CART_PRODUCT 72 pairs with
     * GET_CART_PRODUCT_RESULT 76.
     */
    public static final int ADD_CART_PRODUCT = 69;

    public static final int UPDATE_CART_PRODUCT = 70;
    public static final int DELETE_CART_PRODUCT = 71;
    public static final int GET_CART_PRODUCT = 72;
    public static final int ADD_CART_PRODUCT_RESULT = 73;
    public static final int TOTAL_ORDER_RESULT = 73;

    public static final int UPDATE_CART_PRODUCT_RESULT= 74;

    public static final int DELETE_CART_PRODUCT_RESULT = 75;
    public static final int GET_CART_PRODUCT_RESULT = 76;

    /**
     * A result code with no matching action constant in this class.
     */
    public static final int CREATE_ORDER_UPDATE_RESULT = 77;
    /**
     * Pairs resume here with each result one above its action, as with 78 and 79, through
     * CONFIRM_DELIEVER_ACTION 84 and its result 85.
     */
    public static final int CONFIRM_PAYORDER_ACTION = 78;
    public static final int CONFIRM_PAYORDER_ACTION_RESULT = 79;

    public static final int CONFIRM_ORDERREACH_ACTION = 80;
    public static final int CONFIRM_ORDERREACH_ACTION_RESULT = 81;

    public static final int CONFIRM_RECEIVEPAY_ACTION = 82;
    public static final int CONFIRM_RECEIVEPAY_ACTION_RESULT = 83;

    public static final int CONFIRM_DELIEVER_ACTION = 84;
    public static final int CONFIRM_DELIEVER_ACTION_RESULT = 85;

    /**
     * Codes 86 to 95 stand alone with no result partner; they cover the UPDATE codes, POST_GOODS
     * and the CHANGEMY codes.
     */
    public static final int UPDATE_SETLOGOUI = 86;
    public static final int UPDATE_SETQRCODEUI = 87;
    public static final int UPDATE_ORDERPRODUCT =88;
    public static final int UPDATE_NOTELIST = 89;
    public static final int UPDATE_GOODSUI = 90;
    public static final int UPDATE_GOODSBUTTONUI = 91;
    public static final int POST_GOODS = 92;
    public static final int CHANGEMYNAME = 93;
    public static final int CHANGEMYCARD = 94;
    public static final int CHANGEMYREALNAME = 95;
}
