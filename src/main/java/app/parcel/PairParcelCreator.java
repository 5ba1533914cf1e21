/*
 * Builds a zza from a SafeParcel-format parcel whose object holds two string fields, ids 1 and 2.
 * Fields are read by header until the object's end offset, unknown ids are skipped, and
 * ensureAtEnd checks the final position. newArray supplies typed zza arrays for the Parcelable
 * machinery.
 */
package app.parcel;

import static com.google.android.gms.common.internal.safeparcel.SafeParcelReader.ensureAtEnd;
import static com.google.android.gms.common.internal.safeparcel.SafeParcelReader.getFieldId;
import static com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readHeader;
import static com.google.android.gms.common.internal.safeparcel.SafeParcelReader.validateObjectHeader;
import static com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createString;
import static com.google.android.gms.common.internal.safeparcel.SafeParcelReader.skipUnknownField;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.appset.zza;

/**
 * Parcel creator for {@link zza}
 */
public final class PairParcelCreator implements Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel in) {
    // validateObjectHeader gives the parcel offset where this object ends. Fields are read by header
    // until the position reaches it.
    int position = validateObjectHeader(in);
    // A field missing from the parcel stays null in the created object.
    String one = null;
    String two = null;

    while (in.dataPosition() < position) {
      int id = readHeader(in);
      switch (getFieldId(id)) {
        case 1:
          one = createString(in, id);
          break;
        case 2:
          two = createString(in, id);
          break;
        default:
          // Unknown field ids are skipped by their header length, so extra fields do not break
          // reading.
          skipUnknownField(in, id);
          break;
      }
    }
    // Fails if reading did not stop exactly at the object's end offset.
    ensureAtEnd(in, position);
    return new zza(one, two);
  }

  @Override
  public final Object[] newArray(int size) {
    return new zza[size];
  }
}
