/*
 * Gathers the HTTP endpoint strings and bundled page paths the app uses, grouped by feature.
 * Interface fields are implicitly public static final. Most values concatenate a base prefix with
 * a path, so changing a base moves every endpoint built on it. Several entries end in "/", "?" or
 * "=" and are only complete once a caller appends an id, a query string or a value.
 */
package com.veldalor.contants;

public interface HttpContants {
        String BASE_URL = "https://www.shop-api.example/";
        String BASE_MANAGER = "https://www.shop-api.example/mweb";

        /**
         * Base for USER_DETAIL and the course endpoints; the rest either build on BASE_URL or are
         * full literal strings.
         */
        String TEST_BASE_URL = "https://203.0.113.10:8081/course_api/";

        String BASE_DOWNURL = "https://www.shop-api.example/";



        /**
         * Fixed query that always asks for the user with id 1.
         */
        String USER_DETAIL = TEST_BASE_URL+"user/get?id=1";

        /**
         *  课程相关的接口
         */
        String CATEGORY_LIST = TEST_BASE_URL + "category/list"; //get类目列表
        String HOME_BANNER_URL = TEST_BASE_URL+"banner/query";
        String HOME_CAMPAIGN_URL = TEST_BASE_URL +"campaign/recommend";
        String HOT_WARES = TEST_BASE_URL +"wares/hot";
        String WARES_LIST = TEST_BASE_URL + "wares/list";//  根据类目获取商品信息
        String WARES_CAMPAIN_LIST = TEST_BASE_URL + "wares/campaign/list";//  根据类目获取商品信息
        String WARES_DETAIL = TEST_BASE_URL + "wares/detail.html";//  获取商品详情

        /**
         * 品牌制造商
         */
        String EXCEL_DOWNLOAD = BASE_URL+"export/userLogin"; // 品牌制造商下载Excel
        String EXCEL_DOWNLOAD_ORDER = BASE_URL+"export/orderEpt"; //导出excel
    String EXCEL_USERDOWNLOAD_ORDER = BASE_URL+"export/user/orderEpt"; //客户端导出excel

    /**
         * app特殊页面
         */
       String APP_INTRODUCTION ="file:///android_asset/product/app_introduction.html";
       /**
        * These pages load from the app's own Android asset folder rather than over the network.
        */
       String USER_DUTY ="file:///android_asset/product/duty.html";
       String USER_DUTYSECRET ="file:///android_asset/product/duty_secret.html";


        /**
         * 通用接口
         */
        String SMSCODE = BASE_URL+"smsCode";//发送短信
        String REG = BASE_URL+"user/";//注册
       String LOGIN = BASE_URL+"user/login";//登录
       /**
        * The query ends at type=, so the caller supplies the type value.
        */
       String UPLOADIMG = BASE_URL+"/images/file/oss/images?type=";
    /**
     * Full literal address outside BASE_URL; the city name is appended after city=.
     */
    String requestWeather = "https://wthrcdn.etouch.cn/weather_mini?city=";
    String GETCONFIG= BASE_URL+"initConfig";//获取配置信息


    /**
         * 我
         */
        //修改登录用户基础信息（用户名，公司名和头像）
        String MODIFYBASEINFO =BASE_URL+"user/modifyBaseInfo";
    //用户修改密码
    String MODIFYPASSWORD =BASE_URL+"user/modifyPassword";
    //用户修改手机号
    String MODIFYPHONE =BASE_URL+"user/modifyPhone";

    /**
         * 搜索
         */
    //搜索商品
    String PRODUCT_SEARCH =BASE_URL+"search";
        //获取附近有货商品
        String PRODUCT_STOREAREAS =BASE_URL+"search/storeAreas";
        //Guest用户获取商品列表
        String PRODUCT_LIST_MAIN =BASE_URL+"search/listByGuest";
        //User用户获取商品列表
        String PRODUCT_LIST_MINE =BASE_URL+"search/listByOwner";
    String APP_DOWNLOAD ="http://www.shop-api.example/app/qrCode/?code=down&shopNumber=";
    /**
     * Like GETSHOPINFOBYID, this is written as a literal rather than built from BASE_URL, so
     * editing BASE_URL leaves these unchanged.
     */
    String GETSHOPINFO ="https://www.shop-api.example/shop/getInfoByShopNumber?shopNumber=";
    String GETSHOPINFOBYID ="https://www.shop-api.example/shop/";


    /**
    * 收藏
    * */

    //创建关注
    String FAVORITE_CREATE = BASE_URL+"concerns/add";
    //备注关注
    String FAVORITE_REMARK =BASE_URL+"concerns/update";
    //删除关注
    String FAVORITE_DELETE =BASE_URL+"concerns/del/";
    //收藏列表
    String FAVORITE_LIST = BASE_URL+"concerns/list";

    /**
     * 商品
     * */
    String PRODUCT_CREATE= BASE_URL+"product/add";
    /**
     * Ends in a slash so that a product id can be appended.
     */
    String PRODUCT_PUBLISH= BASE_URL+"product/publish/";
    String PRODUCT_UPDATE= BASE_URL+"product/update/";

    //下架商品

    String PRODUCT_UNPUBLISH= BASE_URL+"product/unPublish/";
    /**
     * Holds the same value as PRODUCT_DETAIL; the two differ only in name.
     */
    String PRODUCT_DELETE=BASE_URL+"product/";
    String PRODUCT_DETAIL =BASE_URL+"product/";
    String PRODUCT_DETAIL_OWNER =BASE_URL+"product/owner/";
    String GOODS_DETAIL ="file:///android_asset/product/vant-main.html";

    /**
     * 地址
     * */
    String ADDRESS_CREATE =BASE_URL+"user/receiveAddress";
    /**
     * All four address constants hold one identical path, so nothing in these strings
     * distinguishes create, update, delete or list.
     */
    String ADDRESS_UPDATE =BASE_URL+"user/receiveAddress";
    String ADDRESS_DELETE=BASE_URL+"user/receiveAddress";
    String ADDRESS_LIST=BASE_URL+"user/receiveAddress";
    /**
     * 订单
     * */


    String ORDER_CREATE= BASE_URL+"order";//创建有价格的订单
    String ORDER_CREATE_CART= BASE_URL+"order/shoppingCart";//从购物车创建订单

    /**
     * Ends in ? so query parameters can be appended directly.
     */
    String ORDER_LIST= BASE_URL+"order/list?";
    String ORDERSTATUS_LIST= BASE_URL+"order/status/list?";
    /**
     * Ends in a slash and expects a further path segment to be appended.
     */
    String ORDER_DETAIL= BASE_URL+"order/";
    String ORDER_CANCLE= BASE_URL+"order/cancleOrder";
    String ORDER_CONFIRMREACH=BASE_URL+"order/comfirmReach";
    String ORDER_CONFIRMSEND= BASE_URL+"order/comfirmSend";
    String ORDER_CONFIRMPAY= BASE_URL+"order/confirmPay";
    String ORDER_CONFIRMREV=BASE_URL+"order/comfirmRev";
    String ORDER_CONFIRMORDER=BASE_URL+"order/confirmOrder";
    String ORDER_GETNOTICE= BASE_URL+"order/notice";
    String ORDER_MODIFY= BASE_URL+"order/modifyOrder";


    String  SHOPCART= BASE_URL+"shoppingCart";//购物车
}
