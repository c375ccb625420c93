/*
 * Only nesting for parsing: Weather and ResultBean have no fields, and FutureBean carries one
 * day's temperatures, weather type and wind values as read-only strings.
 */
package com.veldalor.bean;

/**
 * 天气接口的数据；只用到某一天的预报（FutureBean）。
 */
public class Weather {

    public static class ResultBean {

        /**
         * 一天的预报：最低温、最高温、天气、风力、风向。
         */
        public static class FutureBean {
            /**
             * Temperatures stay as the server's text; nothing here converts them to numbers.
             */
            private String low;
            private String high;
            private String type;
            private String fengli;
            private String fengxiang;

            public String getLow() {
                return low;
            }

            public String getHigh() {
                return high;
            }

            public String getType() {
                return type;
            }

            public String getFengli() {
                return fengli;
            }

            public String getFengxiang() {
                return fengxiang;
            }
        }
    }
}
