/*
 * Writes typed fields into an Android Parcel in a tagged layout. It also holds unrelated helpers:
 * OkHttp response checks and body stripping, duration conversion, a Poly1305 MAC over
 * little-endian words, and the single INSTANCE that serves as component source, key-pair-generator
 * factory and instance releaser. Each field starts with an int whose low 16 bits hold the field
 * id. Its high 16 bits hold the payload size for fixed 4- or 8-byte values, or are all ones when a
 * size int follows. beginObjectHeader writes that size as 0 and finishObjectHeader patches it
 * after the payload, so the two must wrap each payload in that order. Null object values write
 * nothing, leaving the field absent.
 */
package app.helpers;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.nortezo.chatgptastrocode.R;

import adclient.ReleasableAd;

import adsinternal.BasicComponent;
import adsinternal.Component;
import adsinternal.ComponentSource;
import adsinternal.ConfigEntry;
import adsinternal.EngineFactory;
import adsinternal.InstanceReleaser;

import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.Arrays;
import java.util.List;

import httputil.StrippedBody;

import kotlin.time.DurationUnit;
import kotlin.time.DurationUnitKt;

import okhttp3.Response;

public class ParcelHelper implements ComponentSource, EngineFactory, InstanceReleaser {

    public static final ConfigEntry DEFAULT_CONFIG;
    public static final ParcelHelper INSTANCE;

    public static final int[] ANIMATION_ATTRS;

    /**
     * Passes when other is null. Otherwise it rejects a response that still carries a network,
     * cache or prior response, and puts param in the message.
     */
    public static final void requireNoNullParts(String param, Response other) {
        if (other != null) {
            if (other.networkResponse() != null) {
                throw new IllegalArgumentException(param + ".networkResponse != null");
            }
            if (other.cacheResponse() != null) {
                throw new IllegalArgumentException(param + ".cacheResponse != null");
            }
            if (other.priorResponse() != null) {
                throw new IllegalArgumentException(param + ".priorResponse != null");
            }
        }
    }

    public static final long convertDuration(long sourceDuration, DurationUnit sourceUnit, DurationUnit targetUnit) {
        // Goes through TimeUnit.convert, which truncates toward zero and saturates at
        // Long.MIN_VALUE or Long.MAX_VALUE on overflow. For example, 1500 milliseconds to seconds
        // gives 1.
        return DurationUnitKt.toTimeUnit(targetUnit).convert(sourceDuration, DurationUnitKt.toTimeUnit(sourceUnit));
    }

    public static final Response copyRequest(Response response) {
        // Keeps every other part of the response and replaces the body with a StrippedBody built
        // only from its content type and length. response.body() must be non-null.
        Response.Builder builder = response.newBuilder();
        builder.body(new StrippedBody(response.body().contentType(), response.body().contentLength()));
        return builder.build();
    }

    public static void writeBoolean(Parcel parcel, int field, boolean val) {
        // 0x40000 puts 4 in the high 16 bits as the payload size in bytes. true is stored as 1 and
        // false as 0.
        parcel.writeInt(field | 0x40000);
        parcel.writeInt(val ? 1 : 0);
    }


    public static void writeInt(Parcel parcel, int field, int val) {
        parcel.writeInt(field | 0x40000);
        parcel.writeInt(val);
    }

    public static void writeLong(Parcel parcel, int field, long val) {
        // 0x80000 records an 8-byte payload for the long.
        parcel.writeInt(field | 0x80000);
        parcel.writeLong(val);
    }

    public static void writeBundle(Parcel parcel, int field, Bundle val) {
        // A null Bundle writes neither header nor data.
        if (val == null) {
            return;
        }
        int position = beginObjectHeader(parcel, field);
        parcel.writeBundle(val);
        finishObjectHeader(parcel, position);
    }

    public static void writeByteArray(Parcel parcel, int field, byte[] b) {
        if (b == null) {
            return;
        }
        int localPos = beginObjectHeader(parcel, field);
        parcel.writeByteArray(b);
        finishObjectHeader(parcel, localPos);
    }

    public static void writeBinder(Parcel parcel, int field, IBinder binder) {
        if (binder == null) {
            return;
        }
        int localPos = beginObjectHeader(parcel, field);
        parcel.writeStrongBinder(binder);
        finishObjectHeader(parcel, localPos);
    }

