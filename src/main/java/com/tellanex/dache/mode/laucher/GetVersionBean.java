/*
 * Models a response that adds to ResponseBean a data object holding an icon type, version details
 * and MQTT connection strings. Gson, as GsonManager uses it, maps JSON keys to these field names,
 * so renaming a field changes which key it reads.
 */
package com.tellanex.dache.mode.laucher;

import com.tellanex.dache.respone.bean.ResponseBean;

import java.io.Serializable;

/**
 * Description：获取最新的版本的响应
 */

public class GetVersionBean extends ResponseBean {

    /**
     * Stays null when the response has no data key, so check it before reading the nested beans.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * DataBean is not Serializable, unlike its nested VersionBean and MqttBean, so it cannot go
     * through Java serialization as a whole.
     */
    public static class DataBean {

        /**
         * An absent value leaves the int at 0, which reads the same as an explicit 0.
         */
        private int icoType;//title的icon
        private VersionBean version;
        private MqttBean mqtt;

        public int getIcoType() {
            return icoType;
        }

        public void setIcoType(int icoType) {
            this.icoType = icoType;
        }

        public VersionBean getVersion() {
            return version;
        }

        public void setVersion(VersionBean version) {
            this.version = version;
        }

        public MqttBean getMqtt() {
            return mqtt;
        }

        public void setMqtt(MqttBean mqtt) {
            this.mqtt = mqtt;
        }

        /**
         * All four values are strings, the port included, so a caller has to parse the port before
         * using it as a number.
         */
        public static class MqttBean implements Serializable {

            private String mqtt_pass;
            private String mqtt_port;
            private String mqtt_user;
            private String mqtt_path;
            public String getMqtt_pass() {
                return mqtt_pass;
            }

            public void setMqtt_pass(String mqtt_pass) {
                this.mqtt_pass = mqtt_pass;
            }

            public String getMqtt_port() {
                return mqtt_port;
            }

            public void setMqtt_port(String mqtt_port) {
                this.mqtt_port = mqtt_port;
            }

            public String getMqtt_user() {
                return mqtt_user;
            }

            public void setMqtt_user(String mqtt_user) {
                this.mqtt_user = mqtt_user;
            }

            public String getMqtt_path() {
                return mqtt_path;
            }

            public void setMqtt_path(String mqtt_path) {
                this.mqtt_path = mqtt_path;
            }
        }

        public static class VersionBean implements Serializable{

            /**
             * Kept as a String, so compare it with equals; null means the key was missing.
             */
            private String isForce;//0代表不强制更新，1代表强制更新
            private String versionNumber;//版本号
            private String url;
            private String content;
            /**
             * An int, unlike the string fields above, so a missing value becomes 0 rather than
             * null.
             */
            private int shutRecharge;

            public String getIsForce() {
                return isForce;
            }

            public void setIsForce(String isForce) {
                this.isForce = isForce;
            }

            public String getVersionNumber() {
                return versionNumber;
            }

            public void setVersionNumber(String versionNumber) {
                this.versionNumber = versionNumber;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public int getShutRecharge() {
                return shutRecharge;
            }

            public void setShutRecharge(int shutRecharge) {
                this.shutRecharge = shutRecharge;
            }
        }
    }
}
