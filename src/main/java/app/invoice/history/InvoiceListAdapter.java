/*
 * Binds a mixed list of invoice rows and banner ad rows into one shared item layout for the
 * history RecyclerView. Each row's ListItem type picks which views show. Type 0 fills the prize
 * badge, number, date, amount, title and carrier label. Type 2 hides those and shows a scaled
 * banner image. The title, date and carrier views get FilterToggleClickListeners that carry their
 * shown value, and strikeEnabled with strikeTarget choose which of the three is underlined.
 * bannerWidth is measured in onCreateViewHolder and used to scale banners in onBindViewHolder.
 */
package app.invoice.history;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.coroutine.InvoiceFormatter;
import bannerad.BannerAd;
import app.invoice.AdLifecycleHelper;
import model.Invoice;
import tw.com.quaderix.invoice.InvoiceApplication;
import tw.com.quaderix.invoice.R;

public final class InvoiceListAdapter extends RecyclerView.Adapter {
    /**
     * Used for resources and strings; the carrier text colours use the application context
     * instead.
     */
    public final Context context;
    /**
     * Chooses the underlined field while strikeEnabled is set: 1 is the title, 2 the date and 3
     * the carrier; any other value underlines none.
     */
    public int strikeTarget = 0;
    /**
     * Target banner width in pixels, overwritten by each onCreateViewHolder call.
     */
    public int bannerWidth = 0;
    public boolean strikeEnabled = false;
    
    /**
     * Every entry must be a ListItem whose type matches its wrapper, 0 with InvoiceItem and 2 with
     * BannerItem, because onBindViewHolder casts by type.
     */
    public final List mItems;
    public final InvoiceListScreen mListener;
    public final ItemFilter itemFilter;

    /**
     * Keeps the given list itself, so changes made to that list show after a notify call.
     */
    public InvoiceListAdapter(Context context, List items, InvoiceListScreen listener, ItemFilter itemFilter) {
        mItems = items;
        mListener = listener;
        this.context = context;
        this.itemFilter = itemFilter;
    }

