/*
 * Holds the outcome of a prize lookup as status, prize and amount integers, plus a type tag set by
 * whichever constructor built it. It also maps prize codes to amounts, colors and display text.
 * fromAdResponse builds a result by testing three response flags in order. getPrizeMessage picks a
 * label by amount when status is at least 1, and by status otherwise.
 */
package app.ads;

import com.google.android.gms.ads.internal.client.zzq;

public final class PrizeResult {
    public int status;
    public int prize;
    public int amount;
    /**
     * Records which constructor ran (0, 1, 2, 3 or a caller-chosen value); toString appends the
     * fields only when it is 5.
     */
    public final int type;

    /**
     * Argument order differs here: amount comes before prize, unlike the four-argument
     * constructors.
     */
    public PrizeResult(int status, int amount, int prize) {
        type = 3;
        this.status = status;
        this.amount = amount;
        this.prize = prize;
    }
    public PrizeResult(int status, int prize, int amount, Object dismiss) {
        type = 1;
        this.status = status;
        this.prize = prize;
        this.amount = amount;
    }
    public PrizeResult() {
        type = 0;
        status = 0;
        prize = 0;
        amount = 0;
    }
    public PrizeResult(int code) {
        type = 2;
    }
    public PrizeResult(int status, int prize, int amount, int num) {
        type = num;
        this.status = status;
        this.prize = prize;
        this.amount = amount;
    }

    /**
     * Returns 0 for any code not listed; for example 500 gives 1000 and 100 gives 200000.
     */
    public static int amountForCode(int roses) {
        switch (roses) {
            case 888:
                return 2000000;
            case 777:
                return 10000000;
            case 600:
                return 200;
            case 500:
                return 1000;
            case 400:
                return 4000;
            case 300:
                return 10000;
            case 200:
                return 40000;
            case 100:
                return 200000;
            default:
                return 0;
        }
    }

    /**
     * The flags are tested in a fixed order, so the first true one wins: a response with both zzd
     * and zzi set yields status 3, not 2. Only when none is set are zzf and zzc copied into prize
     * and amount.
     */
    public static PrizeResult fromAdResponse(zzq response) {
        if (response.zzd) {
            return new PrizeResult(3, 0, 0);
        } else if (response.zzi) {
            return new PrizeResult(2, 0, 0);
        } else if (response.zzh) {
            return new PrizeResult(0, 0, 0);
        } else {
            return new PrizeResult(1, response.zzf, response.zzc);
        }
    }

    /**
     * Gives one color for -6, -5 and 0, a second for 1 and the prize codes listed in
     * amountForCode, and a third for anything else; for example 777 gets the second.
     */
    public static String colorForCode(int roses) {
        return roses != -6 && roses != -5 && roses != 0
                ? roses != 1 && roses != 100 && roses != 200 && roses != 300 && roses != 400 && roses != 500
                && roses != 600 && roses != 777 && roses != 888
                ? "#595959" : "#F1857F" : "#CCCCCC";
    }

    public final boolean isSettled() {
        return status == 3;
    }

    @Override
    public final String toString() {
        String base = super.toString();
        switch (type) {
            case 5:
                return base + "lotto result:" + status + " prize:" + prize + " amount:" + amount;
            default:
                return base;
        }
    }

    /**
     * Status is tested first: at 1 or above the label depends only on amount, with a general label
     * for unlisted amounts, so status 1 with amount 1000 takes the amount branch.
     */
    public final String getPrizeMessage() {
        if (status >= 1) {
            int prizeAmount = amount;
            if (prizeAmount == 200) {
                return "\u5169 \u767e \u5143";
            } else if (prizeAmount == 1000) {
                return "\u4e00 \u5343 \u5143";
            } else if (prizeAmount == 4000) {
                return "\u56db \u5343 \u5143";
            } else if (prizeAmount == 10000) {
                return "\u4e00 \u842c \u5143";
            } else if (prizeAmount == 40000) {
                return "\u56db \u842c \u5143";
            } else if (prizeAmount == 200000) {
                return "\u4e8c \u5341 \u842c";
            } else if (prizeAmount == 2000000) {
                return "\u5169 \u767e \u842c";
            } else if (prizeAmount == 10000000) {
                return "\u4e00 \u5343 \u842c";
            } else {
                return "\u606d\u559c\u4e2d\u734e";
            }
        } else {
            // A status below 1 that is not listed, such as -3, gets the default label.
            switch (status) {
                case -6:
                    return "\u611b\u5fc3\u6350\u8d08";
                case -5:
                    return "\u5df2\u88ab\u4f5c\u5ee2";
                case -4:
                    return "\u671f\u9650\u5df2\u904e";
                case -2:
                    return "\u6b63\u5728\u5c0d\u734e";
                case -1:
                    return "\u5c1a\u672a\u958b\u734e";
                case 0:
                    return "\u6c92\u6709\u4e2d\u734e";
                case 1:
                    return "\u606d\u559c\u4e2d\u734e";
                default:
                    return "\u5c1a\u672a\u5c0d\u734e";
            }
        }
    }
}
