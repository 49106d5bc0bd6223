// Stand-in for play-services-base's FastJsonResponse.Field (what ParcelRecordCreator reads).
package unnamed;

public final class ParcelRecord {
    public final int versionCode;
    public final int typeIn;
    public final boolean typeInArray;
    public final int typeOut;
    public final boolean typeOutArray;
    public final String outputFieldName;
    public final int safeParcelableFieldId;
    public final String concreteTypeName;
    /**
     * Always empty: ParcelDetail's creator skips the nested converter, unlike the library's Field,
     * which keeps one.
     */
    public final ParcelDetail converter;

    public ParcelRecord(int versionCode, int typeIn, boolean typeInArray, int typeOut, boolean typeOutArray,
            String outputFieldName, int safeParcelableFieldId, String concreteTypeName, ParcelDetail converter) {
        this.versionCode = versionCode;
        this.typeIn = typeIn;
        this.typeInArray = typeInArray;
        this.typeOut = typeOut;
        this.typeOutArray = typeOutArray;
        this.outputFieldName = outputFieldName;
        this.safeParcelableFieldId = safeParcelableFieldId;
        this.concreteTypeName = concreteTypeName;
        this.converter = converter;
    }
}
