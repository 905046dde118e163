/*
 * Robolectric tests for ParcelHelper's static helpers and its INSTANCE. They cover the parcel
 * writers' field layout, checking and copying OkHttp Responses, duration conversion, a bounded
 * null check, a Poly1305 MAC against a fixed vector, key-pair generator creation and ad release.
 * The writer test reads the parcel back int by int, so it pins the exact layout, not just a round
 * trip.
 */
package app.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.security.KeyPairGenerator;
import java.security.Provider;

import kotlin.time.DurationUnit;

import adclient.ReleasableAd;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

@RunWith(RobolectricTestRunner.class)
public class ParcelHelperTest {

    @Test
    public void writersWriteHeadersSizesAndSkipNullFields() {
        Bundle bundle = new Bundle();
        bundle.putString("clave", "valor");
        Parcel parcel = Parcel.obtain();
        // A fixed-size field packs its byte length into the high 16 bits of a one-int header and
        // its id into the low 16. Here 4 << 16 | 3 gives 0x00040003, followed by the value 7.
        ParcelHelper.writeInt(parcel, 3, 7);
        // A null string writes no field at all, which is why the next header read is field 6.
        ParcelHelper.writeString(parcel, 5, null);
        ParcelHelper.writeString(parcel, 6, "hola");
        ParcelHelper.writeParcelableArray(parcel, 7, new Bundle[]{bundle, null}, 0);
        parcel.setDataPosition(0);

        assertEquals(0x00040003, parcel.readInt());
        assertEquals(7, parcel.readInt());
        // A variable-size field sets the high half to all ones and puts its byte length in the
        // next int. The body must end exactly start + size later.
        assertEquals(6 | 0xFFFF0000, parcel.readInt());
        int size = parcel.readInt();
        int start = parcel.dataPosition();
        assertEquals("hola", parcel.readString());
        assertEquals(start + size, parcel.dataPosition());
        assertEquals(7 | 0xFFFF0000, parcel.readInt());
        size = parcel.readInt();
        start = parcel.dataPosition();
        // The array body is the element count, then each element with its own length prefix; the
        // null element is a single 0 int.
        assertEquals(2, parcel.readInt());
        int nested = parcel.readInt();
        int nestedStart = parcel.dataPosition();
        assertEquals("valor", parcel.readBundle().getString("clave"));
        assertEquals(nestedStart + nested, parcel.dataPosition());
        assertEquals(0, parcel.readInt());
        assertEquals(start + size, parcel.dataPosition());
        assertEquals(0, parcel.dataAvail());
        parcel.recycle();
    }

    @Test
    public void responseChecksAndCopy() {
        // A null response and one with no network, cache or prior response pass. A set part throws
        // IllegalArgumentException whose message is the given name plus that part.
        ParcelHelper.requireNoNullParts("resp", null);
        Response plain = response().build();
        ParcelHelper.requireNoNullParts("resp", plain);
        assertEquals("resp.networkResponse != null", assertThrows(IllegalArgumentException.class,
                () -> ParcelHelper.requireNoNullParts("resp", response().networkResponse(plain).build())).getMessage());
        assertEquals("resp.cacheResponse != null", assertThrows(IllegalArgumentException.class,
                () -> ParcelHelper.requireNoNullParts("resp", response().cacheResponse(plain).build())).getMessage());
        assertEquals("resp.priorResponse != null", assertThrows(IllegalArgumentException.class,
                () -> ParcelHelper.requireNoNullParts("resp", response().priorResponse(plain).build())).getMessage());

        ResponseBody body = ResponseBody.create("{}", MediaType.get("application/json"));
        // The copy keeps priorResponse as the same object but gets a new body with the same
        // content type and length; "{}" is 2 bytes.
        Response copy = ParcelHelper.copyRequest(response().body(body).priorResponse(plain).build());
        assertSame(plain, copy.priorResponse());
        assertNotSame(body, copy.body());
        assertSame(body.contentType(), copy.body().contentType());
        assertEquals(2, copy.body().contentLength());
    }

    private static Response.Builder response() {
        return new Response.Builder().request(new Request.Builder().url("http://localhost/").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK");
    }

    @Test
    public void convertDurationGoesFromSourceToTarget() {
        // Arguments are value, source unit, target unit: 2 seconds gives 2000 milliseconds.
        assertEquals(2000, ParcelHelper.convertDuration(2, DurationUnit.SECONDS, DurationUnit.MILLISECONDS));
    }

    @Test
    public void checkElementsNotNullLooksOnlyAtCount() {
        Object[] elements = {"a", "b", null};
        // Only the first count elements are checked, so the null at index 2 passes with count 2.
        // Count 3 reaches it, and the message names its index.
        ParcelHelper.checkElementsNotNull(2, elements);
        assertEquals("at index 2", assertThrows(NullPointerException.class,
                () -> ParcelHelper.checkElementsNotNull(3, elements)).getMessage());
    }

    @Test
    public void poly1305MacMatchesRfc8439Vector() {
        byte[] key = new byte[32];
        String hex = "85d6be7857556d337f4452fe42d506a80103808afb0db2fd4abff6af4149f51b";
        for (int i = 0; i < 32; i++) {
            // Two hex digits per byte fill the 32-byte key.
            key[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        byte[] message = "Cryptographic Forum Research Group".getBytes(StandardCharsets.US_ASCII);
        // The tag is compared through CoroutineUtils.toHexString, so this also relies on its
        // lowercase two-digit output.
        assertEquals("a8061dc1305136c6c22b8baf0c0127a9",
                CoroutineUtils.toHexString(ParcelHelper.poly1305Mac(key, message)));
    }

    @Test
    public void instanceCreatesGeneratorsAndReleasesAds() throws Exception {
        // A null provider yields the default provider's generator. Passing that provider back
        // gives a generator from the same provider object.
        KeyPairGenerator generator = (KeyPairGenerator) ParcelHelper.INSTANCE.createKeyPairGenerator("EC", null);
        assertEquals("EC", generator.getAlgorithm());
        Provider provider = generator.getProvider();
        assertSame(provider, ((KeyPairGenerator) ParcelHelper.INSTANCE.createKeyPairGenerator("EC", provider)).getProvider());

        ReleasableAd ad = new ReleasableAd();
        // releaseInstance calls the ad's release, seen through its released flag.
        ParcelHelper.INSTANCE.releaseInstance(ad);
        assertTrue(ad.released);
    }
}
