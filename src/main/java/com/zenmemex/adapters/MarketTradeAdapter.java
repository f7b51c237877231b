/*
 * Binds a list of TickerData to a RecyclerView as a market table whose first row is a fixed header
 * and whose other rows each show one trading pair. getItemViewType marks position 0 as the header,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder fills either
 * the fixed column labels or the pair's symbol, quote currency icon, 24-hour volume, last price
 * and a colored percentage. The list element at position 0 only decides whether the header gets
 * filled, since its own ticker values are not shown.
 */
package com.zenmemex.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmemex.R;
import com.zenmemex.datamodels.coinbene.TickerData;
import com.zenmemex.utils.UtilityMethods;

import java.text.DecimalFormat;
import java.util.List;

public class MarketTradeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = MarketTradeAdapter.class.getSimpleName();
    private List<TickerData> marketTradeList;
    private Context mContext;

    private static final int TYPE_HEADER = 0; // Header Type Ticker
    private static final int TYPE_ITEM = 1;   // Regular Ticker Type

    /**
     * Formats percentages with at most two decimals and no trailing zeros, so -20.0 becomes "-20"
     * and 3.456 becomes "3.46"; being static, it is shared by every adapter instance.
     */
    private static DecimalFormat df2 = new DecimalFormat( "#.##" );
    /**
     * View Holder for the header row of the Market Trades List
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        public TextView symbolLbl, volumeLbl, lastPriceLbl, percentageChangeLbl;

        public HeaderViewHolder(View tickerView) {
            super(tickerView);

            symbolLbl = (TextView) tickerView.findViewById(R.id.tradeSymbolLbl);
            volumeLbl = (TextView) tickerView.findViewById(R.id.tradeVolumeLbl);
            lastPriceLbl = (TextView) tickerView.findViewById(R.id.tradeLastPriceLbl);
            percentageChangeLbl = (TextView) tickerView.findViewById(R.id.tradePercentageChangeLbl);
        }
    }

    /**
     * View Holder for the Market Trades List
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView symbolTxt, currencyTxt, volumeTxt, lastPriceTxt, percentageChangeTxt;
        public ImageView currencyTradeImgView;

        public ItemViewHolder(View tickerView) {
            super(tickerView);

            currencyTradeImgView = (ImageView)tickerView.findViewById(R.id.currencyTradeImage);
            symbolTxt = (TextView)tickerView.findViewById(R.id.symbolTxtId);
            currencyTxt = (TextView)tickerView.findViewById(R.id.currencyTxtId);
            volumeTxt = (TextView)tickerView.findViewById(R.id.volumeTxtId);
            lastPriceTxt = (TextView)tickerView.findViewById(R.id.lastPriceTxtId);
            percentageChangeTxt = (TextView)tickerView.findViewById(R.id.percentageChangeTxtId);
        }
    }

    /**
     * Constructor
     */
    public MarketTradeAdapter(Context context, List<TickerData> marketTradeList) {
        Log.i(TAG,"MarketTradeAdapter()");
        this.mContext = context;
        this.marketTradeList = marketTradeList;


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Log.i(TAG,"onCreateViewHolder()");
        RecyclerView.ViewHolder viewHolder = null;
        View view = null;

        // Only TYPE_HEADER and TYPE_ITEM are accepted; getItemViewType produces no other value,
        // and any other viewType throws.
        if(viewType == TYPE_HEADER) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.market_trade_list_header, viewGroup,
                    false);
            viewHolder = new MarketTradeAdapter.HeaderViewHolder(view);
        } else if(viewType == TYPE_ITEM) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.market_trade_list_row, viewGroup,
                    false);
            viewHolder = new MarketTradeAdapter.ItemViewHolder(view);
        } else {
            throw new RuntimeException("No match for " + viewType + ".");
        }
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        TickerData  tickerData = marketTradeList.get(position);

        // A null entry skips binding, so the holder keeps whatever it displayed before.
        if(tickerData!=null)
        {
            Log.d(TAG,"MarketTrade Data:: "+tickerData.toString());

            if(viewHolder instanceof HeaderViewHolder) {
                ((MarketTradeAdapter.HeaderViewHolder)viewHolder).symbolLbl.setText("Token");
                ((MarketTradeAdapter.HeaderViewHolder)viewHolder).volumeLbl.setText("24HVol");
                ((MarketTradeAdapter.HeaderViewHolder)viewHolder).lastPriceLbl.setText("Last Price");
                ((MarketTradeAdapter.HeaderViewHolder)viewHolder).percentageChangeLbl.setText("% Change");
            }

            else if(viewHolder instanceof ItemViewHolder) {

                ((ItemViewHolder)viewHolder).symbolTxt.setText(tickerData.getSymbol());
                // The quote currency is found by substring, tested in the order USDT, BTC, ETH,
                // and every occurrence of it is removed from the shown symbol; for example
                // "ETHBTC" matches BTC first and shows "ETH" with "/BTC", while an unmatched
                // symbol is shown whole with no currency text or icon.
                if(tickerData.getSymbol().contains("USDT"))
                {
                    ((ItemViewHolder)viewHolder).symbolTxt.setText(tickerData.getSymbol().replace("USDT", ""));
                    ((ItemViewHolder)viewHolder).currencyTxt.setText("/USDT");
                    ((ItemViewHolder)viewHolder).currencyTradeImgView.setImageResource(R.drawable.usd_icon);
                }
                else if(tickerData.getSymbol().contains("BTC"))
                {
                    ((ItemViewHolder)viewHolder).symbolTxt.setText(tickerData.getSymbol().replace("BTC", ""));
                    ((ItemViewHolder)viewHolder).currencyTxt.setText("/BTC");
                    ((ItemViewHolder)viewHolder).currencyTradeImgView.setImageResource(R.drawable.btc_icon);
                }
                else if(tickerData.getSymbol().contains("ETH"))
                {
                    ((ItemViewHolder)viewHolder).symbolTxt.setText(tickerData.getSymbol().replace("ETH", ""));
                    ((ItemViewHolder)viewHolder).currencyTxt.setText("/ETH");
                    ((ItemViewHolder)viewHolder).currencyTradeImgView.setImageResource(R.drawable.eth_icon);
                }
                else
                {   ((ItemViewHolder)viewHolder).symbolTxt.setText(tickerData.getSymbol());
                    ((ItemViewHolder)viewHolder).currencyTxt.setText("");
                    ((ItemViewHolder)viewHolder).currencyTradeImgView.setImageDrawable(null);
                }
                // The volume must be a numeric string, because parseDouble throws
                // NumberFormatException otherwise; UtilityMethods.format produces the text shown
                // after "24HVol ".
                Log.d(TAG, "24HVol(Str):: "+ tickerData.getTwentyFourHourVolume());
                Log.d(TAG, "24HVol(Double):: "+ Double.parseDouble(tickerData.getTwentyFourHourVolume()));
                ((ItemViewHolder)viewHolder).volumeTxt.setText("24HVol "+UtilityMethods.format(Double.parseDouble(tickerData.getTwentyFourHourVolume())));
                ((ItemViewHolder)viewHolder).lastPriceTxt.setText(tickerData.getLast());
                // The shown change is measured against the 24-hour high; see getPercentageChange.
                Double percentageChange = getPercentageChange(tickerData.getTwentyFourHourHigh(),tickerData.getTwentyFourHourLow(),tickerData.getLast());
                String displayPercentage ="0.00";

                // Negative values are red and carry their own minus sign, while zero and positive
                // values are light green with a "+" prefix, so 0 shows "+0%"; the initial "0.00"
                // is always replaced.
                if(percentageChange < 0)
                {
                    displayPercentage = df2.format(percentageChange)+"%";
                    ((ItemViewHolder)viewHolder).percentageChangeTxt.setTextColor(mContext.getResources().getColor(R.color.red));

                }
                else
                {
                    displayPercentage = "+"+df2.format(percentageChange)+"%";
                    ((ItemViewHolder)viewHolder).percentageChangeTxt.setTextColor(mContext.getResources().getColor(R.color.light_green));

                }
                Log.d(TAG, "%Change:: "+displayPercentage);
                ((ItemViewHolder)viewHolder).percentageChangeTxt.setText(displayPercentage);

            }

        }
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        Log.i(TAG,"RecyclerView: "+recyclerView);
    }

    /**
     * Get TickerData for a Particular Position
     */
    private TickerData getItem(int position) {
        return marketTradeList.get(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are shown, header included.
        if(marketTradeList==null)
            return 0;

        Log.d(TAG,"TradeList Item Count:: "+(marketTradeList.size()));
        return marketTradeList.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Add different type for Header
        if (isPositionHeader(position)) {
            return TYPE_HEADER;
        }
        return TYPE_ITEM;
    }

    /**
     * Returns (last - high) / last * 100; for example last 10 and high 12 give (10 - 12) / 10 *
     * 100 = -20, shown as "-20%". The value against low is computed only for the log. A last price
     * of zero yields an infinite or NaN double instead of an exception, and a non-numeric string
     * throws NumberFormatException.
     */
    private Double getPercentageChange(String high,String low,String last)
    {
        Double lowResult = ((Double.parseDouble(last) -Double.parseDouble(low))/ Double.parseDouble(last)) * 100;
        Double highResult = ((Double.parseDouble(last) -Double.parseDouble(high))/ Double.parseDouble(last)) * 100;

        Log.d(TAG,"LowResult:: "+lowResult+"\tHighResult:: "+highResult);
        return highResult;
    }

    /**
     * Only position 0 is the header, so a one-element list shows just the header row.
     */
    private boolean isPositionHeader(int position) {
        return position == 0;
    }




}
