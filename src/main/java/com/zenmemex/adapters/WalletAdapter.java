/*
 * Lists wallet holdings, one row per Orders entry, showing the name, price, unit price, quantity
 * and a currency icon. Each bind reads the quote currency from the end of the symbol. That
 * currency decides both the unit price suffix and the code shown after the quantity. The list is
 * stored as given and read on each bind, and nothing replaces it after construction.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zenmemex.R;
import com.zenmemex.datamodels.walletdata.Orders;

import java.text.DecimalFormat;
import java.util.List;

public class WalletAdapter extends RecyclerView.Adapter<WalletAdapter.MyViewHolder> {

    private static final String TAG = WalletAdapter.class.getSimpleName();
    private List<Orders> tradeOrderList;
    private Context mContext;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView orderSymbolTxt, orderQtyTxt, orderPriceTxt, orderUnitPriceTxt;
        public ImageView currencyImgView;

        public MyViewHolder(View view) {
            super(view);
            currencyImgView = (ImageView) view.findViewById(R.id.currencyTypeImage);
            orderSymbolTxt = (TextView) view.findViewById(R.id.walletTradeSymbol);
            orderPriceTxt = (TextView) view.findViewById(R.id.walletTradePrice);
            orderQtyTxt = (TextView) view.findViewById(R.id.walletTradeQty);
            orderUnitPriceTxt = (TextView) view.findViewById(R.id.walletTradeUnitPrice);
        }
    }


    public WalletAdapter(Context ctx, List<Orders> walletTradeOrderList) {
        Log.i(TAG, "WalletAdapter()");

        this.mContext = ctx;
        this.tradeOrderList = walletTradeOrderList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wallet_history_adapter, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // A null entry skips binding entirely.
        final Orders mtWalletData = tradeOrderList.get(position);
        if (mtWalletData != null) {
            Log.d(TAG, "WalletOrderData:: " + mtWalletData.toString());

            if (holder instanceof MyViewHolder) {
                // Formats with at most six decimals and no trailing zeros, rounding half-even, and
                // with no forced leading zero. For example, 1.23456789 becomes 1.234568, 2.50
                // becomes 2.5 and 0.75 becomes .75.
                DecimalFormat precision = new DecimalFormat("##.######");

                holder.orderSymbolTxt.setText(mtWalletData.getFullName());
                // The raw double is concatenated without rounding, so 12.5 shows as $ 12.5.
                holder.orderPriceTxt.setText("$ "+mtWalletData.getPrice());
                // Positive prices use the bg_msg_you color, while zero and negative prices are
                // red.
                if (mtWalletData.getPrice() > 0.0){
                    holder.orderPriceTxt.setTextColor(mContext.getResources().getColor(R.color.bg_msg_you));
                } else {
                    holder.orderPriceTxt.setTextColor(mContext.getResources().getColor(R.color.red));
                }

                // Stays empty when no suffix matches, so the quantity then ends in a bare trailing
                // space.
                String tmpCurrencySymbol = "";

                // The quote currency is taken from the last four characters and checked in order
                // BTC, ETH, USDT, CONI. For example, "ETHUSDT" gives "ETH". replace removes every
                // occurrence, not just the suffix. Symbols shorter than four characters throw. If
                // nothing matches, the quantity has no suffix and the unit price is left empty.
                if ((mtWalletData.getSymbol().substring(mtWalletData.getSymbol().length() - 4)).contains("BTC")){
                    tmpCurrencySymbol = mtWalletData.getSymbol().replace("BTC", "");
                    holder.orderUnitPriceTxt.setText(mtWalletData.getUnitPrice()+" BTC");
                } else if ((mtWalletData.getSymbol().substring(mtWalletData.getSymbol().length() - 4)).contains("ETH")){
                    tmpCurrencySymbol = mtWalletData.getSymbol().replace("ETH", "");
                    holder.orderUnitPriceTxt.setText(mtWalletData.getUnitPrice()+" ETH");
                } else if ((mtWalletData.getSymbol().substring(mtWalletData.getSymbol().length() - 4)).contains("USDT")){
                    tmpCurrencySymbol = mtWalletData.getSymbol().replace("USDT", "");
                    holder.orderUnitPriceTxt.setText(mtWalletData.getUnitPrice()+" USDT");
                } else if ((mtWalletData.getSymbol().substring(mtWalletData.getSymbol().length() - 4)).contains("CONI")){
                    tmpCurrencySymbol = mtWalletData.getSymbol().replace("CONI", "");
                    holder.orderUnitPriceTxt.setText(mtWalletData.getUnitPrice()+" CONI");
                } else {
                    holder.orderUnitPriceTxt.setText("");
                }

                Log.d(TAG, "URL: " + mtWalletData.getIcon());

                // The icon is center-cropped, rounded with a 50-pixel radius and requested at 40
                // by 40 pixels, with usd_icon shown while loading and on failure. With the memory
                // cache skipped, each bind reads the icon from the disk cache or the network.
                Glide.with(mContext)
                        .load(mtWalletData.getIcon())
                        .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(50)))
                        .error(R.drawable.usd_icon)
                        .placeholder(R.drawable.usd_icon)
                        .override(40, 40)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(true)
                        .into(holder.currencyImgView);

                // For example, symbol ETHUSDT with a total quantity of 0.75 shows .75 ETH.
                holder.orderQtyTxt.setText(precision.format(mtWalletData.getTotalQuantity())+" "+tmpCurrencySymbol);
            }
        }
    }

    @Override
    public int getItemCount() {
        if (tradeOrderList == null)
            return 0;

        return tradeOrderList.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }
}
