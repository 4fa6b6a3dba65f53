package invoice.prize;

import java.util.ArrayList;

/**
 * Winning numbers and prize amounts of one invoice lottery period.
 */
public class LottoResult {
    /**
     * Key under which PrizeCache stores this result.
     */
    public String period; //invoYm
    public String superPrizeNo; //superPrizeNo
    public ArrayList spcPrizeNos; //spcPrizeNo, spcPrizeNo2, spcPrizeNo3
    /**
     * Also the source for the second to sixth prize suffix matches.
     */
    public ArrayList firstPrizeNos; //firstPrizeNo1 ... firstPrizeNo10
    public int secondPrizeAmt; //secondPrizeAmt
    public int thirdPrizeAmt; //thirdPrizeAmt
    public int fourthPrizeAmt; //fourthPrizeAmt
    public int fifthPrizeAmt; //fifthPrizeAmt

    /**
     * Compared against the last three invoice digits.
     */
    public ArrayList sixthPrizeNos; //sixthPrizeNo1 ... sixthPrizeNo10
    public int superPrizeAmt; //superPrizeAmt
    public int spcPrizeAmt; //spcPrizeAmt
    public int firstPrizeAmt; //firstPrizeAmt
    public int sixthPrizeAmt; //sixthPrizeAmt


    public LottoResult(String period) {
        this.period = period;
    }
}