    public static void writeParcelable(Parcel parcel, int field, Parcelable val, int flags) {
        if (val == null) {
            return;
        }
        int localPos = beginObjectHeader(parcel, field);
        val.writeToParcel(parcel, flags);
        finishObjectHeader(parcel, localPos);
    }

    public static void writeString(Parcel parcel, int field, String val) {
        if (val == null) {
            return;
        }
        int localPos = beginObjectHeader(parcel, field);
        parcel.writeString(val);
        finishObjectHeader(parcel, localPos);
    }

    public static void writeStringArray(Parcel parcel, int field, String[] val) {
        if (val == null) {
            return;
        }
        int localPos = beginObjectHeader(parcel, field);
        parcel.writeStringArray(val);
        finishObjectHeader(parcel, localPos);
    }

    public static void writeStringList(Parcel parcel, int field, List list) {
        if (list == null) {
            return;
        }
        int localPos = beginObjectHeader(parcel, field);
        parcel.writeStringList(list);
        finishObjectHeader(parcel, localPos);
    }

    public static void writeParcelableArray(Parcel parcel, int field, Parcelable[] val, int flags) {
        if (val == null) {
            return;
        }
        int listPos = beginObjectHeader(parcel, field);
        // Writes the element count, then each element either as a 0 int for null or as a
        // size-prefixed nested parcelable.
        int N = val.length;
        parcel.writeInt(N);
        for (int i = 0; i < N; i++) {
            Parcelable element = val[i];
            if (element == null) {
                parcel.writeInt(0);
            } else {
                writeNestedParcelable(parcel, element, flags);
            }
        }
        finishObjectHeader(parcel, listPos);
    }

    public static void writeParcelableList(Parcel parcel, int field, List list) {
        if (list == null) {
            return;
        }
        int start = beginObjectHeader(parcel, field);
        int N = list.size();
        parcel.writeInt(N);
        for (int i = 0; i < N; i++) {
            Parcelable next = (Parcelable) list.get(i);
            if (next == null) {
                parcel.writeInt(0);
            } else {
                // List elements are written with flags 0, while the array variant passes its flags
                // through. Each element must be a Parcelable or the cast throws
                // ClassCastException.
                writeNestedParcelable(parcel, next, 0);
            }
        }
        finishObjectHeader(parcel, start);
    }

    public static void checkElementsNotNull(int count, Object[] elements) {
        int i = 0;
        // Checks only the first count entries, and a count above elements.length throws
        // ArrayIndexOutOfBoundsException. The message names the first null index, for example "at
        // index 2".
        while (i < count) {
            if (elements[i] == null) {
                throw new NullPointerException("at index " + i);
            }
            i++;
        }
    }

    // Writes a field header with a size placeholder and returns where the field's data starts
    public static int beginObjectHeader(Parcel parcel, int parcelField) {
        // OR with -65536 sets the high 16 bits to all ones, so only the low 16 bits of parcelField
        // survive. The 0 written next is the size slot.
        parcel.writeInt(parcelField | -65536);
        parcel.writeInt(0);
        // The returned position is just past the size slot, which finishObjectHeader relies on
        // when it writes at startIndex - 4.
        return parcel.dataPosition();
    }

    // Fills in the size placeholder written by beginObjectHeader
    public static void finishObjectHeader(Parcel parcel, int startIndex) {
        int parcelableEnd = parcel.dataPosition();
        // The size excludes the 8-byte header: data from position 8 to 20 stores 12 at position 4.
        // The write position is then restored to the end so writing can continue. Nested pairs
        // each patch their own slot.
        int parcelableSize = parcelableEnd - startIndex;
        parcel.setDataPosition(startIndex - 4);
        parcel.writeInt(parcelableSize);
        parcel.setDataPosition(parcelableEnd);
    }

