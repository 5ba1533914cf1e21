/*
 * Writes safe-parcel objects by hand and reads them back with PairParcelCreator and
 * StringIntParcelCreator. The test checks that fields are matched by id rather than by position,
 * that an unknown id is skipped, and that reading stops at the object's declared end.
 */
package app.parcel;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import com.google.android.gms.appset.zza;
import com.google.android.gms.appset.zzc;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelCreatorTest {

    @Test
    public void readsKnownFieldsAndSkipsUnknownOnes() throws Exception {
        Parcel parcel = Parcel.obtain();
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, "app-set-id", false);
        // Id 9 is not a field of the pair, so placing it between ids 1 and 2 tests that unknown
        // fields are skipped.
        SafeParcelWriter.writeLong(parcel, 9, 123L);
        SafeParcelWriter.writeString(parcel, 2, "second", false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
        // Written after the header is closed, so it lies outside the object and must not be read
        // into it.
        SafeParcelWriter.writeInt(parcel, 1, 99);
        parcel.setDataPosition(0);

        // The result's fields are not public, so they are read through field() by reflection.
        zza pair = (zza) new PairParcelCreator().createFromParcel(parcel);
        assertEquals("app-set-id", field(pair, "zza"));
        assertEquals("second", field(pair, "zzb"));
        parcel.recycle();

        parcel = Parcel.obtain();
        header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, "scope", false);
        // Fields are written in id order here, and the getters are checked against the ids they
        // were written under.
        SafeParcelWriter.writeInt(parcel, 2, 2);
        SafeParcelWriter.finishObjectHeader(parcel, header);
        parcel.setDataPosition(0);
        zzc info = (zzc) new StringIntParcelCreator().createFromParcel(parcel);
        assertEquals("scope", info.zzb());
        assertEquals(2, info.zza());
        // newArray must return an array of the requested length.
        assertEquals(3, new StringIntParcelCreator().newArray(3).length);
        parcel.recycle();
    }

    /**
     * Reads a declared field of the target's own class whatever its access modifier, by calling
     * setAccessible first.
     */
    private static Object field(Object target, String name) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }
}
