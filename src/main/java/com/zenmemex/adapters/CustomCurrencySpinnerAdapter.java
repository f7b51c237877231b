/*
 * Builds spinner rows for currency items, each showing an icon, a name and a trading-pair label.
 * getView and getDropDownView both delegate to initView, so the closed spinner and its dropdown
 * use one layout. initView inflates a new row on every call, loads the icon through Glide, and
 * rewrites the symbol so that the quote currency appears after a slash.
 */
package com.zenmemex.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zenmemex.R;
import com.zenmemex.datamodels.CustomCurrencyItem;

import java.util.ArrayList;

public class CustomCurrencySpinnerAdapter extends ArrayAdapter<CustomCurrencyItem> {

    private Context context;
    private ArrayList<CustomCurrencyItem> customCurrencyItem;

    public CustomCurrencySpinnerAdapter(Context context, ArrayList<CustomCurrencyItem> customCurrencyItem) {
        super(context, R.layout.custom_currency_spinner_row_item, customCurrencyItem);

        this.context 				= context;
        this.customCurrencyItem 	= customCurrencyItem;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        return(initView(position, convertView, viewGroup));
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup viewGroup) {

        // The dropdown row is built without a parent view group; initView never uses the parent in
        // either case.
        return(initView(position, convertView,null));
    }

    private View initView(int position, View convertView, ViewGroup viewGroup) {
        // Reads from the list passed to ArrayAdapter, which is the same list held in
        // customCurrencyItem.
        CustomCurrencyItem spinnerItem = getItem(position);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // convertView is discarded and a new row is inflated on every call, so no state carries
        // over between items, at the cost of one inflation per row.
        convertView = inflater.inflate(R.layout.custom_currency_spinner_row_item, null);

        ImageView ivItemImage = (ImageView)convertView.findViewById(R.id.ivItemImage);
        TextView tvItemTitle  = (TextView)convertView.findViewById(R.id.tvItemTitle);
        TextView tvItemTitleSymbol  = (TextView)convertView.findViewById(R.id.tvItemTitleSymbol);

        Log.d("CustomCurrencySpinner", "SpinnerItem Symbol: "+spinnerItem.getSymbol()+"\tName: "+spinnerItem.getName()+"\tPrice"+spinnerItem.getPrice());

        // Loads with the application context at 40x40. Exceptions thrown while starting the load
        // are printed, and the row is still returned.
        try {
            Glide.with(context.getApplicationContext())
                    .load(spinnerItem.getIcon())
                    .placeholder(R.drawable.usd_icon)
                    .error(R.drawable.usd_icon)
                    .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(50)))
                    .override(40, 40)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .into(ivItemImage);

        }
        catch (Exception e) {
            e.printStackTrace();
        }
        if(tvItemTitle!=null) {
            // A null name throws here. An empty name leaves whatever text the layout gives the
            // view.
            if (!spinnerItem.getName().equalsIgnoreCase("")) {
                tvItemTitle.setText(spinnerItem.getName());
            }
        }

        // Checks USDT, then BTC, then ETH, and the first match removes every occurrence of that
        // code and appends " /CODE". For example, "BTCUSDT" gives "BTC /USDT" and "ETHBTC" gives
        // "ETH /BTC". Checking BTC before USDT would turn "BTCUSDT" into "USDT /BTC". A null
        // symbol leaves the view untouched.
        if(tvItemTitleSymbol!=null && spinnerItem.getSymbol()!=null) {
            if (spinnerItem.getSymbol().contains("USDT")) {
                tvItemTitleSymbol.setText(spinnerItem.getSymbol().replace("USDT", "") + " /USDT");
            } else if (spinnerItem.getSymbol().contains("BTC")) {
                tvItemTitleSymbol.setText(spinnerItem.getSymbol().replace("BTC", "") + " /BTC");
            } else if (spinnerItem.getSymbol().contains("ETH")) {
                tvItemTitleSymbol.setText(spinnerItem.getSymbol().replace("ETH", "") + " /ETH");
            } else {
                tvItemTitleSymbol.setText(spinnerItem.getSymbol());
            }
        }
        return convertView;
    }
}