    // Poly1305 authenticator over 16-byte blocks with 26-bit limbs and a constant-time final reduction
    public static byte[] poly1305Mac(byte[] expandedKey, byte[] paddedMessage) {
        // Bytes 0 to 15 of expandedKey give r, split into five 26-bit limbs and clamped by the
        // extra masks. Bytes 16 to 31 are the s half added at the end, so the key needs at least
        // 32 bytes.
        long r0 = readUnsignedIntLE(0, expandedKey) >> 0 & 0x3ffffffL;
        long r1 = readUnsignedIntLE(3, expandedKey) >> 2 & 0x3ffffffL & 0x3ffff03L;
        long r2 = readUnsignedIntLE(6, expandedKey) >> 4 & 0x3ffffffL & 0x3ffc0ffL;
        long r3 = readUnsignedIntLE(9, expandedKey) >> 6 & 0x3ffffffL & 0x3f03fffL;
        long r4 = readUnsignedIntLE(12, expandedKey) >> 8 & 0x3ffffffL & 0xfffffL;
        // Multiplying by 5 folds products past 2^130 back in, because 2^130 is congruent to 5
        // modulo 2^130 - 5.
        long rr1 = r1 * 5L;
        long rr2 = r2 * 5L;
        long rr3 = r3 * 5L;
        long rr4 = r4 * 5L;
        // The extra 17th byte holds the 2^128 marker. The buffer is reused across blocks.
        byte[] block = new byte[17];
        long acc1 = 0L;
        long acc2 = 0L;
        long acc3 = 0L;
        long acc4 = 0L;
        long acc0 = 0L;
        int i = 0;
        while (true) {
            int length = paddedMessage.length;
            if (i >= length) {
                break;
            }
            int blockLength = Math.min(16, length - i);
            System.arraycopy(paddedMessage, i, block, 0, blockLength);
            // A full block keeps the 1 at block[16], which adds 2^128 through the top limb. A
            // short block gets its 1 right after the data and zeros after that, so block[16] is 0
            // and bytes left over from the previous block are cleared.
            block[blockLength] = 1;
            if (blockLength != 16) {
                blockLength++;
                Arrays.fill(block, blockLength, 17, (byte) 0);
            }
            long n0 = acc0 + (readUnsignedIntLE(0, block) >> 0 & 0x3ffffffL);
            long n1 = acc1 + (readUnsignedIntLE(3, block) >> 2 & 0x3ffffffL);
            long n2 = acc2 + (readUnsignedIntLE(6, block) >> 4 & 0x3ffffffL);
            long n3 = acc3 + (readUnsignedIntLE(9, block) >> 6 & 0x3ffffffL);
            long n4 = acc4 + (readUnsignedIntLE(12, block) >> 8 & 0x3ffffffL | block[16] << 24);
            // Schoolbook multiplication of the accumulator by r, with each limb's carry fed into
            // the next.
            long d0 = n4 * rr1 + (n3 * rr2 + (n2 * rr3 + (n1 * rr4 + n0 * r0)));
            long d1 = n4 * rr2 + (n3 * rr3 + (n2 * rr4 + (n1 * r0 + n0 * r1))) + (d0 >> 26);
            long d2 = n4 * rr3 + (n3 * rr4 + (n2 * r0 + (n1 * r1 + n0 * r2))) + (d1 >> 26);
            long d3 = n4 * rr4 + (n3 * r0 + (n2 * r1 + (n1 * r2 + n0 * r3))) + (d2 >> 26);
            long d4 = n4 * r0 + (n3 * r1 + (n2 * r2 + (n1 * r3 + n0 * r4))) + (d3 >> 26);
            // The carry out of the top limb is worth 2^130, so it re-enters the lowest limb
            // multiplied by 5.
            long carry = (d4 >> 26) * 5L + (d0 & 0x3ffffffL);
            acc0 = carry & 0x3ffffffL;
            i += 16;
            acc4 = d4 & 0x3ffffffL;
            acc3 = d3 & 0x3ffffffL;
            acc2 = d2 & 0x3ffffffL;
            acc1 = (d1 & 0x3ffffffL) + (carry >> 26);
        }

        // Fully carries the accumulator before the final comparison. An empty message skips the
        // loop, so the tag equals s.
        long f2 = acc2 + (acc1 >> 26);
        long f2m = f2 & 0x3ffffffL;
        long f3 = acc3 + (f2 >> 26);
        long f3m = f3 & 0x3ffffffL;
        long f4 = acc4 + (f3 >> 26);
        long f4m = f4 & 0x3ffffffL;
        long f0 = (f4 >> 26) * 5L + acc0;
        long f0m = f0 & 0x3ffffffL;
        long f1 = (acc1 & 0x3ffffffL) + (f0 >> 26);
        // g is the accumulator plus 5 minus 2^130, and its sign decides which of the two values is
        // kept.
        long g0 = f0m + 5L;
        long g1 = (g0 >> 26) + f1;
        long g2 = f2m + (g1 >> 26);
        long g3 = f3m + (g2 >> 26);
        long g4 = f4m + (g3 >> 26) + -67108864L;
        // All ones when the accumulator is below 2^130 - 5, selecting the unreduced value
        long select = g4 >> 63;
        long notSelect = ~select;
        long out1 = g1 & 0x3ffffffL & notSelect | f1 & select;
        long out2 = f2m & select | g2 & 0x3ffffffL & notSelect;
        long out3 = f3m & select | g3 & 0x3ffffffL & notSelect;
        // Repacks the 26-bit limbs into 32-bit words and adds s, carrying each word's bits above
        // 32 into the next word. The result is (h + s) mod 2^128, stored little-endian.
        long word0 = readUnsignedIntLE(16, expandedKey) + ((f0m & select | g0 & 0x3ffffffL & notSelect | out1 << 26) & 0xffffffffL);
        long word1 = readUnsignedIntLE(20, expandedKey) + ((out1 >> 6 | out2 << 20) & 0xffffffffL) + (word0 >> 32);
        long word2 = readUnsignedIntLE(24, expandedKey) + ((out3 << 14 | out2 >> 12) & 0xffffffffL) + (word1 >> 32);
        long keyWord3 = readUnsignedIntLE(28, expandedKey);

        byte[] out = new byte[16];
        writeUnsignedIntLE(0, word0 & 0xffffffffL, out);
        writeUnsignedIntLE(4, word1 & 0xffffffffL, out);
        writeUnsignedIntLE(8, word2 & 0xffffffffL, out);
        writeUnsignedIntLE(12, ((out3 >> 18 | (f4m & select | g4 & notSelect) << 8) & 0xffffffffL) + keyWord3 + (word2 >> 32) & 0xffffffffL, out);

        return out;
    }

