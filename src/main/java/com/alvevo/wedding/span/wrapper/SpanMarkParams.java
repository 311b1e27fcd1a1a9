/*
 * Bit-set bookkeeping for span slots. markParams records which slot bits have been applied, and
 * supportMark records the bits that are expected. isAllSupportMark is true once every expected bit
 * is set. The static helpers count how many marked slots lie below a given index. The Parcelable
 * members write and read both ints in the same order.
 */
package com.alvevo.wedding.span.wrapper;

import android.os.Parcel;
import android.os.Parcelable;

public class SpanMarkParams implements Parcelable {
    public int markParams = 0;
    public int supportMark = 0;

    public SpanMarkParams() {

    }

    public void reSetMark(int mark) {
        markParams = mark;
    }

    /**
     * 标记添加过的span
     *
     * @param mark
     */
    public void setMark(int mark) {
        markParams = markParams | mark;
    }

    public void setSupportMark(int mark) {
        supportMark = supportMark | mark;
    }

    public void cancleMark(int mark) {
        markParams = markParams & (~mark);
    }

    public boolean isMark(int mark) {
        // True only if every bit of mark is set, so isMark(0) is true; with supportMark still 0,
        // isAllSupportMark returns true.
        return (markParams & mark) == mark;
    }

    public boolean isAllSupportMark() {
        return isMark(supportMark);
    }

    /**
     * Counts the marked bits below index. For index 3, ncf gives 8 and the mask is 7; markParams
     * 0b1011 leaves 0b011, so the result is 2. Index 0 gets mask 1, the same as index 1.
     */
    public static int getSpanIndex(int index, int markParams) {
        if (index >= 0) {
            int length = ncf(index) - 1;
            int currentIndex = length & markParams;
            return coatcounts(currentIndex);
        }

        return -1;
    }

    // 2 to the power of num (at least 2)
    public static int ncf(int num) {
        return num > 1 ? ncf(num - 1) * 2 : 2;
    }

    // number of set bits
    public static int coatcounts(int num) {
        int count = 0;
        // Each pass of num & (num - 1) clears the lowest set bit, so the loop runs once per set
        // bit.
        while (num > 0) {
            num = num & (num - 1);
            count++;
        }
        return count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.markParams);
        dest.writeInt(this.supportMark);
    }

    /**
     * Must read the fields in the order writeToParcel wrote them.
     */
    protected SpanMarkParams(Parcel in) {
        this.markParams = in.readInt();
        this.supportMark = in.readInt();
    }

    public static final Parcelable.Creator<SpanMarkParams> CREATOR = new Parcelable.Creator<SpanMarkParams>() {
        @Override
        public SpanMarkParams createFromParcel(Parcel source) {
            return new SpanMarkParams(source);
        }

        @Override
        public SpanMarkParams[] newArray(int size) {
            return new SpanMarkParams[size];
        }
    };
}
