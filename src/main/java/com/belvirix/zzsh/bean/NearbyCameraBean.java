/*
 * Models nearby cameras grouped by owner: each top-level entry carries owner and location data
 * plus a device list, and each device carries channel entries. Gson fills the private fields
 * directly and maps JSON keys such as "name" and "member_id" onto the X-suffixed fields through
 * SerializedName. Most fields are read-only through getters; only a device's public location,
 * owner, validatecode and isChecked fields, and a channel's id and set_name, can be changed from
 * outside.
 */
package com.belvirix.zzsh.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近的摄像头(按设备主人分组)
 */
public class NearbyCameraBean {

    /**
     * The JSON key differs from the field name, so renaming the field keeps parsing intact, but
     * changing the annotation value breaks it.
     */
    @SerializedName("name")
    private String nameX;
    @SerializedName("member_id")
    private String member_idX;
    @SerializedName("validatecode")
    private String validatecodeX;
    @SerializedName("deviceserial")
    private String deviceserialX;
    /**
     * Fields without SerializedName are matched by their own names, so these must keep the JSON
     * key spelling.
     */
    private String share_members;
    /**
     * distance, latitude and longitude are kept as strings exactly as parsed; convert them before
     * doing arithmetic.
     */
    private String distance;
    private String latitude;
    private String longitude;
    /**
     * Starts empty, so getDevicelist returns an empty list rather than null when the object comes
     * from its constructor and the key is absent.
     */
    private List<DevicelistBean> devicelist = new ArrayList<>();

    public String getNameX() {
        return nameX;
    }

    public String getMember_idX() {
        return member_idX;
    }

    public String getValidatecodeX() {
        return validatecodeX;
    }

    public String getDeviceserialX() {
        return deviceserialX;
    }

    public String getShare_members() {
        return share_members;
    }

    public String getDistance() {
        return distance;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public List<DevicelistBean> getDevicelist() {
        return devicelist;
    }

    /**
     * Public fields sit beside private parsed ones here, so outside code can assign location,
     * owner and selection values to each device after parsing.
     */
    public static class DevicelistBean {
        /** filled from the owning NearbyCameraBean */
        public String distance;
        public String latitude;
        public String longitude;
        public String member_id;
        public String validatecode;
        /** UI selection state */
        public boolean isChecked;

        /**
         * These fields have no setters, so they change only through parsing or reflection.
         */
        private String deviceSerial;
        private String deviceName;
        private String picx;
        private int status;
        private int defence;
        private int isEncrypt;
        private int cameraNum;
        /**
         * is_follow is a String, unlike the int status fields beside it.
         */
        private String is_follow;
        private List<CameraInfoBean> cameraInfo = new ArrayList<>();

        public String getDeviceSerial() {
            return deviceSerial;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public String getPicx() {
            return picx;
        }

        public int getStatus() {
            return status;
        }

        public int getDefence() {
            return defence;
        }

        public int getIsEncrypt() {
            return isEncrypt;
        }

        public int getCameraNum() {
            return cameraNum;
        }

        public String getIs_follow() {
            return is_follow;
        }

        public List<CameraInfoBean> getCameraInfo() {
            return cameraInfo;
        }

        /**
         * One channel of a device: fields filled by Gson with getters, plus a public id and a
         * set_name setter that let callers change those two after parsing.
         */
        public static class CameraInfoBean {
            public String id;
            private String set_name;
            private String deviceSerial;
            private String channelName;
            private int channelNo;
            private String picUrl;
            private int videoLevel;

            public String getSet_name() {
                return set_name;
            }

            /**
             * The only setter in the file; it lets a caller replace the channel's set_name after
             * parsing.
             */
            public void setSet_name(String set_name) {
                this.set_name = set_name;
            }

            public String getDeviceSerial() {
                return deviceSerial;
            }

            public String getChannelName() {
                return channelName;
            }

            public int getChannelNo() {
                return channelNo;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public int getVideoLevel() {
                return videoLevel;
            }
        }
    }
}
