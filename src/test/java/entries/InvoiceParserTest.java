package entries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.Vector;

import org.json.JSONArray;
import org.junit.Test;

import model.InvoiceDetail;

public class InvoiceParserTest {
  // 77 header characters, then ':' and the tail: seller's field, item counts, encoding, name:quantity:price...
  static final String LEFT = "AB1234567811301051234000000640000006400000000123456780000000000000000000000000"
      .substring(0, 77) + ":**********:3:3:1:Milk:1:35:Bread:2:10";

  // The items of the left code go on in the right code after its "**".
  @Test public void qrTailItems() {
    Vector<InvoiceDetail> items = InvoiceParser.parseQrCodes(LEFT, "**Egg:6:2.5");
    assertEquals(3, items.size());
    assertEquals("Bread", items.get(1).name);
    assertEquals(2.0, items.get(1).quantity, 0);
    assertEquals(3, items.get(2).index);
    assertEquals(2.5, items.get(2).unitPrice, 0);
    assertEquals(2, InvoiceParser.parseQrCodes(LEFT + ":Tea:x:1", "**").size());
  }

  // A carrier query row becomes a "c" entry with every value the bulk insert binds.
  @Test public void carrierRows() throws Exception {
    JSONArray rows = new JSONArray("[{\"rowNum\":1,\"invNum\":\"AB12345678\",\"cardType\":\"3J0002\",\"cardNo\":\"/ABC1234\","
        + "\"sellerName\":\"Shop\",\"invStatus\":\"confirmed\",\"invDonatable\":false,\"amount\":\"120\",\"invPeriod\":\"11302\","
        + "\"donateMark\":0,\"invDate\":{\"year\":124,\"month\":0,\"date\":5,\"time\":1704412800000},\"sellerBan\":\"12345678\","
        + "\"sellerAddress\":\"Taipei\",\"invoiceTime\":\"12:30:00\",\"buyerBan\":\"\"}]");
    InvoiceEntry entry = InvoiceParser.parse(rows).get(0);
    assertEquals("c", entry.dataSource);
    assertEquals("1130105", entry.invoice.invDateTw);
    assertEquals("20240105", entry.invoice.invDate);
    assertEquals(120.0, entry.invoice.amount, 0);
    assertEquals("12345678", entry.invoice.resolveSellerId());
    assertEquals("0", entry.syncVersion);
    assertNotNull(entry.created.split(" ")[1]);
    // detail rows of the API and of the web site
    assertEquals(2.5, InvoiceParser.parseDetails(new JSONArray(
        "[{\"rowNum\":\"1\",\"description\":\"Tea\",\"quantity\":\"2\",\"unitPrice\":\"2.5\"}]")).get(0).unitPrice, 0);
    assertEquals(2, InvoiceParser.parseDetails(new JSONArray(
        "[{\"description\":\"Tea\",\"quantity\":\"2\",\"unitprice\":\"3\"},{\"description\":\"Pie\",\"quantity\":\"1\",\"unitprice\":\"9\"}]")).get(1).index);
  }
}
