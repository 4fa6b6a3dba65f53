/*
 * Multi-purpose adapter whose behavior is chosen by the final kind field, set at construction,
 * with value as the int it supplies. As a version provider it reports value. zza_6 pushes value
 * into a target object picked by kind, and getCode maps value to a code. collapseStackTrace
 * shortens traces either by keeping the head and tail (kind 13) or by collapsing repeated frame
 * cycles (all other kinds).
 */
package app.ads;

import android.content.Context;
import android.os.Parcel;

import app.stacktrace.StackTraceTrimmer;

import com.google.android.gms.ads.internal.overlay.zzo;
import com.google.android.gms.internal.ads.c21;
import com.google.android.gms.internal.ads.ft;
import com.google.android.gms.internal.ads.jt0;
import com.google.android.gms.internal.ads.m80;
import com.google.android.gms.internal.ads.ns;
import com.google.android.gms.internal.ads.s70;
import com.google.android.gms.internal.ads.vs0;

import java.util.HashMap;

public final class TypedAdapter implements DynamiteVersionProvider, m80, s70, jt0, c21, StackTraceTrimmer {
    public final int kind;
    public int value;

    public TypedAdapter() {
        this.kind = 8;
        this.value = 2;
    }

    public TypedAdapter(int value) {
        this.kind = 12;
        this.value = value;
    }

    public TypedAdapter(int value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    /**
     * With v equal to 1 the second argument becomes value, and any other v keeps the first; (7, 9,
     * 1) stores 9 and (7, 9, 2) stores 7.
     */
    public TypedAdapter(int value, int altValue, int v) {
        kind = v;
        switch (v) {
            case 1:
                this.value = altValue;
                break;
            default:
                this.value = value;
        }
    }


    @Override
    public Object zza_10() {
        switch (kind) {
            case 10:
                return value;
            default:
                return value;
        }
    }

    /**
     * Casts data to the type that matches kind and hands it value; any unlisted kind casts data to
     * ns and sends value in a parcel with code 7. A data object of the wrong type throws
     * ClassCastException.
     */
    @Override
    public void zza_6(Object data) {
        switch (kind) {
            case 3:
                ((zzo) data).zzbz(this.value);
                break;
            case 4:
                ((vs0) data).zzbz(this.value);
                break;
            case 5:
                ((zzo) data).zzbz(this.value);
                break;
            case 6:
                ((ft) data).zze(this.value);
                break;
            default:
                Parcel parcel = ((ns) data).zza();
                parcel.writeInt(this.value);
                ((ns) data).zzbi(7, parcel);
        }
    }

    /**
     * Copies only value; kind is always 9.
     */
    public TypedAdapter(TypedAdapter other) {
        this.kind = 9;
        this.value = other.value;
    }

    @Override
    public StackTraceElement[] collapseStackTrace(StackTraceElement[] data) {
        StackTraceElement[] result = data;
        switch (kind) {
            case 13: {
                // Keep the head and the tail of an overlong trace.
                int maxSize = this.value;
                // When the trace is over the limit, the head gets the extra slot for an odd
                // maxSize: 100 frames with maxSize 5 keep frames 0-2 and 98-99. A trace at or
                // under the limit is returned as the same array.
                if (data.length > maxSize) {
                    int tailSize = maxSize / 2;
                    int headSize = maxSize - tailSize;
                    result = new StackTraceElement[maxSize];
                    System.arraycopy(data, 0, result, 0, headSize);
                    System.arraycopy(data, data.length - tailSize, result, headSize, tailSize);
                }
                return result;
            }
            default: {
                // Copy repeated cycles only while fewer than the allowed number of repeats were kept.
                int maxRepeats = this.value;
                // Maps each frame to the index where it was last seen, so a repeat of a frame
                // marks a candidate cycle whose length is readIndex minus that index.
                HashMap cycleStarts = new HashMap<>();
                StackTraceElement[] buffer = new StackTraceElement[data.length];
                int writeIndex = 0;
                int repeatCount = 1;
                int nextIndex;
                for (int readIndex = 0; readIndex < data.length; readIndex = nextIndex + 1) {
                    StackTraceElement currentValue = data[readIndex];
                    Integer previousIndex = (Integer) cycleStarts.get(currentValue);
                    boolean patternIsRepeating = false;
                    int cycleLength = 0;
                    if (previousIndex != null) {
                        int cycleBegin = previousIndex;
                        cycleLength = readIndex - cycleBegin;
                        // A cycle counts only if a full copy fits before the end of the array and
                        // every frame matches the previous run.
                        if (readIndex + cycleLength <= data.length) {
                            patternIsRepeating = true;
                            for (int i = 0; i < cycleLength; ++i) {
                                if (!data[cycleBegin + i].equals(data[readIndex + i])) {
                                    patternIsRepeating = false;
                                    break;
                                }
                            }
                        }
                    }
                    // Trace for A B A B A B with value 2: A and B are copied singly, the second A
                    // B is copied as repeat 2, and the third is skipped, leaving A B A B.
                    if (patternIsRepeating) {
                        if (repeatCount < maxRepeats) {
                            System.arraycopy(data, readIndex, buffer, writeIndex, cycleLength);
                            writeIndex += cycleLength;
                            repeatCount++;
                        }
                        // Jumps past the whole cycle whether it was copied or not; the loop's +1
                        // lands on the frame after it.
                        nextIndex = readIndex + cycleLength - 1;
                    } else {
                        buffer[writeIndex] = data[readIndex];
                        writeIndex++;
                        repeatCount = 1;
                        nextIndex = readIndex;
                    }
                    // Recorded after the check, so the lookup above always sees the earlier
                    // occurrence.
                    cycleStarts.put(currentValue, readIndex);
                }
                StackTraceElement[] trimmed = new StackTraceElement[writeIndex];
                System.arraycopy(buffer, 0, trimmed, 0, writeIndex);
                return writeIndex < data.length ? trimmed : result;
            }
        }
    }

    /**
     * For kind 1, value goes through a fixed table (29 gives 12, unlisted values give 0); other
     * kinds return value unchanged.
     */
    public int getCode() {
        switch (kind) {
            case 1:
                switch (value) {
                    case 2:
                        return 10;
                    case 5:
                        return 11;
                    case 29:
                        return 12;
                    case 42:
                        return 16;
                    case 22:
                        return 1073741824;
                    case 23:
                        return 15;
                    default:
                        return 0;
                }
            default:
                return value;
        }
    }

    @Override
    public int selectVersion(Context context, String module, boolean preferLatest) {
        return 0;
    }

    @Override
    public int getVersion(Context context, String module) {
        return value;
    }
}
