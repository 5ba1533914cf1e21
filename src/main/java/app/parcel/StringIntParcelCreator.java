/*
 * Builds a zzc from a SafeParcel-format parcel holding a string field with id 1 and an int field
 * with id 2. Fields are read by header until the object's end offset, unknown ids are skipped, and
 * ensureAtEnd checks the final position. newArray supplies typed zzc arrays for Parcelable use.
 */
package app.parcel;

import static com.google.android.gms.common.internal.safeparcel.SafeParcelReader.ensureAtEnd;
import static com.google.android.gms.common.internal.safeparcel.SafeParcelReader.getFieldId;
import static com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readHeader;
import static com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readInt;
import static com.google.android.gms.common.internal.safeparcel.SafeParcelReader.validateObjectHeader;
import static com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createString;
import static com.google.android.gms.common.internal.safeparcel.SafeParcelReader.skipUnknownField;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.appset.zzc;

/**
 * Parcel creator for {@link zzc}
 */
public final class StringIntParcelCreator implements Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel in) {
    // Fields are read by header until the parcel position reaches the end offset from
    // validateObjectHeader.
    int position = validateObjectHeader(in);
    // A missing string field stays null and a missing int field stays 0.
    String str = null;
    int integer = 0;

    while (in.dataPosition() < position) {
      int id = readHeader(in);
      switch (getFieldId(id)) {
        case 1:
          str = createString(in, id);
          break;
        case 2:
          integer = readInt(in, id);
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
    return new zzc(str, integer);
  }

  @Override
  public final Object[] newArray(int size) {
    return new zzc[size];
  }
}
