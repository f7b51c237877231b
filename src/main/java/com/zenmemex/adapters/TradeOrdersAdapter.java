/*
 * Shows trade orders in a RecyclerView, with position 0 as a header row, and lets the user cancel
 * an unfilled order. A tap on the CANCEL label stores the row's order in tmpOrderObj, sets
 * urlIndex to 0 and hands the adapter to APIAccess.fetchDataInBackground as an HttpNetworkBase.
 * httpPost builds the multipart body through getCancelOrder and posts it, and httpAfterPost parses
 * the reply with Gson. On response code 200, the order is removed from the list by id and the list
 * is redrawn. tmpOrderObj and urlIndex are the state shared between the click and those two
 * callbacks.
 */
package com.zenmemex.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zenmemex.R;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.datamodels.coinbene.trade.Data;
import com.zenmemex.networkhandler.APIAccess;
import com.zenmemex.networkhandler.HttpNetworkBase;
import com.zenmemex.wrapper.GenericWrapper;

import java.text.DecimalFormat;
import java.util.List;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

public class TradeOrdersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements HttpNetworkBase {

    private static final String TAG = TradeOrdersAdapter.class.getSimpleName();
    private List<Data> openOrderList;
    private Context mContext;
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private static DecimalFormat df2 = new DecimalFormat("##.#####");
    /**
     * Selects which request httpPost and httpAfterPost handle. Only 0, the order cancel, is
     * handled, and every cancel tap sets it back to 0.
     */
    private int urlIndex = 0;
    /**
     * The order whose cancel was last requested. The click listener sets it, and getCancelOrder
     * and updateOrderList read it. A second tap before the reply arrives replaces it.
     */
    private Data tmpOrderObj;

