/*
 * Groups logistics types; Traces holds one trace step's accept time and station as read-only
 * strings.
 */
package com.rallerex.hihx.javabean;

/**
 * 物流信息，Traces 为每条物流轨迹
 */
public class LogistEntity {

    public static class Traces {

        private String AcceptTime;
        private String AcceptStation;

        public String getAcceptTime() {
            return AcceptTime;
        }

        public String getAcceptStation() {
            return AcceptStation;
        }
    }
}