    public static void writeNestedParcelable(Parcel parcel, Parcelable parcelable, int flags) {
        int startIndex = parcel.dataPosition();
        // The 1 is a placeholder that is overwritten with the payload size after the parcelable is
        // written. That size does not count this int.
        parcel.writeInt(1);
        int startOfData = parcel.dataPosition();
        parcelable.writeToParcel(parcel, flags);
        int endIndex = parcel.dataPosition();
        parcel.setDataPosition(startIndex);
        parcel.writeInt(endIndex - startOfData);
        parcel.setDataPosition(endIndex);
    }

    public static long readUnsignedIntLE(int index, byte[] bytes) {
        // Reads four bytes starting at index as a little-endian unsigned value; index + 3 must be
        // inside the array.
        return ((bytes[index] & 0xFFL) | ((bytes[index + 1] & 0xFFL) << 8) |
                ((bytes[index + 2] & 0xFFL) << 16) | ((bytes[index + 3] & 0xFFL) << 24))
                & 0xFFFFFFFFL;
    }

    public static void writeUnsignedIntLE(int index, long value, byte[] bytes) {
        // Stores the low 32 bits of value little-endian; any higher bits are dropped.
        for (int i = 0; i < 4; i++) {
            bytes[index + i] = (byte) (value & 0xFF);
            value >>= 8;
        }
    }

    static {
        DEFAULT_CONFIG = new ConfigEntry(0);
        INSTANCE = new ParcelHelper();
        ANIMATION_ATTRS = new int[]{R.attr.freezesAnimation, R.attr.loopCount};
    }

    @Override
    public Component[] getComponents() {
        // Builds a new array holding one BasicComponent on each call.
        return new Component[] {
                new BasicComponent()
        };
    }

    @Override
    public Object createKeyPairGenerator(String algorithm, Provider providerOrNull) throws NoSuchAlgorithmException {
        // A null provider uses the default provider lookup. NoSuchAlgorithmException propagates in
        // both cases.
        return providerOrNull == null ?
                KeyPairGenerator.getInstance(algorithm) :
                KeyPairGenerator.getInstance(algorithm, providerOrNull);
    }

    /**
     * The instance must be a ReleasableAd, or the cast throws ClassCastException.
     */
    @Override
    public void releaseInstance(Object instance) {
        ((ReleasableAd) instance).release();
    }
}
