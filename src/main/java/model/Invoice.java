/*
 * Carries one stored invoice as public mutable fields, filled by one constructor that takes every
 * column but the Gregorian date and derives that date from the ROC date. RefreshTask's period
 * check writes the prize fields back in place. resolveSellerId chooses which seller identifier to
 * use.
 */
package model;

import android.text.TextUtils;

import java.io.Serializable;

import app.coroutine.InvoiceFormatter;

/**
 * One invoice as stored in the Invoice table; the fields follow its columns.
 */
public class Invoice implements Serializable {
    /**
     * Together with invDateTw, this is the pair the store looks invoices up by; the prize check
     * keys its winners map on this number alone.
     */
    public String invNum;
    /** ROC date yyyMMdd, the lookup key. */
    public String invDateTw;
    /** Gregorian date yyyyMMdd. */
    public String invDate;
    public String invTime;
    public String randomNumber;
    /** ROC year and the even month ending the two-month period, e.g. 11302. */
    public String invPeriod;
    public String cardNo;
    public String cardType;
    public double amount;
    public String sellerName;
    public String sellerId;
    public String buyerId;
    public String invStatus;
    public String qrLeft;
    public String qrRight;
    /** The detail JSON. */
    public String details;
    public boolean donatable;
    public boolean donated;
    public String authCode;
    public String sellerBan;
    public String sellerAddress;
    /**
     * Prize code from the period check: -5 for a cancelled invoice, 1 or more for a winner.
     */
    public int lottoStatus;
    /**
     * Set from lottoStatus through PrizeResult.amountForCode, so the two are written together.
     */
    public int prizeAmount;
    public int uploadStatus;
    public String channel;
    public String companyName;
    public String displayTitle;
    public String borderColor;
    public int bgImage;

    public Invoice(String invNum, String invDateTw, String invTime, String randomNumber, String invPeriod,
                   String cardNo, String cardType, double amount, String sellerName, String sellerId,
                   String buyerId, String invStatus, String qrLeft, String qrRight, String details,
                   boolean donatable, boolean donated, String authCode, String sellerBan, String sellerAddress,
                   int lottoStatus, int prizeAmount, int uploadStatus, String channel, String companyName,
                   String displayTitle, String borderColor, int bgImage) {
        this.invNum = invNum;
        this.invDateTw = invDateTw;
        // Derived here rather than passed in; later writes to invDateTw leave it unchanged.
        this.invDate = InvoiceFormatter.toInvoiceDate(invDateTw);
        this.invTime = invTime;
        this.randomNumber = randomNumber;
        this.invPeriod = invPeriod;
        this.cardNo = cardNo;
        this.cardType = cardType;
        this.amount = amount;
        this.sellerName = sellerName;
        this.sellerId = sellerId;
        this.buyerId = buyerId;
        this.invStatus = invStatus;
        this.qrLeft = qrLeft;
        this.qrRight = qrRight;
        this.details = details;
        this.donatable = donatable;
        this.donated = donated;
        this.authCode = authCode;
        this.sellerBan = sellerBan;
        this.sellerAddress = sellerAddress;
        this.lottoStatus = lottoStatus;
        this.prizeAmount = prizeAmount;
        this.uploadStatus = uploadStatus;
        this.channel = channel;
        this.companyName = companyName;
        this.displayTitle = displayTitle;
        this.borderColor = borderColor;
        this.bgImage = bgImage;
    }

    /**
     * The seller id, or the seller's BAN when no id is known.
     */
    public String resolveSellerId() {
        // TextUtils.isEmpty treats null and "" alike, so either one falls back to sellerBan, which
        // is returned as it is.
        return TextUtils.isEmpty(sellerId) ? sellerBan : sellerId;
    }
}