    /**
     * The title falls back in order: displayTitle, then the formatted seller name, then a
     * tap-for-details prompt when both are empty.
     */
    public static String getInvoiceTitle(Context context, Invoice invoice) {
        String title = invoice.displayTitle;
        if (TextUtils.isEmpty(title)) {
            if (TextUtils.isEmpty(invoice.sellerName)) {
                title = context.getString(R.string.inv_h_tap_to_view_details);
            } else {
                title = InvoiceFormatter.formatSellerName(invoice.sellerName);
            }
        }
        return title;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mItems != null ? mItems.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Every row uses InvoiceViewHolder because onCreateViewHolder ignores viewType. A type
        // other than 0 or 2 binds nothing, so a recycled holder keeps its earlier content.
        final InvoiceViewHolder viewHolder = (InvoiceViewHolder) holder;

        final ListItem listedItem = (ListItem) mItems.get(position);

        // 0: invoice row, 2: banner ad row
        if (listedItem.getType() == 0) {
            // All invoice views are shown and the banner hidden, because a recycled holder may
            // last have shown a banner.
            viewHolder.lottoResult.setVisibility(View.VISIBLE);
            viewHolder.invNum.setVisibility(View.VISIBLE);
            viewHolder.invDate.setVisibility(View.VISIBLE);
            viewHolder.amount.setVisibility(View.VISIBLE);
            viewHolder.sellerName.setVisibility(View.VISIBLE);
            viewHolder.carrier.setVisibility(View.VISIBLE);
            viewHolder.banner.setVisibility(View.GONE);

            Invoice invoice = ((InvoiceItem) listedItem).invoice;

            // With a null invoice the texts are not rewritten, while the row listeners below are
            // still attached with that null invoice.
            if (invoice != null) {
                String lottoThText;

                // Maps each lottoStatus code to the badge text; any code not listed gets the same
                // text as -3.
                switch (invoice.lottoStatus) {

                    case -1:
                        lottoThText = "尚未" + AdLifecycleHelper.LINE_SEPARATOR + "開獎";
                        break;
                    case -2:
                        lottoThText = "正在" + AdLifecycleHelper.LINE_SEPARATOR + "對獎";
                        break;
                    case -3:
                        lottoThText = "尚未" + AdLifecycleHelper.LINE_SEPARATOR + "對獎";
                        break;
                    case -4:
                        lottoThText = "期限" + AdLifecycleHelper.LINE_SEPARATOR + "已過";
                        break;
                    case -5:
                        lottoThText = "已作廢";
                        break;
                    case -6:
                        lottoThText = "已捐贈";
                        break;
                    case 0:
                        lottoThText = "未中獎";
                        break;
                    case 1:
                        lottoThText = "恭喜" + AdLifecycleHelper.LINE_SEPARATOR + "中獎";
                        break;
                    case 100:
                        lottoThText = "二十萬";
                        break;
                    case 200:
                        lottoThText = "四萬元";
                        break;
                    case 300:
                        lottoThText = "一萬元";
                        break;
                    case 400:
                        lottoThText = "四千元";
                        break;
                    case 500:
                        lottoThText = "一千元";
                        break;
                    case 600:
                        lottoThText = "兩百元";
                        break;
                    case 777:
                        lottoThText = "一千萬";
                        break;
                    case 888:
                        lottoThText = "兩百萬";
                        break;
                    default:
                        lottoThText = "尚未" + AdLifecycleHelper.LINE_SEPARATOR + "對獎";
                }
                viewHolder.lottoResult.setText(lottoThText);

                // Code 1 and every prize code get a red circle, -1 grey and -3 blue, all with
                // white text. Every other code, including 0 and unknown ones, gets a white circle
                // with grey text; for example, status 200 shows red.
                switch (invoice.lottoStatus) {
                    case 100:
                    case 200:
                    case 300:
                    case 400:
                    case 500:
                    case 600:
                    case 777:
                    case 888:
                    case 1:
                        viewHolder.lottoResult.setBackground(context.getResources().getDrawable(R.drawable.bg_circle_red));
                        viewHolder.lottoResult.setTextColor(Color.WHITE);
                        break;
                    case -1:
                        viewHolder.lottoResult.setBackground(context.getResources().getDrawable(R.drawable.bg_circle_grey));
                        viewHolder.lottoResult.setTextColor(Color.WHITE);
                        break;
                    case -3:
                        viewHolder.lottoResult.setBackground(context.getResources().getDrawable(R.drawable.bg_circle_blue));
                        viewHolder.lottoResult.setTextColor(Color.WHITE);
                        break;
                    default:
                        viewHolder.lottoResult.setBackground(context.getResources().getDrawable(R.drawable.bg_circle_white));
                        viewHolder.lottoResult.setTextColor(context.getResources().getColor(R.color.history_lottoresult_text_grey));
                }

                viewHolder.invNum.setText(InvoiceFormatter.toDisplayName(invoice.invNum));
                viewHolder.invDate.setText(InvoiceFormatter.formatDate(invoice.invDate));
                viewHolder.amount.setText(InvoiceFormatter.formatAmount(invoice.amount));

                // Each filter listener carries the value as displayed: the resolved title in mode
                // 0, the formatted date in mode 1 and the raw card type code in mode 2.
                final String sTitle = InvoiceListAdapter.getInvoiceTitle(context, invoice);

                viewHolder.sellerName.setText(sTitle);
                viewHolder.sellerName.setOnClickListener(new FilterToggleClickListener(this, sTitle, 0));
                final String sDate = InvoiceFormatter.formatDate(invoice.invDate);
                viewHolder.invDate.setOnClickListener(new FilterToggleClickListener(this, sDate, 1));
                final String sCarrierCode = invoice.cardType;

                viewHolder.carrier.setOnClickListener(new FilterToggleClickListener(this, sCarrierCode, 2));

                // The underline flag is OR-ed in or masked out, so the views keep their other
                // paint flags. All three are cleared first, so a recycled holder keeps no earlier
                // underline.
                viewHolder.sellerName.setPaintFlags(viewHolder.sellerName.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
                viewHolder.invDate.setPaintFlags(viewHolder.invDate.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
                viewHolder.carrier.setPaintFlags(viewHolder.carrier.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
                if (strikeEnabled && strikeTarget == 1) {
                    viewHolder.sellerName.setPaintFlags(viewHolder.sellerName.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                } else if (strikeEnabled && strikeTarget == 2) {
                    viewHolder.invDate.setPaintFlags(viewHolder.invDate.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                } else if (strikeEnabled && strikeTarget == 3) {
                    viewHolder.carrier.setPaintFlags(viewHolder.carrier.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                }

                // Reset first, so a recycled row never keeps an earlier carrier label.
                viewHolder.carrier.setText("");
                viewHolder.carrier.setVisibility(View.GONE);

                // A known card type code gets its own label and an unknown code gets the default
                // label; no code means a paper invoice. In both cases the text is dark grey when
                // cardNo is set and green when it is empty.
                if (!TextUtils.isEmpty(sCarrierCode)) {

                    if (sCarrierCode.equals("3J0002")) {
                        viewHolder.carrier.setText(R.string.carrier_cardtype_barcode);
                    } else if (sCarrierCode.equals("1K0001")) {
                        viewHolder.carrier.setText(R.string.carrier_cardtype_easycard);
                    } else if (sCarrierCode.equals("2G0001")) {
                        viewHolder.carrier.setText(R.string.carrier_cardtype_icash);
                    } else if (sCarrierCode.equals("5G0001")) {
                        viewHolder.carrier.setText(R.string.carrier_cardtype_ecommerce);
                    } else if (sCarrierCode.equals("EG0011")) {
                        viewHolder.carrier.setText(R.string.carrier_cardtype_openpoint);
                    } else if (sCarrierCode.equals("EG0443")) {
                        viewHolder.carrier.setText(R.string.carrier_cardtype_familymart);
                    } else if (sCarrierCode.equals("ES0011")) {
                        viewHolder.carrier.setText(R.string.carrier_cardtype_shopee);
                    } else if (sCarrierCode.equals("1H0001")) {
                        viewHolder.carrier.setText(R.string.carrier_cardtype_ipass);
                    } else if (sCarrierCode.equals("EJ0030")) {
                        viewHolder.carrier.setText(R.string.carrier_cardtype_cht);
                    } else if (sCarrierCode.equals("EJ0010")) {
                        viewHolder.carrier.setText(R.string.carrier_cardtype_pchome);
                    } else {
                        viewHolder.carrier.setText(R.string.carrier_cardtype_default);
                    }

                    if (!TextUtils.isEmpty(invoice.cardNo)) {
                        viewHolder.carrier.setTextColor(Color.DKGRAY);
                    } else {
                        Context context = InvoiceApplication.getInstance().getApplicationContext();
                        viewHolder.carrier.setTextColor(context.getResources().getColor(R.color.history_carrier_green));
                    }
                    viewHolder.carrier.setVisibility(View.VISIBLE);
                } else {

                    viewHolder.carrier.setText(R.string.inv_h_paper_invoice);
                    viewHolder.carrier.setVisibility(View.VISIBLE);

                    if (!TextUtils.isEmpty(invoice.cardNo)) {
                        viewHolder.carrier.setTextColor(Color.DKGRAY);
                    } else {
                        Context context = InvoiceApplication.getInstance().getApplicationContext();
                        viewHolder.carrier.setTextColor(context.getResources().getColor(R.color.history_carrier_green));
                    }
                }

            }

            // Touch highlight, tap and long press are bound again on each invoice bind, and the
            // tap uses ActionClickListener mode 0.
            viewHolder.itemView.setOnTouchListener(new HighlightTouchListener(this));

            // Both the click and the long-click listener get the bound invoice itself.
            viewHolder.itemView.setOnClickListener(new ActionClickListener(0, this, invoice));
            viewHolder.itemView.setOnLongClickListener(new InvoiceLongClickListener(this, invoice));

        } else if (listedItem.getType() == 2) {

            viewHolder.lottoResult.setVisibility(View.GONE);
            viewHolder.invNum.setVisibility(View.GONE);
            viewHolder.invDate.setVisibility(View.GONE);
            viewHolder.amount.setVisibility(View.GONE);
            viewHolder.sellerName.setVisibility(View.GONE);
            viewHolder.carrier.setVisibility(View.GONE);
            viewHolder.banner.setVisibility(View.VISIBLE);
            // A holder that showed an invoice keeps none of its row listeners.
            viewHolder.itemView.setOnTouchListener(null);
            viewHolder.itemView.setOnClickListener(null);
            viewHolder.itemView.setOnLongClickListener(null);

            BannerAd bannerAd = ((BannerItem) listedItem).bannerAd;
            byte[] bitmapByte = bannerAd.imageData;
            Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapByte, 0, bitmapByte.length);
            float scale;
            final int width = bitmap.getWidth();
            final int height = bitmap.getHeight();
            // scale the banner to the list width
            if (bannerWidth >= 0)
                scale = bannerWidth / (float) width;
            else
                scale = 1;
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(scale * width), Math.round(scale * height), true);
            viewHolder.banner.setImageBitmap(bitmap);
            // Only the banner view takes the ad click, since the row listeners were cleared above.
            viewHolder.banner.setOnClickListener(new AdBannerClickListener(bannerAd));
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type inflates the same layout, which holds the invoice views and the banner
        // view together.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.invoice_list_item, parent, false);
        InvoiceViewHolder viewHolder = new InvoiceViewHolder(view);

        viewHolder.lottoResult = (TextView) view.findViewById(R.id.invoice_lotto_result);
        viewHolder.invNum = (TextView) view.findViewById(R.id.invoice_invnum);
        viewHolder.invDate = (TextView) view.findViewById(R.id.invoice_invdate);
        viewHolder.amount = (TextView) view.findViewById(R.id.invoice_amount);
        viewHolder.sellerName = (TextView) view.findViewById(R.id.invoice_sellername);
        viewHolder.carrier = (TextView) view.findViewById(R.id.invoice_carrier);
        viewHolder.banner = (ImageView) view.findViewById(R.id.invoice_list_banner_ad);

        // For a match_parent layout, bannerWidth is read from the activity's recyclerview_list
        // view, so the inflating context must be that Activity; otherwise the fixed layout width
        // is used. Because the field is shared, it keeps the value from the latest holder created.
        RelativeLayout layout = (RelativeLayout) viewHolder.itemView.findViewById(R.id.invoice_list_item_relative_layout);
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        Activity activity = (Activity) viewHolder.itemView.getContext();
        View mRecyclerView = activity.findViewById(R.id.recyclerview_list);
        if (params.width == ViewGroup.LayoutParams.MATCH_PARENT)
            bannerWidth = View.MeasureSpec.getSize(mRecyclerView.getWidth());
        else
            bannerWidth = params.width;
        return viewHolder;
    }
    
}
