/*
 * Stand-in for the RongCloud IM SDK (io.rong.common, 2.x API), written for this app.
 * Writes a presence flag before each value so that null survives the parcel.
 */
package io.rong.common;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelUtils {

    public static final int EXIST_SEPARATOR = 1;
    public static final int NON_SEPARATOR = 0;

    public static void writeToParcel(Parcel out, String value) {
        if (value == null) {
            out.writeInt(NON_SEPARATOR);
        } else {
            out.writeInt(EXIST_SEPARATOR);
            out.writeString(value);
        }
    }

    public static <T extends Parcelable> void writeToParcel(Parcel out, T model) {
        if (model == null) {
            out.writeInt(NON_SEPARATOR);
        } else {
            out.writeInt(EXIST_SEPARATOR);
            out.writeParcelable(model, 0);
        }
    }

    public static String readFromParcel(Parcel in) {
        return in.readInt() == EXIST_SEPARATOR ? in.readString() : null;
    }

    public static <T extends Parcelable> T readFromParcel(Parcel in, Class<T> cls) {
        if (in.readInt() != EXIST_SEPARATOR) {
            return null;
        }
        Parcelable value = in.readParcelable(cls.getClassLoader());
        return cls.cast(value);
    }
}
