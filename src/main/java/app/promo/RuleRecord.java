/*
 * Holds one promotion rule as a set of public, mutable fields that callers fill and read directly.
 * There is no constructor logic or validation. The only set default is uploadStatus at 0, and the
 * other int fields start at 0 as Java defaults. splitKeywords turns the comma-separated keywords
 * string into an array, and toString flattens every field into one labelled line. Images, action
 * URLs and ga strings each come as separate list and detail fields, stored independently of each
 * other.
 */
package app.promo;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public final class RuleRecord {
     public String ruleId;
     public String url;
     public int maxCount;
     public String searchField;
     public String keywords;
     public String startDate;
     public String endDate;
     public String prizeDate;
     public String title;
     public String description;
     public String buttonText;
     public String imageUrl;
     public int priority;
     public String status;
     /**
      * Starts at 0 explicitly, and nothing in this class changes it, so any other value comes from
      * a caller writing the field.
      */
     public int uploadStatus=0;

     public String board;
     public String companyIds;
     public String company;
     public String sourceSelection;

     public String invStart;
     public String invEnd;

     public String productName;
     public int moneyMax;
     public int moneyMin;

     public String imageUrlList;
     public String imageUrlDetail;

     public String listTitle;
     public String listSubtitle;

     public String actionUrlList;
     public String actionUrlDetail;

     public String gaList;
     public String gaDetail;



     /** Splits the comma-separated keywords, skipping empty entries; empty when there are no keywords. */
     public final String[] splitKeywords() {
          // TextUtils.split keeps empty pieces, and the loop below drops them. For example,
          // "a,,b," becomes ["a", "b"]. Pieces are not trimmed, so "a, b" gives " b" with its
          // leading space.
          String[] ks = TextUtils.split(this.keywords, ",");
          // Non-empty pieces are kept in their original order, so ",x,y" gives ["x", "y"] and a
          // string made only of commas gives an empty array.
          List<String> ret = new ArrayList<String>();
          for (int i = 0; i < ks.length; i++) {
              if (!TextUtils.isEmpty(ks[i])) ret.add(ks[i]);
          }
          // Copied by index into an array sized exactly to the kept pieces, so the result never
          // has trailing null slots.
          String[] arr = new String[ret.size()];
          for (int i = 0; i < ret.size(); i++) arr[i] = ret.get(i);
          return arr;
     }

     @Override
     public final String toString() {
          // String concatenation prints a null field as the text null and an int field as its
          // number, so a freshly created record shows RuleID:null and UploadStatus:0. Labels are
          // separated only by single spaces, so a value that itself contains spaces runs into the
          // next label with nothing marking where it ends.
          return "" +
             "RuleID:"+this.ruleId +
             " URL:"+this.url +
             " MaxCount:"+this.maxCount +
             " SearchField:"+this.searchField +
             " Keywords:"+this.keywords +

             " StartDate:"+this.startDate +
             " EndDate:"+this.endDate +
             " PrizeDate:"+this.prizeDate+

             " Title:"+this.title +
             " Description:"+this.description +
             " ButtonText:"+this.buttonText +
             " ImageURL:"+this.imageUrl +
             " Priority:"+this.priority +
             " Status:"+this.status +
             " UploadStatus:"+this.uploadStatus +

             " Board:"+this.board +
             " CompanyIds:"+this.companyIds +
             " Company:"+this.company +
             " SourceSelection:"+this.sourceSelection +

             " InvStart:"+this.invStart +
             " InvEnd:"+this.invEnd +

             " ProductName:"+this.productName +
             " MoneyMax:"+this.moneyMax +
             " MoneyMin:"+this.moneyMin +

             " ImageUrlList:"+this.imageUrlList +
             " ImageUrlDetail:"+this.imageUrlDetail +

             " ListTitle:"+this.listTitle +
             " ListSubtitle:"+this.listSubtitle +

             " ActionUrlList:"+this.actionUrlList +
             " ActionUrlDetail:"+this.actionUrlDetail +

             " GaList:"+this.gaList +
             " GaDetail:"+this.gaDetail;
     }
}
