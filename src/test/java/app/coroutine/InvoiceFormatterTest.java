package app.coroutine;

import static org.junit.Assert.assertEquals;

import org.json.JSONArray;
import org.junit.Test;

import app.login.CarrierLoginService;
import entries.InvoiceParser;

public class InvoiceFormatterTest {
  // Periods are the ROC year and the even month that ends the two months; they roll over the year end.
  @Test public void periodsCrossTheYearEnd() throws Exception {
    assertEquals("11302", InvoiceFormatter.nextPeriod("11212"));
    assertEquals("11212", InvoiceParser.periodFromDate("20231231"));
    assertEquals("11302", InvoiceParser.periodFromDate("1130101"));
    assertEquals("11302", InvoiceParser.toDateString("20231205"));
    assertEquals("112年11-12月", InvoiceFormatter.formatPeriod("11212"));
    // the carrier download asks the web site for each month of a period
    JSONArray rows = CarrierLoginService.parsePeriods("11212");
    assertEquals("2023/11/01", CarrierLoginService.formatDate(rows.getJSONObject(0).getJSONArray("11211").getJSONObject(0).getString("startDate")));
    assertEquals("2023/12/31", CarrierLoginService.formatDate(rows.getJSONObject(1).getJSONArray("11212").getJSONObject(0).getString("endDate")));
  }

  // ROC yyyMMdd and Gregorian yyyyMMdd dates meet in the yyyy/MM/dd form the API takes.
  @Test public void rocAndGregorianDates() {
    assertEquals("20240105", InvoiceFormatter.toInvoiceDate("1130105"));
    assertEquals("2024/01/05", InvoiceFormatter.formatDate("1130105"));
    assertEquals("2024/01/05", InvoiceFormatter.formatDate("20240105"));
  }

  @Test public void amountsAndNumbers() {
    assertEquals("12,345", InvoiceFormatter.formatAmount(12345.0));
    assertEquals("1,234.5", InvoiceFormatter.formatAmount(1234.5));
    assertEquals("2", InvoiceFormatter.formatNumber(2.0));
    assertEquals("12.5", InvoiceFormatter.formatNumber(12.5));
    assertEquals("AB-12345678", InvoiceFormatter.toDisplayName("AB12345678"));
  }
}
