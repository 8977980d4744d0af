/*
 * Publishes player lifecycle events as in-app broadcasts. Each public send method picks one of six
 * type codes and calls sendEventBroadcast. That method packs the code and a parcelable
 * CCPlayerEvent holding label, info and a float value into an Intent with a fixed action, then
 * sends it through LocalBroadcastManager. Create and destroy events carry no payload, so they send
 * empty label and info with value -1. Receivers register for ACTION_CC_PLAYER_LOG and read both
 * extras by the key constants.
 */
package com.dorrono.libs.ccplayer.core.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class CCPlayerEventUtil {
    public static final String ACTION_CC_PLAYER_LOG = "action_cc_player_log";
    public static final String KEY_CC_PLAYER_LOG_TYPE = "key_cc_player_log_type";
    /**
     * Receivers read the int type code under KEY_CC_PLAYER_LOG_TYPE and the CCPlayerEvent under
     * KEY_CC_PLAYER_LOG.
     */
    public static final String KEY_CC_PLAYER_LOG = "key_cc_player_log";
    public static final int LOG_INTERVAL = 10000;

    public static class CCPlayerEvent implements Parcelable {
        private String label;
        private String info;
        private float value;

        /**
         * Type codes 1 to 6, one per send method, stored in the Intent as the int type extra.
         */
        public static int ACTION_START = 1;
        public static int ACTION_CONTINUE = 2;
        public static int ACTION_PAUSE = 3;
        public static int ACTION_END = 4;
        public static int ACTION_CREATE = 5;
        public static int ACTION_DESTROY = 6;

        public CCPlayerEvent(String label, String info, float value) {
            this.label = label;
            this.info = info;
            this.value = value;
        }

        public String getLabel() {
            return label;
        }

        public float getValue() {
            return value;
        }

        public String getInfo() {
            return info;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        @Override
        public int describeContents() {
            // Returns 0 because the parcel holds only two strings and a float, with no file
            // descriptors.
            return 0;
        }

        public void setValue(float value) {
            this.value = value;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes label, then info, then value; the Parcel constructor reads them back in this
            // same order, so changing one order without the other shifts every field.
            dest.writeString(this.label);
            dest.writeString(this.info);
            dest.writeFloat(this.value);
        }

        protected CCPlayerEvent(Parcel in) {
            this.label = in.readString();
            this.info = in.readString();
            this.value = in.readFloat();
        }

        /**
         * Lets the platform rebuild CCPlayerEvent instances when a receiver reads the
         * KEY_CC_PLAYER_LOG extra.
         */
        public static final Parcelable.Creator<CCPlayerEvent> CREATOR = new Parcelable.Creator<CCPlayerEvent>() {
            @Override
            public CCPlayerEvent createFromParcel(Parcel source) {
                return new CCPlayerEvent(source);
            }

            @Override
            public CCPlayerEvent[] newArray(int size) {
                return new CCPlayerEvent[size];
            }
        };
    }

    private static void sendEventBroadcast(Context context,int type,String label,String info,float value){
        Intent intent = new Intent();
        intent.putExtra(KEY_CC_PLAYER_LOG_TYPE,type);
        intent.putExtra(KEY_CC_PLAYER_LOG,new CCPlayerEvent(label,info,value));
        intent.setAction(ACTION_CC_PLAYER_LOG);
        // LocalBroadcastManager delivers only to receivers registered with it inside this app's
        // process, not to system-wide broadcast receivers.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void sendCreateEvent(Context context){
        // No label or info is sent here, so empty strings and a value of -1 fill the event.
        sendEventBroadcast(context,CCPlayerEvent.ACTION_CREATE,"","",-1);
    }

    public static void sendStartEvent(Context context,String label,String info,float value){
        sendEventBroadcast(context,CCPlayerEvent.ACTION_START, label, info, value);
    }

    public static void sendContinueEvent(Context context,String label,String info,float value){
        sendEventBroadcast(context,CCPlayerEvent.ACTION_CONTINUE,label,info,value);
    }

    public static void sendPauseEvent(Context context,String label,String info,float value){
        sendEventBroadcast(context,CCPlayerEvent.ACTION_PAUSE,label,info,value);
    }

    public static void sendEndEvent(Context context,String label,String info,float value){
        sendEventBroadcast(context,CCPlayerEvent.ACTION_END,label,info,value);
    }

    public static void sendDestroyEvent(Context context){
        sendEventBroadcast(context,CCPlayerEvent.ACTION_DESTROY,"","",-1);
    }
}
