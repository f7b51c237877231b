package com.zenmemex.networkhandler.rest;

import com.zenmemex.datamodels.coinbene.TickerDataResponse;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The exchange's REST API. Its calls are enqueued by CBMarketActivity and CBTradeActivity, and
 * retrofit hands the parsed answer back on the main thread.
 */
public interface CBAPI {

    String BASE_URL = "https://trade.example/";

    /**
     * Tickers of one symbol, or of every symbol for "all".
     */
    @GET("api/market/ticker")
    Call<TickerDataResponse> ticker(@Query("symbol") String symbol);

    /**
     * The one market client, built when CBAPI is first used.
     */
    CBAPI MARKET = new Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(CBAPI.class);

    static CBAPI market() {
        return MARKET;
    }
}
