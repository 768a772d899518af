package com.sellezo.android.mobile.trackor.vo.mobile;

import android.os.Parcel;

/**
 * The field an edit or external action was started for. Subclasses that add data write it after
 * the base fields and read it back in the same order.
 */
public class Request extends ConfigFieldDefImpl {

    public Request(ConfigFieldId configFieldId) {
        super(configFieldId);
    }

    protected Request(Parcel in) {
        super(in);
    }

    public static final Creator<Request> CREATOR = new Creator<Request>() {
        @Override
        public Request createFromParcel(Parcel in) {
            return new Request(in);
        }

        @Override
        public Request[] newArray(int size) {
            return new Request[size];
        }
    };
}
