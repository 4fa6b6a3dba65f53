/*
 * Exposes a SQLite database through Android's ContentProvider interface, mapping four URIs under
 * ProviderUris.authority to the tables Invoice, PrizeList, Promos and PromoLog. Each public method
 * resolves the URI through the shared uriMatcher, gets a database from dbHelper, runs one
 * operation on the matched table and, for the single-row writes, notifies observers of that URI.
 * bulkInsert is a batch path for Promos, PromoLog and Invoice. It reads a DbAction value from each
 * row to decide between an upsert and a delete, and it runs the whole batch inside one
 * transaction. dbHelper is only assigned in onCreate, so every other method relies on the platform
 * calling onCreate first.
 */
package tw.com.quaderix.invoice.provider;

import app.util.StringUtils;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.text.TextUtils;

import app.provider.ProviderUris;

import com.google.android.gms.internal.ads.HistoryDbHelper;

/**
 * Every method rejects a URI outside the four registered paths with IllegalArgumentException; none
 * of them returns null for an unknown URI.
 */
public class DataProvider extends ContentProvider {

	/**
	 * The codes 1 to 4 returned by match() are the table selectors used by every switch in this
	 * class: 1 is Invoice, 2 is PrizeList, 3 is Promos and 4 is PromoLog. The switches share no
	 * lookup, so a new table needs a code here and a case in each method. Paths match exactly, so
	 * a URI with a row suffix such as .../Invoice/5 yields NO_MATCH.
	 */
	public static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		uriMatcher.addURI(ProviderUris.authority, "Invoice", 1);
        uriMatcher.addURI(ProviderUris.authority, "PrizeList", 2);
		uriMatcher.addURI(ProviderUris.authority, "Promos", 3);
		uriMatcher.addURI(ProviderUris.authority, "PromoLog", 4);
	}

    //Get the contentUri MIME type
    @Override
    public final String getType(Uri uri) {
        // The result is whatever StringUtils.buildString returns for the authority and a table
        // suffix such as "/Invoice". The same suffix is produced for every URI that matches a
        // given code.
        switch (uriMatcher.match(uri)) {
        case 1:
            return StringUtils.buildString(new StringBuilder(), ProviderUris.authority, "/Invoice");
        case 2:
            return StringUtils.buildString(new StringBuilder(), ProviderUris.authority, "/PrizeList");
        case 3:
			return StringUtils.buildString(new StringBuilder(), ProviderUris.authority, "/Promos");
		case 4:
			return StringUtils.buildString(new StringBuilder(), ProviderUris.authority, "/PromoLog");
        default:
            throw new IllegalArgumentException(StringUtils.concat("Uri IllegalArgument:", uri));
        }
    }

	/**
	 * This field is set in onCreate and shared by all methods. Each call asks it for a readable or
	 * writable database rather than keeping one in a field.
	 */
	public HistoryDbHelper dbHelper;

	@Override
	public final boolean onCreate() {
		// The context and 1 are passed to the helper's constructor. Returning true reports the
		// provider as loaded.
		dbHelper = new HistoryDbHelper(getContext(), 1);

		return true;
	}

	@Override
	public final Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {

		SQLiteDatabase db = dbHelper.getReadableDatabase();

		switch (uriMatcher.match(uri)) {
		case 1:

			// The literal selection "Distinct" is a marker, not SQL. It switches to a DISTINCT
			// query over the projection with a null WHERE clause, so no row filter can be combined
			// with it. For example, projection {"_INVPERIOD"} with selection "Distinct" returns
			// each stored period once. Any other selection, including null, is used as an ordinary
			// WHERE clause.
			if (selection != null && selection.equals("Distinct")) {

				return db.query(true, "Invoice", projection,
						null, selectionArgs, null, null, sortOrder, null);
			} else {
				return db.query("Invoice", projection, selection,
						selectionArgs, null, null, sortOrder);
			}
        // PrizeList, Promos and PromoLog pass the caller's selection, arguments and sort order
        // through unchanged. Grouping and having are always null.
        case 2:
                return db.query("PrizeList", projection, selection,
                                selectionArgs, null, null, sortOrder);
        case 3:
                return db.query("Promos", projection, selection,
                                selectionArgs, null, null, sortOrder);
		case 4:
				return db.query("PromoLog", projection, selection,
						selectionArgs, null, null, sortOrder);
		default:
			throw new IllegalArgumentException(StringUtils.concat("Uri IllegalArgument:", uri));
		}
	}


	@Override
	public final Uri insert(Uri uri, ContentValues values) {

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		switch (uriMatcher.match(uri)) {
		case 1:
			// The row id returned by db.insert is dropped, and the method returns the request URI
			// itself, so callers get no new row id from it. The empty nullColumnHack only matters
			// when values holds no columns.
			db.insert("Invoice", "", values);
			// Observers of this exact URI are notified after every insert, whatever db.insert
			// returned.
			getContext().getContentResolver().notifyChange(uri, null);
			return uri;
        case 2:
                db.insert("PrizeList", "", values);
                getContext().getContentResolver().notifyChange(uri, null);
                return uri;
        case 3:
				db.insert("Promos", "", values);
				getContext().getContentResolver().notifyChange(uri, null);
				return uri;
		case 4:
				db.insert("PromoLog", "", values);
				getContext().getContentResolver().notifyChange(uri, null);
				return uri;
		default:
			throw new IllegalArgumentException(StringUtils.concat("Uri IllegalArgument:", uri));
		}

	}

	@Override
	public final int delete(Uri uri, String selection, String[] selectionArgs) {

		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int deleteCount;

		switch (uriMatcher.match(uri)) {
		case 1:
			// The selection is passed straight to SQLiteDatabase.delete, so a null selection
			// removes every row of the table. Observers are notified even when the count is 0.
			deleteCount = db.delete("Invoice", selection, selectionArgs);
			getContext().getContentResolver().notifyChange(uri, null);
			return deleteCount;

        case 2:
            deleteCount = db.delete("PrizeList", selection, selectionArgs);
            getContext().getContentResolver().notifyChange(uri, null);
            return deleteCount;
        case 3:
            	deleteCount = db.delete("Promos", selection, selectionArgs);
            	getContext().getContentResolver().notifyChange(uri, null);
				return deleteCount;

		case 4:
				deleteCount = db.delete("PromoLog", selection, selectionArgs);
				getContext().getContentResolver().notifyChange(uri, null);
				return deleteCount;

		default:
			throw new IllegalArgumentException(StringUtils.concat("Uri IllegalArgument:", uri));
		}
	}

	@Override
	public final int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {

		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int updateCount;

		switch (uriMatcher.match(uri)) {
		case 1:
			// The method returns the number of rows changed. A null selection applies values to
			// every row of the table, and the notification is sent even for a count of 0.
			updateCount = db.update("Invoice", values, selection,
					selectionArgs);
			getContext().getContentResolver().notifyChange(uri, null);
			return updateCount;

        case 2:
                updateCount = db.update("PrizeList", values, selection,
                                selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                return updateCount;
        case 3:
    			updateCount = db.update("Promos", values, selection,
    					selectionArgs);
    			getContext().getContentResolver().notifyChange(uri, null);
    			return updateCount;

		case 4:
				updateCount = db.update("PromoLog", values, selection,
						selectionArgs);
				getContext().getContentResolver().notifyChange(uri, null);
				return updateCount;

		default:
			throw new IllegalArgumentException(StringUtils.concat("Uri IllegalArgument:", uri));
		}

	}

	// Applies each row's DbAction in one transaction; returns 1 on success, 0 on failure
	@Override
	public final int bulkInsert(Uri uri, ContentValues[] values) {

		// returnCount is a success flag, not a row count. A committed batch of 50 rows still
		// returns 1, and a rolled-back batch returns 0.
		int returnCount = 0;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// One cursor variable is shared by every existence check in the loops, so each finally
		// block can close whichever cursor an exception left open.
		Cursor c = null;

		// Only codes 3, 4 and 1 have batch logic. PrizeList (code 2) falls to default and throws,
		// as does any unmatched URI. In each handled case an empty values array commits an empty
		// transaction and returns 1.
		switch (uriMatcher.match(uri)) {
        case 3:
				// Every statement of the batch runs inside this transaction. endTransaction in the
				// finally block commits only if setTransactionSuccessful was reached, so one
				// failing row discards the whole batch.
				db.beginTransaction();
				try {
					// The three statements are compiled once per batch and rebound for each row.
					// Bindings persist between executions, which is why every parameter index is
					// bound again on each pass.
					SQLiteStatement insertStatement = db.compileStatement("insert into Promos(_RULEID,_URL,_MAXCOUNT,_CLASS,_KEYWORDS,_STARTDATE,_ENDDATE,_PRIZEDATE,_UPDATEDATE,_TITLE,_DESCRIPTION,_IMAGEURL,_BTNTITLE,_PRIORITY,_STATUS,_UPLOADSTATUS,_BOARD,_COMPANY_IDS,_SOURCE_SELECTION,_COMPANY,_INV_START,_INV_END,_PRODUCT_NAME,_MONEY_MAX,_MONEY_MIN,_IMAGEURL_LIST,_IMAGEURL_DETAIL,_LIST_TITLE,_LIST_SUBTITLE,_ACTIONURL_LIST,_ACTIONURL_DETAIL,_GA_LIST,_GA_DETAIL) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
					SQLiteStatement updateStatement = db.compileStatement("update Promos set _URL= ?, _MAXCOUNT= ?, _CLASS= ?, _KEYWORDS= ?, _STARTDATE= ?, _ENDDATE= ?, _PRIZEDATE= ?, _UPDATEDATE= ?, _TITLE= ?, _DESCRIPTION= ?, _IMAGEURL= ?, _BTNTITLE= ?, _PRIORITY= ?, _STATUS= ?, _UPLOADSTATUS= ?, _BOARD= ?, _COMPANY_IDS= ?, _SOURCE_SELECTION= ?, _COMPANY= ?, _INV_START= ?, _INV_END= ?, _PRODUCT_NAME= ?, _MONEY_MAX= ?, _MONEY_MIN= ?, _IMAGEURL_LIST= ?, _IMAGEURL_DETAIL= ?, _LIST_TITLE= ?, _LIST_SUBTITLE= ?, _ACTIONURL_LIST= ?, _ACTIONURL_DETAIL= ?, _GA_LIST= ?, _GA_DETAIL= ? where _RULEID= ?");
					SQLiteStatement deleteStatement = db.compileStatement("delete from Promos where _RULEID= ?");
					for (ContentValues v : values) {
						// DbAction is read as an Integer and unboxed, so a row without it throws
						// NullPointerException; the catch below turns that into a rollback and a
						// return of 0. Values 1 and 2 both mean upsert, 3 and 6 mean delete, and
						// any other value skips the row.
						int i = v.getAsInteger("DbAction");
						switch (i) {
						case 1:
						case 2:
							boolean rexists = false;
							int uploadStatus = 0;
							String rule_id = v.getAsString("_RULEID");
							// The lookup by _RULEID chooses between the update and insert
							// statements. It also fetches the stored _UPLOADSTATUS so the upload
							// flag can be preserved below. A null rule id becomes the string
							// "null" through String.valueOf.
							c = db.query("Promos", new String[] { "_UPLOADSTATUS" }, "_RULEID = ?", new String[] { String.valueOf(rule_id) }, null, null, null);
							if (c != null) {
								// moveToFirst followed by isAfterLast is the emptiness test. On an
								// empty result the cursor sits after the last row, and rexists
								// stays false.
								c.moveToFirst();
								if (!c.isAfterLast()) {
									rexists = true;
									uploadStatus = c.getInt(c.getColumnIndex("_UPLOADSTATUS"));
								}
								c.close();
							}
							if (rexists) {
                                updateStatement.bindString(1, v.getAsString("_URL"));
                                // Integer columns are unboxed from getAsInteger and bound with
                                // bindLong. String columns use bindString, which rejects null, so
                                // every key read here must be present in the row or the batch
                                // rolls back.
                                updateStatement.bindLong(2, v.getAsInteger("_MAXCOUNT"));
                                updateStatement.bindString(3, v.getAsString("_CLASS"));
                                updateStatement.bindString(4, v.getAsString("_KEYWORDS"));
                                updateStatement.bindString(5, v.getAsString("_STARTDATE"));
                                updateStatement.bindString(6, v.getAsString("_ENDDATE"));
                                updateStatement.bindString(7, v.getAsString("_PRIZEDATE"));
                                updateStatement.bindString(8, v.getAsString("_UPDATEDATE"));
                                updateStatement.bindString(9, v.getAsString("_TITLE"));
                                updateStatement.bindString(10, v.getAsString("_DESCRIPTION"));
                                updateStatement.bindString(11, v.getAsString("_IMAGEURL"));
                                updateStatement.bindString(12, v.getAsString("_BTNTITLE"));
                                updateStatement.bindLong(13, v.getAsInteger("_PRIORITY"));
                                updateStatement.bindString(14, v.getAsString("_STATUS"));
                                // A stored upload status of 1 is sticky: the incoming
                                // _UPLOADSTATUS is ignored and "1" is written back. For example,
                                // stored 1 with incoming "0" still leaves 1, while stored 0 with
                                // incoming "1" writes 1.
                                if (uploadStatus == 1) {
                                    updateStatement.bindString(15, "1");
                                }
                                else {
                                    updateStatement.bindString(15, v.getAsString("_UPLOADSTATUS"));
                                }

                                updateStatement.bindString(16, v.getAsString("_BOARD"));
                                updateStatement.bindString(17, v.getAsString("_COMPANY_IDS"));
                                updateStatement.bindString(18, v.getAsString("_SOURCE_SELECTION"));
                                updateStatement.bindString(19, v.getAsString("_COMPANY"));
                                updateStatement.bindString(20, v.getAsString("_INV_START"));
                                updateStatement.bindString(21, v.getAsString("_INV_END"));
                                updateStatement.bindString(22, v.getAsString("_PRODUCT_NAME"));
                                updateStatement.bindLong(23, v.getAsInteger("_MONEY_MAX"));
                                updateStatement.bindLong(24, v.getAsInteger("_MONEY_MIN"));
                                updateStatement.bindString(25, v.getAsString("_IMAGEURL_LIST"));
                                updateStatement.bindString(26, v.getAsString("_IMAGEURL_DETAIL"));
                                updateStatement.bindString(27, v.getAsString("_LIST_TITLE"));
                                updateStatement.bindString(28, v.getAsString("_LIST_SUBTITLE"));
                                updateStatement.bindString(29, v.getAsString("_ACTIONURL_LIST"));
                                updateStatement.bindString(30, v.getAsString("_ACTIONURL_DETAIL"));
                                updateStatement.bindString(31, v.getAsString("_GA_LIST"));
                                updateStatement.bindString(32, v.getAsString("_GA_DETAIL"));
                                // Index 33 is the WHERE key. It is bound last because _RULEID
                                // follows the 32 SET parameters in the compiled update.
                                updateStatement.bindString(33, v.getAsString("_RULEID"));
								updateStatement.execute();
							} else {
                                // The insert lists _RULEID first, so each column's index here is
                                // one above its index in the update. For example, _URL is 2 here
                                // and 1 there.
                                insertStatement.bindString(1, v.getAsString("_RULEID"));
                                insertStatement.bindString(2, v.getAsString("_URL"));
                                insertStatement.bindLong(3, v.getAsInteger("_MAXCOUNT"));
                                insertStatement.bindString(4, v.getAsString("_CLASS"));
                                insertStatement.bindString(5, v.getAsString("_KEYWORDS"));
                                insertStatement.bindString(6, v.getAsString("_STARTDATE"));
                                insertStatement.bindString(7, v.getAsString("_ENDDATE"));
                                insertStatement.bindString(8, v.getAsString("_PRIZEDATE"));
                                insertStatement.bindString(9, v.getAsString("_UPDATEDATE"));
                                insertStatement.bindString(10, v.getAsString("_TITLE"));
                                insertStatement.bindString(11, v.getAsString("_DESCRIPTION"));
                                insertStatement.bindString(12, v.getAsString("_IMAGEURL"));
                                insertStatement.bindString(13, v.getAsString("_BTNTITLE"));
                                insertStatement.bindLong(14, v.getAsInteger("_PRIORITY"));
                                insertStatement.bindString(15, v.getAsString("_STATUS"));
                                // A new row takes the incoming upload status as it is; the sticky
                                // rule above applies only once a row exists.
                                insertStatement.bindString(16, v.getAsString("_UPLOADSTATUS"));
                                insertStatement.bindString(17, v.getAsString("_BOARD"));
                                insertStatement.bindString(18, v.getAsString("_COMPANY_IDS"));
                                insertStatement.bindString(19, v.getAsString("_SOURCE_SELECTION"));
                                insertStatement.bindString(20, v.getAsString("_COMPANY"));
                                insertStatement.bindString(21, v.getAsString("_INV_START"));
                                insertStatement.bindString(22, v.getAsString("_INV_END"));
                                insertStatement.bindString(23, v.getAsString("_PRODUCT_NAME"));
                                insertStatement.bindLong(24, v.getAsInteger("_MONEY_MAX"));
                                insertStatement.bindLong(25, v.getAsInteger("_MONEY_MIN"));
                                insertStatement.bindString(26, v.getAsString("_IMAGEURL_LIST"));
                                insertStatement.bindString(27, v.getAsString("_IMAGEURL_DETAIL"));
                                insertStatement.bindString(28, v.getAsString("_LIST_TITLE"));
                                insertStatement.bindString(29, v.getAsString("_LIST_SUBTITLE"));
                                insertStatement.bindString(30, v.getAsString("_ACTIONURL_LIST"));
                                insertStatement.bindString(31, v.getAsString("_ACTIONURL_DETAIL"));
                                insertStatement.bindString(32, v.getAsString("_GA_LIST"));
                                insertStatement.bindString(33, v.getAsString("_GA_DETAIL"));
                                insertStatement.execute();
							}
							break;
						case 3:
						case 6:
							// This deletes by _RULEID alone. A rule id with no stored row deletes
							// nothing, and the batch continues.
							deleteStatement.bindString(1, v.getAsString("_RULEID"));
							deleteStatement.execute();
							break;
						}
					}
					// The Promos batch sends no notifyChange, unlike the single-row insert, update
					// and delete methods.
					db.setTransactionSuccessful();
					returnCount = 1;
				} catch (Exception ae) {
					ae.printStackTrace();
				} catch (Error ae) {
					ae.printStackTrace();
				} finally {
					// A throw between a query and its c.close() leaves the cursor open, so it is
					// closed here before the transaction ends.
					if (c != null && !c.isClosed()) {
						c.close();
					}
					db.endTransaction();
				}
				break;

		case 4:
			db.beginTransaction();
			try {
				// PromoLog follows the same per-row flow as Promos over ten columns, also keyed by
				// _RULEID.
				SQLiteStatement insertStatement = db.compileStatement("insert into PromoLog(_RULEID,_URL,_TESTGROUP,_POPUPTIME,_ACTIONTIME,_ACTION,_DATA,_DATASRC,_INVDETAIL,_UPLOADSTATUS) values (?,?,?,?,?,?,?,?,?,?)");
				SQLiteStatement updateStatement = db.compileStatement("update PromoLog set _URL= ?, _TESTGROUP= ?, _POPUPTIME= ?, _ACTIONTIME= ?, _ACTION= ?, _DATA= ?, _DATASRC= ?, _INVDETAIL= ?, _UPLOADSTATUS= ? where _RULEID= ?");
				SQLiteStatement deleteStatement = db.compileStatement("delete from PromoLog where _RULEID= ?");
				for (ContentValues v : values) {
					int i = v.getAsInteger("DbAction");
					switch (i) {
						case 1:
						case 2:
							boolean rexists = false;
							String rule_id = v.getAsString("_RULEID");
							// Only _ID is fetched because the code needs to know whether a row
							// exists, not what it holds. Unlike Promos, no stored value is carried
							// into the update, so every column is overwritten.
							c = db.query("PromoLog", new String[] { "_ID" }, "_RULEID = ?", new String[] { String.valueOf(rule_id) }, null, null, null);
							if (c != null) {
								c.moveToFirst();
								if (!c.isAfterLast()) {
									rexists = true;
								}
								c.close();
							}
							if (rexists) {
								updateStatement.bindString(1, v.getAsString("_URL"));
								updateStatement.bindString(2, v.getAsString("_TESTGROUP"));
								updateStatement.bindString(3, v.getAsString("_POPUPTIME"));
								updateStatement.bindString(4, v.getAsString("_ACTIONTIME"));
								updateStatement.bindString(5, v.getAsString("_ACTION"));
								updateStatement.bindString(6, v.getAsString("_DATA"));
								updateStatement.bindString(7, v.getAsString("_DATASRC"));
								updateStatement.bindString(8, v.getAsString("_INVDETAIL"));
								// _UPLOADSTATUS is bound as a long here, whereas Promos binds it
								// as a string. The row's value must be an integer or a string that
								// getAsInteger can parse; otherwise getAsInteger returns null and
								// unboxing it aborts the batch.
								updateStatement.bindLong(9, v.getAsInteger("_UPLOADSTATUS"));
								updateStatement.bindString(10, v.getAsString("_RULEID"));
								updateStatement.execute();
							} else {
								insertStatement.bindString(1, v.getAsString("_RULEID"));
								insertStatement.bindString(2, v.getAsString("_URL"));
								insertStatement.bindString(3, v.getAsString("_TESTGROUP"));
								insertStatement.bindString(4, v.getAsString("_POPUPTIME"));
								insertStatement.bindString(5, v.getAsString("_ACTIONTIME"));
								insertStatement.bindString(6, v.getAsString("_ACTION"));
								insertStatement.bindString(7, v.getAsString("_DATA"));
								insertStatement.bindString(8, v.getAsString("_DATASRC"));
								insertStatement.bindString(9, v.getAsString("_INVDETAIL"));
								insertStatement.bindLong(10, v.getAsInteger("_UPLOADSTATUS"));
								insertStatement.execute();
							}
							break;
						case 3:
						case 6:
							deleteStatement.bindString(1, v.getAsString("_RULEID"));
							deleteStatement.execute();
							break;
					}
				}
				// PromoLog batches also commit without notifying observers.
				db.setTransactionSuccessful();
				returnCount = 1;
			} catch (Exception ae) {
				ae.printStackTrace();
			} catch (Error ae) {
				ae.printStackTrace();
			} finally {
				if (c != null && !c.isClosed()) {
					c.close();
				}
				db.endTransaction();
			}
			break;
		case 1:

			db.beginTransaction();
			try {
				// These locals live outside the loop. The update path reads randNum only after a
				// lookup has found a row, and such a lookup always sets randNum first, so a value
				// left from an earlier row is never used there.
				String invNum;
				String invDate;
				String randNum = null;
				String data_src;
				// The insert lists 46 columns, and the update below sets the same 46 in the same
				// order before adding three WHERE keys as indexes 47 to 49. A column added to one
				// statement must be added to the other at the same position.
				SQLiteStatement insertStatement = db.compileStatement("insert into Invoice(_CREATED,_MODIFIED,_DISPLAYNAME,_BARCODETYPE,_CODETYPE,_RAWDATA,_CODEID,_TAGS,_PRIVATE,_DELETED,_GEO,_GEOADDR,_STAR,_COMMENT,_DATASRC,_SYNCVERSION,_LOCALSTATUS,_INVNUM,_INVDATETW,_INVDATE,_INVTIME,_RANDNUM,_INVPERIOD,_CARDNO,_CARDTYPE,_AMOUNT,_SELLERNAME,_SELLERID,_BUYERID,_INVSTATUS,_QRL,_QRR,_INVDETAILS,_DONATABLE,_DONATED,_AUTHCODE,_SELLERBAN,_SELLERADDRESS,_LOTTOSTATUS,_PRIZEAMOUNT,_UPLOADSTATUS,_CHANNEL,_COMPANYNAME,_DISPLAYTITLE,_BORDERCOLOR,_BGIMG) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
				SQLiteStatement updateStatement = db.compileStatement("update Invoice set _CREATED= ?, _MODIFIED= ?, _DISPLAYNAME= ?, _BARCODETYPE= ?, _CODETYPE= ?, _RAWDATA= ?, _CODEID= ?, _TAGS= ?, _PRIVATE= ?, _DELETED= ?, _GEO= ?, _GEOADDR= ?, _STAR= ?, _COMMENT= ?, _DATASRC= ?, _SYNCVERSION= ?, _LOCALSTATUS= ?, _INVNUM= ?, _INVDATETW= ?, _INVDATE= ?, _INVTIME= ?, _RANDNUM= ?, _INVPERIOD= ?, _CARDNO= ?, _CARDTYPE= ?, _AMOUNT= ?, _SELLERNAME= ?, _SELLERID= ?, _BUYERID= ?, _INVSTATUS= ?, _QRL= ?, _QRR= ?, _INVDETAILS= ?, _DONATABLE= ?, _DONATED= ?, _AUTHCODE= ?, _SELLERBAN= ?, _SELLERADDRESS= ?, _LOTTOSTATUS= ?, _PRIZEAMOUNT= ?, _UPLOADSTATUS= ?, _CHANNEL= ?, _COMPANYNAME= ?, _DISPLAYTITLE= ?, _BORDERCOLOR= ?, _BGIMG= ? where _INVNUM= ? and _INVDATE= ? and _RANDNUM= ?");
				// No single column identifies an invoice here; the delete matches the invoice
				// number, date and random number together.
				SQLiteStatement deleteStatement = db.compileStatement("delete from Invoice where _INVNUM= ? and _INVDATE= ? and _RANDNUM= ?");
				for (ContentValues v : values) {
					int i = v.getAsInteger("DbAction");
					switch (i) {
					case 1:
					case 2:
						boolean rexists = false;
						// These defaults hold when no stored row is found. -3 is the same fallback
						// the insert uses for a missing _LOTTOSTATUS.
						int lotto_status = -3;
						String invdetail = "";
						String displayname = "";
						String dispname = "";
						data_src = v.getAsString("_DATASRC");
						invNum = v.getAsString("_INVNUM");
						invDate = v.getAsString("_INVDATE");
						// _DATASRC picks the duplicate check. "s" matches on number, date and
						// random number, while "c" and "w" match on number, date and card number.
						// Any other source skips the lookup and always inserts, and a null
						// _DATASRC throws here and rolls back the batch.
						if (data_src.equals("s")) {
							randNum = v.getAsString("_RANDNUM");
							String[] columns = new String[] {
						              "_ID", "_DISPLAYNAME", "_DISPLAYTITLE", "_INVDETAILS", "_LOTTOSTATUS"
						    };

							// Besides existence, the lookup keeps the stored display name, title,
							// details and lotto status, so the update can decide which of them to
							// keep.
							c = db.query("Invoice", columns,
									"_INVNUM = ? and _INVDATE = ? and _RANDNUM = ?",
									new String[] { String.valueOf(invNum), String.valueOf(invDate), String.valueOf(randNum) },
									null, null, null);
							if (c != null) {
								c.moveToFirst();
								if (!c.isAfterLast()) {
									rexists = true;
									dispname = c.getString(c.getColumnIndex("_DISPLAYNAME"));
									displayname = c.getString(c.getColumnIndex("_DISPLAYTITLE"));
									invdetail = c.getString(c.getColumnIndex("_INVDETAILS"));
									lotto_status = c.getInt(c.getColumnIndex("_LOTTOSTATUS"));
								}
								c.close();
							}
						} else if (data_src.equals("c") || data_src.equals("w")) {
							String carNo =  v.getAsString("_CARDNO");
							String[] columns = new String[] {
						              "_ID", "_DISPLAYNAME", "_DISPLAYTITLE", "_INVDETAILS", "_LOTTOSTATUS", "_RANDNUM"
						    };

							// For "c" and "w" the random number is not part of the match, so an
							// incoming invoice with a different _RANDNUM still finds and updates
							// the stored row.
							c = db.query("Invoice", columns,
									"_INVNUM = ? and _INVDATE = ? and _CARDNO = ?",
									new String[] { String.valueOf(invNum), String.valueOf(invDate), String.valueOf(carNo) },
									null, null, null);
							if (c != null) {
								c.moveToFirst();
								if (!c.isAfterLast()) {
									rexists = true;
									dispname = c.getString(c.getColumnIndex("_DISPLAYNAME"));
									displayname = c.getString(c.getColumnIndex("_DISPLAYTITLE"));
									invdetail = c.getString(c.getColumnIndex("_INVDETAILS"));
									lotto_status = c.getInt(c.getColumnIndex("_LOTTOSTATUS"));
									// the update finds the carrier row by its stored random number
									randNum = c.getString(c.getColumnIndex("_RANDNUM"));
								}
								c.close();
							}
						}



						// When no stored row is found, the insert binds every column. A missing
						// optional string becomes "", and a missing lotto status, prize amount,
						// upload status or background image becomes -3, 0, 0 or 0.
						if (!rexists) {


							// _CREATED through _CODETYPE, _DATASRC, _INVNUM through _CARDTYPE,
							// _INVSTATUS, _DONATABLE and _DONATED get no default here. Each must
							// be present, or bindString throws and the batch rolls back.
							insertStatement.bindString(1, v.getAsString("_CREATED"));
							insertStatement.bindString(2, v.getAsString("_MODIFIED")) ;
							insertStatement.bindString(3, v.getAsString("_DISPLAYNAME")) ;
							insertStatement.bindString(4, v.getAsString("_BARCODETYPE")) ;
							insertStatement.bindString(5, v.getAsString("_CODETYPE")) ;

							String rawData = v.getAsString("_RAWDATA");
							if (rawData == null) {
								rawData = "";
							}

							insertStatement.bindString(6, rawData) ;

							String codedid = v.getAsString("_CODEID");
							if (codedid == null) {
								codedid = "";
							}
							insertStatement.bindString(7, codedid) ;

							String tags = v.getAsString("_TAGS");
							if (tags == null) {
								tags = "";
							}

							insertStatement.bindString(8, tags) ;
							// _PRIVATE, _STAR, _SYNCVERSION, _LOCALSTATUS, _DELETED and _AMOUNT
							// are unboxed without a null check, so they are required as well.
							insertStatement.bindLong(9, v.getAsInteger("_PRIVATE"));
							// _DELETED is stored as 1 or 0, taken from the Boolean that
							// getAsBoolean returns.
							insertStatement.bindLong(10, v.getAsBoolean("_DELETED") ? 1 : 0);


							String geo = v.getAsString("_GEO");
							if (geo == null) {
								geo = "";
							}
							insertStatement.bindString(11, geo);


							String geoAddr = v.getAsString("_GEOADDR");
							if (geoAddr == null) {
								geoAddr = "";
							}

							insertStatement.bindString(12, geoAddr);
							insertStatement.bindLong(13, v.getAsInteger("_STAR"));


							String comment = v.getAsString("_COMMENT");
							if (comment == null) {
								comment = "";
							}

							insertStatement.bindString(14, comment);
							insertStatement.bindString(15, v.getAsString("_DATASRC")) ;
							insertStatement.bindLong(16, v.getAsInteger("_SYNCVERSION"));
							insertStatement.bindLong(17, v.getAsInteger("_LOCALSTATUS"));
							insertStatement.bindString(18, v.getAsString("_INVNUM")) ;
							insertStatement.bindString(19, v.getAsString("_INVDATETW")) ;
							insertStatement.bindString(20, v.getAsString("_INVDATE")) ;
							insertStatement.bindString(21, v.getAsString("_INVTIME")) ;
							insertStatement.bindString(22, v.getAsString("_RANDNUM")) ;
							insertStatement.bindString(23, v.getAsString("_INVPERIOD")) ;
							insertStatement.bindString(24, v.getAsString("_CARDNO")) ;
							insertStatement.bindString(25, v.getAsString("_CARDTYPE")) ;
							insertStatement.bindDouble(26, v.getAsDouble("_AMOUNT")) ;

							String sellName = v.getAsString("_SELLERNAME");
							if (sellName == null) {
								sellName = "";
							}
							insertStatement.bindString(27, sellName) ;


							String sellerId = v.getAsString("_SELLERID");
							if (sellerId == null) {
								sellerId = "";
							}
							insertStatement.bindString(28,sellerId) ;


							String buyerId = v.getAsString("_BUYERID");
							if (buyerId == null) {
								buyerId = "";
							}
							insertStatement.bindString(29,buyerId);

							insertStatement.bindString(30, v.getAsString("_INVSTATUS"));

							String qrl = v.getAsString("_QRL");
							if (qrl == null) {
								qrl = "";
							}
							insertStatement.bindString(31,qrl) ;


							String qrr = v.getAsString("_QRR");
							if (qrr == null) {
								qrr = "";
							}
							insertStatement.bindString(32,qrr) ;


							String invDetails = v.getAsString("_INVDETAILS");
							if (invDetails == null) {
								invDetails = "";
							}
							insertStatement.bindString(33,invDetails) ;

							insertStatement.bindString(34, v.getAsString("_DONATABLE"));
							insertStatement.bindString(35, v.getAsString("_DONATED"));

							String authCode = v.getAsString("_AUTHCODE");
							if (authCode == null) {
								authCode = "";
							}
							insertStatement.bindString(36,authCode) ;


							String sellerBAN = v.getAsString("_SELLERBAN");
							if (sellerBAN == null) {
								sellerBAN = "";
							}

							insertStatement.bindString(37,sellerBAN);

							String sellerAddress = v.getAsString("_SELLERADDRESS");
							if (sellerAddress == null) {
								sellerAddress = "";
							}

							insertStatement.bindString(38,sellerAddress);

							Integer lotto_stat = v.getAsInteger("_LOTTOSTATUS");
							if (lotto_stat == null) {
								lotto_stat = -3;
							}

							insertStatement.bindLong(39, lotto_stat);



							Integer prize_amount =   v.getAsInteger("_PRIZEAMOUNT");
							if (prize_amount == null) {
								prize_amount = 0;
							}

							insertStatement.bindLong(40, prize_amount);

							Integer upload_stat = v.getAsInteger("_UPLOADSTATUS");
							if (upload_stat == null) {
								upload_stat = 0;
							}


							insertStatement.bindLong(41, upload_stat);


							String channel = v.getAsString("_CHANNEL");
							if (channel == null) {
								channel = "";
							}
							insertStatement.bindString(42,channel) ;


							String companyName = v.getAsString("_COMPANYNAME");
							if (companyName == null) {
								companyName = "";
							}

							insertStatement.bindString(43,companyName);



							String display_title = v.getAsString("_DISPLAYTITLE");
							if (display_title == null) {
								display_title = "";
							}
							insertStatement.bindString(44,display_title) ;

							String border_color = v.getAsString("_BORDERCOLOR");
							if (border_color == null) {
								border_color = "";
							}

							insertStatement.bindString(45,border_color);



							Integer bg_img = v.getAsInteger("_BGIMG");
							if (bg_img == null) {
								bg_img = 0;
							}

							insertStatement.bindLong(46, bg_img);

							insertStatement.execute();
						} else {

							// When a stored row exists, the update rewrites all 46 columns.
							// _DISPLAYNAME, _INVDETAILS, _LOTTOSTATUS and _DISPLAYTITLE may take
							// the stored value instead of the incoming one.
							updateStatement.bindString(1, v.getAsString("_CREATED"));
							updateStatement.bindString(2, v.getAsString("_MODIFIED")) ;
							// the name is only taken over while the stored invoice has no details
							if (TextUtils.isEmpty(invdetail)) {
								// For example, stored details "" with incoming name "A" writes
								// "A". With stored details present and stored name "B", "B" is
								// kept whatever name was sent.
								updateStatement.bindString(3, v.getAsString("_DISPLAYNAME")) ;
							} else {
								updateStatement.bindString(3, dispname) ;
							}
							updateStatement.bindString(4, v.getAsString("_BARCODETYPE")) ;
							updateStatement.bindString(5, v.getAsString("_CODETYPE")) ;

							String rawData = v.getAsString("_RAWDATA");
							if (rawData == null) {
								rawData = "";
							}
							updateStatement.bindString(6, rawData) ;

							String codedid = v.getAsString("_CODEID");
							if (codedid == null) {
								codedid = "";
							}
							updateStatement.bindString(7, codedid) ;

							// Unlike in the insert, _TAGS, _GEO, _COMMENT and _SELLERID get no ""
							// default on this path, so a row that matches a stored invoice must
							// carry them.
							updateStatement.bindString(8, v.getAsString("_TAGS")) ;
							updateStatement.bindLong(9, v.getAsInteger("_PRIVATE"));
							updateStatement.bindLong(10, v.getAsBoolean("_DELETED") ? 1 : 0);
							updateStatement.bindString(11, v.getAsString("_GEO")) ;

							String geoAddr = v.getAsString("_GEOADDR");
							if (geoAddr == null) {
								geoAddr = "";
							}
							updateStatement.bindString(12, geoAddr) ;

							updateStatement.bindLong(13, v.getAsInteger("_STAR"));
							updateStatement.bindString(14, v.getAsString("_COMMENT")) ;
							updateStatement.bindString(15, v.getAsString("_DATASRC")) ;
							updateStatement.bindLong(16, v.getAsInteger("_SYNCVERSION"));
							updateStatement.bindLong(17, v.getAsInteger("_LOCALSTATUS"));
							updateStatement.bindString(18, v.getAsString("_INVNUM")) ;
							updateStatement.bindString(19, v.getAsString("_INVDATETW")) ;
							updateStatement.bindString(20, v.getAsString("_INVDATE")) ;
							updateStatement.bindString(21, v.getAsString("_INVTIME")) ;
							updateStatement.bindString(22, v.getAsString("_RANDNUM")) ;
							updateStatement.bindString(23, v.getAsString("_INVPERIOD")) ;

							// On this path _CARDNO, _CARDTYPE and _INVSTATUS do get "" defaults,
							// which the insert does not give them.
							String cardNo = v.getAsString("_CARDNO");
							if (cardNo == null) {
								cardNo = "";
							}
							updateStatement.bindString(24, cardNo) ;

							String cardType = v.getAsString("_CARDTYPE");
							if (cardType == null) {
								cardType = "";
							}
							updateStatement.bindString(25, cardType) ;

							updateStatement.bindDouble(26, v.getAsDouble("_AMOUNT")) ;

							String sellName = v.getAsString("_SELLERNAME");
							updateStatement.bindString(27, sellName == null ? "" : sellName) ;
							updateStatement.bindString(28,v.getAsString("_SELLERID")) ;

							String buyerId = v.getAsString("_BUYERID");
							if (buyerId == null) {
								buyerId = "";
							}
							updateStatement.bindString(29,buyerId) ;

							String invStatus = v.getAsString("_INVSTATUS");
							if (invStatus == null) {
								invStatus = "";
							}
							updateStatement.bindString(30, invStatus) ;

							String qrl = v.getAsString("_QRL");
							if (qrl == null) {
								qrl = "";
							}
							updateStatement.bindString(31,qrl) ;

							String qrr = v.getAsString("_QRR");
							if (qrr == null) {
								qrr = "";
							}
							updateStatement.bindString(32,qrr) ;

							String invDetails = v.getAsString("_INVDETAILS");
							// For "s" and any other source, a missing _INVDETAILS becomes "" and
							// overwrites the stored details. For "c" and "w", an empty or missing
							// value falls back to the stored details. For example, a "w" row sent
							// with "" over stored details D keeps D, while an "s" row sent without
							// details stores "".
							if (!data_src.equals("c") && !data_src.equals("w")) {
								if (invDetails == null) {
									invDetails = "";
								}
							} else if (TextUtils.isEmpty(invDetails)) {
								// carrier invoices keep the stored details when none are sent
								invDetails = invdetail;
							}
							updateStatement.bindString(33,invDetails) ;

							updateStatement.bindString(34, v.getAsString("_DONATABLE"));
							updateStatement.bindString(35, v.getAsString("_DONATED"));

							String authCode = v.getAsString("_AUTHCODE");
							if (authCode == null) {
								authCode = "";
							}
							updateStatement.bindString(36,authCode) ;

							String sellerBAN = v.getAsString("_SELLERBAN");
							if (sellerBAN == null) {
								sellerBAN = "";
							}
							updateStatement.bindString(37,sellerBAN) ;

							String sellerAddress = v.getAsString("_SELLERADDRESS");
							if (sellerAddress == null) {
								sellerAddress = "";
							}
							updateStatement.bindString(38,sellerAddress) ;

							// carrier invoices sent without a lotto status keep the stored one
							Integer lotto_stat = v.getAsInteger("_LOTTOSTATUS");
							// Only an incoming -3 on a "c" or "w" row keeps the stored status. A
							// "c" row sent with -3 over stored 2 writes 2, and a "c" row sent with
							// 1 writes 1. A "c" row sent with no status writes -3, and an "s" row
							// sent with -3 writes -3.
							if ((!data_src.equals("c") && !data_src.equals("w"))
									|| lotto_stat == null || lotto_stat != -3) {
								updateStatement.bindLong(39, lotto_stat == null ? -3 : lotto_stat);
							} else {
								updateStatement.bindLong(39, lotto_status);
							}

							Integer prize_amount = v.getAsInteger("_PRIZEAMOUNT");
							if (prize_amount == null) {
								prize_amount = 0;
							}
							updateStatement.bindLong(40, prize_amount);

							Integer upload_stat = v.getAsInteger("_UPLOADSTATUS");
							if (upload_stat == null) {
								upload_stat = 0;
							}
							updateStatement.bindLong(41, upload_stat);

							String channel = v.getAsString("_CHANNEL");
							if (channel == null) {
								channel = "";
							}
							updateStatement.bindString(42,channel) ;

							String companyName = v.getAsString("_COMPANYNAME");
							if (companyName == null) {
								companyName = "";
							}
							updateStatement.bindString(43,companyName) ;

							// without a new title use the stored one, else fall back to the seller name
							String display_title = v.getAsString("_DISPLAYTITLE");
							// With an incoming title, that title wins. Without one, the stored
							// title is used when the stored details are empty or the stored title
							// is non-empty; otherwise the seller name stays, and if it is empty
							// the value ends as "". For example, no incoming title, stored details
							// D, stored title "" and seller "Shop" give "Shop".
							String newTitle = sellName;
							if (TextUtils.isEmpty(display_title)) {
								if (TextUtils.isEmpty(invdetail) || !TextUtils.isEmpty(displayname)) {
									newTitle = displayname;
								} else if (TextUtils.isEmpty(newTitle)) {
									newTitle = display_title;
								}
							} else {
								newTitle = display_title;
							}
							// newTitle can be null when it comes from a null seller name or a null
							// stored title, and bindString rejects null.
							if (newTitle == null) {
								newTitle = "";
							}
							updateStatement.bindString(44,newTitle) ;

							String border_color = v.getAsString("_BORDERCOLOR");
							if (border_color == null) {
								border_color = "";
							}
							updateStatement.bindString(45,border_color) ;

							Integer bg_img = v.getAsInteger("_BGIMG");
							if (bg_img == null) {
								bg_img = 0;
							}
							updateStatement.bindLong(46, bg_img);

							// The keys of the row found above. For "c" and "w", whose lookup
							// is by _CARDNO, _RANDNUM is the stored one.
							updateStatement.bindString(47, v.getAsString("_INVNUM")) ;
							updateStatement.bindString(48, v.getAsString("_INVDATE")) ;
							// Because index 22 sets _RANDNUM from the incoming row while this key
							// is the stored value, a carrier update can replace a stored R1 with
							// an incoming R2 while the WHERE clause still matches R1.
							updateStatement.bindString(49, randNum) ;

							updateStatement.execute();
						}

						break;

					case 3:
					case 6:
						// The delete always matches on the incoming _RANDNUM, whatever _DATASRC
						// is. A carrier row is removed only if the caller sends the random number
						// that is stored.
						deleteStatement.bindString(1, v.getAsString("_INVNUM"));
						deleteStatement.bindString(2, v.getAsString("_INVDATE"));
						deleteStatement.bindString(3, v.getAsString("_RANDNUM"));
						deleteStatement.execute();
						break;
					}
				}
				db.setTransactionSuccessful();
				returnCount = 1;
				// Of the three batch paths, only Invoice notifies observers. It does so after
				// marking the transaction successful but before endTransaction in the finally
				// block ends it.
				getContext().getContentResolver().notifyChange(uri, null);
			} catch (Exception ae) {
				ae.printStackTrace();
			} catch (Error ae) {
				ae.printStackTrace();
			} finally {
				if (c != null && !c.isClosed()) {
					c.close();
				}
				db.endTransaction();
			}
			break;
		default:
			throw new IllegalArgumentException(StringUtils.concat("Uri IllegalArgument:", uri));
		}

		// This line is reached only after a handled batch case finishes, since the default case
		// throws first.
		return returnCount;
	}
}
