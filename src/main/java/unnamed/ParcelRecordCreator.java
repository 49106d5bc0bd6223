/*
 * Rebuilds a ParcelRecord from a parcel laid out as a header giving the end position, followed by
 * id-tagged fields. createFromParcel reads up to that end, keeps the last value seen for each
 * known id, checks the position, then calls the constructor; newArray supplies typed arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** Cria objetos ParcelRecord a partir de um Parcel. */
public final class ParcelRecordCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Returns the position where this object's data ends. The loop below stops there.
        int end = Utils.readHeader(parcel);

        String email = null;
        String displayName = null;
        ParcelDetail details = null;
        int accessToken = 0;
        int tokenType = 0;
        boolean isVerified = false;
        int requestCode = 0;
        boolean isEnabled = false;
        int statusCode = 0;

        // Fields arrive by id in any order. Missing fields keep 0, false or null, and unknown ids
        // are skipped.
        while (parcel.dataPosition() < end) {
            // Each reader receives this header so it can read the field that follows it.
            int header = parcel.readInt();

            // The field id is the low 16 bits of the header.
            switch ((char) header) {
                case 1: accessToken = Utils.readInt(header, parcel); break;
                case 2: tokenType = Utils.readInt(header, parcel); break;
                case 3: isVerified = Utils.readBoolean(header, parcel); break;
                case 4: requestCode = Utils.readInt(header, parcel); break;
                case 5: isEnabled = Utils.readBoolean(header, parcel); break;
                case 6: email = Utils.readString(header, parcel); break;
                case 7: statusCode = Utils.readInt(header, parcel); break;
                case 8: displayName = Utils.readString(header, parcel); break;
                // The nested ParcelDetail is rebuilt from the same parcel with its own CREATOR.
                case 9: details = (ParcelDetail) Utils.readParcelable(parcel, header, ParcelDetail.CREATOR); break;
                // Skipping moves the position past the unknown field, so the loop still reaches
                // end.
                default: Utils.skipField(header, parcel); break;
            }
        }

        // Checks the final read position against end after the loop.
        Utils.checkEnd(end, parcel);
        // The arguments follow the ParcelRecord constructor order, not the id order. For example,
        // email (id 6) is sixth and statusCode (id 7) is seventh.
        return new ParcelRecord(accessToken, tokenType, isVerified, requestCode, isEnabled, email, statusCode, displayName, details);
    }

    @Override
    public final Object[] newArray(int i) {
        // Typed as ParcelRecord[] so arrays read from a parcel have the record element type.
        return new ParcelRecord[i];
    }
}