    /**
     * Holds the header's column labels. onBindViewHolder sets nothing on them, so they keep their
     * layout text.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        public TextView orderSymbolLbl, orderPriceQtyLbl, orderTypeLbl, openOrderStatusLbl;

        public HeaderViewHolder(View view) {
            super(view);

            orderSymbolLbl = (TextView) view.findViewById(R.id.orderSymbolLbl);
            orderPriceQtyLbl = (TextView) view.findViewById(R.id.orderPriceQtyLbl);
            orderTypeLbl = (TextView) view.findViewById(R.id.orderTypeLbl);
            openOrderStatusLbl = (TextView) view.findViewById(R.id.openOrderStatusLbl);
        }
    }

    /**
     * orderStatusId shows the status word, while orderStatusTxt is the tappable label whose text
     * decides whether a tap cancels.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView orderSymbolTxt, orderQtyTxt, orderPriceTxt, orderTimeTxt, orderAmountTxt, orderTypeTxt, orderStatusId, orderStatusTxt;

        public ItemViewHolder(View view) {
            super(view);

            orderSymbolTxt = (TextView) view.findViewById(R.id.orderSymbolTxtId);
            orderQtyTxt = (TextView) view.findViewById(R.id.orderQtyTxtId);
            orderPriceTxt = (TextView) view.findViewById(R.id.orderPriceTxtId);
            orderTimeTxt = (TextView) view.findViewById(R.id.orderTimeTxtId);
            orderAmountTxt = (TextView) view.findViewById(R.id.orderAmountTxtId);
            orderTypeTxt = (TextView) view.findViewById(R.id.orderTypeTxtId);
            orderStatusId = (TextView) view.findViewById(R.id.orderStatusId);
            orderStatusTxt = (TextView) view.findViewById(R.id.orderStatusTxtId);
        }
    }

    public TradeOrdersAdapter(Context ctx, List<Data> openOrderList) {
        Log.i(TAG, "TradeOrdersAdapter()");

        this.mContext = ctx;
        this.openOrderList = openOrderList;
    }

    /**
     * Swaps in a new list reference but calls no notify method, so the RecyclerView does not
     * redraw until one is called.
     */
    public void refreshTradeOrderList(List<Data> openOrderList) {
        this.openOrderList = openOrderList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.i(TAG, "onCreateViewHolder()");
        // create a new view
        RecyclerView.ViewHolder vh;
        // viewType comes from getItemViewType, which yields only TYPE_HEADER or TYPE_ITEM. The
        // default branch is reached only by a value from elsewhere.
        switch (viewType) {
            case TYPE_HEADER: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.open_orders_trade_list_header, parent, false);
                vh = new HeaderViewHolder(view);
                return vh;
            }
            case TYPE_ITEM: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.open_orders_trade_list_row, parent, false);
                vh = new ItemViewHolder(view);
                return vh;
            }
            default:
                throw new RuntimeException("No match for " + viewType + ".");
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The element is fetched for every position, including the header at 0. For the header
        // only the non-null check matters, so the data at index 0 is never shown as an order row.
        final Data mtOpenOrderData = openOrderList.get(position);
        if (mtOpenOrderData != null) {
            Log.d(TAG, "OpenOrderData:: " + mtOpenOrderData.toString());

            if (holder instanceof HeaderViewHolder) {

            } else if (holder instanceof ItemViewHolder) {
                ItemViewHolder tmpHolder = (ItemViewHolder) holder;
                tmpHolder.orderSymbolTxt.setText(mtOpenOrderData.getSymbol());
                tmpHolder.orderQtyTxt.setText("Qty: " + mtOpenOrderData.getOrderquantity());
                tmpHolder.orderPriceTxt.setText("Price: " + mtOpenOrderData.getPrice());
                tmpHolder.orderTimeTxt.setText("Time: " + mtOpenOrderData.getCreatedTime());
                tmpHolder.orderAmountTxt.setText("Amount: " + mtOpenOrderData.getFilledamount());

                Log.d(TAG, "OrderType:: " + mtOpenOrderData.getType());
                // Only the type buy-limit, in any letter case, reads BUY. Every other type,
                // buy-market included, shows SELL.
                if (mtOpenOrderData.getType().equalsIgnoreCase("buy-limit")) {
                    tmpHolder.orderTypeTxt.setText("BUY");
                } else {
                    tmpHolder.orderTypeTxt.setText("SELL");
                }

                Log.d(TAG, "OrderStatus:: " + mtOpenOrderData.getOrderstatus());
                // Filled orders hide the action label and set its text to CLOSED, so the click
                // listener ignores them. Unfilled orders show it as CANCEL on a red background.
                // Any other status is only logged.
                if (mtOpenOrderData.getOrderstatus().equalsIgnoreCase("filled")) {
                    tmpHolder.orderStatusId.setText("Filled");
                    tmpHolder.orderStatusTxt.setVisibility(View.GONE);
                    tmpHolder.orderStatusTxt.setText("CLOSED");
                    tmpHolder.orderStatusTxt.setBackgroundResource(R.drawable.rounded_button_green);
                } else if (mtOpenOrderData.getOrderstatus().equalsIgnoreCase("unfilled")) {
                    tmpHolder.orderStatusId.setText("Unfilled");
                    tmpHolder.orderStatusTxt.setVisibility(View.VISIBLE);
                    tmpHolder.orderStatusTxt.setText("CANCEL");
                    tmpHolder.orderStatusTxt.setBackgroundResource(R.drawable.rounded_button_red);
                } else {
                    Log.d(TAG, "Order Status Out Of Range !!");
                }


                // A new listener is set on each bind. It checks the label's current text rather
                // than the order status, so only a label reading CANCEL starts the request.
                tmpHolder.orderStatusTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (((ItemViewHolder) holder).orderStatusTxt.getText().toString().equalsIgnoreCase("CANCEL")) {
                            urlIndex = 0;
                            // mtOpenOrderData is captured at bind time, so the stored order is the
                            // one this row showed when it was bound.
                            tmpOrderObj = mtOpenOrderData;
                            APIAccess.fetchDataInBackground(TradeOrdersAdapter.this, mContext);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    private Data getItem(int position) {
        return openOrderList.get(position);
    }

    @Override
    public int getItemCount() {
        // The count includes the header row at position 0. An empty list gives no rows at all, not
        // even the header.
        if (openOrderList == null)
            return 0;

        return openOrderList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isPositionHeader(position))
            return TYPE_HEADER;

        return TYPE_ITEM;
    }

    /**
     * Only position 0 is a header.
     */
    private boolean isPositionHeader(int position) {
        return position == 0;
    }


    private MultipartEntity reqEntity;
    private String strUserId;

    /**
     * Builds the multipart form that httpPost sends: userId from AppPreference, requestType fixed
     * to android, and orderId from tmpOrderObj. It must run after a cancel tap has set
     * tmpOrderObj. If building the body throws, the exception is only logged and reqEntity keeps
     * its previous value.
     */
    public void getCancelOrder() {
        Log.d(TAG, "getCancelOrder() - UserId: " + AppPreference.getInstance(mContext).getUserID() + "\t OrderId: " + tmpOrderObj.getOrderid());
        try {
            StringBody strUserIdBody = new StringBody(AppPreference.getInstance(mContext).getUserID());
            StringBody strRequestType = new StringBody("android");
            StringBody strOrderId = new StringBody(tmpOrderObj.getOrderid());

            reqEntity = new MultipartEntity();

            reqEntity.addPart("userId", strUserIdBody);
            reqEntity.addPart("requestType", strRequestType);
            reqEntity.addPart("orderId", strOrderId);

        } catch (Exception err) {
            Log.e(TAG, "err" + err);
        }
    }

    @Override
    public String httpPost() {
        String responseStr = "";
        // getCancelOrder must run before openConnection because it fills reqEntity. Any urlIndex
        // other than 0 returns the empty string without sending a request.
        if (urlIndex == 0) {
            getCancelOrder();
            responseStr = APIAccess.openConnection("https://orders.example/api/ordercancel", reqEntity, mContext);
        }

        return responseStr;
    }

    @Override
    public String httpAfterPost(String response) {
        Log.d(TAG, "Order Response:: " + response);
        String responseStatus = "";

        // An empty or null response returns the empty string before Gson is used. Otherwise the
        // method returns null, whether or not the cancel succeeded.
        if (TextUtils.isEmpty(response))
            return responseStatus;

        if (urlIndex == 0) {
            Gson gSon = new Gson();
            GenericWrapper wrapper = gSon.fromJson(response, GenericWrapper.class);

            // The response code is compared as text, so only the string 200 counts as success and
            // removes the row.
            if (wrapper.getResponseCode().equalsIgnoreCase("200")) {
                Log.d(TAG, "Response Data:: " + wrapper.getData());
                Toast.makeText(mContext, "Order Cancelled Successfully !!", Toast.LENGTH_SHORT).show();
                updateOrderList();
            } else {
                Log.d(TAG, "Response Data:: " + wrapper.getData());
                Toast.makeText(mContext, "Failed To Cancel Order !!", Toast.LENGTH_SHORT).show();
            }
        }
        return null;
    }

    /**
     * Removes the list entries whose id equals tmpOrderObj's id, ignoring case, then redraws the
     * whole list. The list is the object the caller passed in, so the caller's list shrinks as
     * well.
     */
    private void updateOrderList() {

        for (int index = 0; index < openOrderList.size(); index++) {
            if (tmpOrderObj.getId().equalsIgnoreCase(openOrderList.get(index).getId())) {
                openOrderList.remove(index);
            }
        }

        notifyDataSetChanged();
    }
}
