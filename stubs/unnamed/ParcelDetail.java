// Stand-in for play-services-base's server.converter.zaa (a field's converter wrapper inside FastJsonResponse.Field).
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ParcelDetail {
    /** Skips the nested object: nothing reads the converter's contents. */
    public static final Parcelable.Creator<ParcelDetail> CREATOR = new Parcelable.Creator<ParcelDetail>() {
        @Override
        public ParcelDetail createFromParcel(Parcel parcel) {
            parcel.setDataPosition(SafeParcelReader.validateObjectHeader(parcel));
            return new ParcelDetail();
        }

        @Override
        public ParcelDetail[] newArray(int size) {
            return new ParcelDetail[size];
        }
    };
}
