package com.zenmemex.networkhandler.rest;

import com.google.gson.Gson;
import com.zenmemex.datamodels.coinbene.TickerDataResponse;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Retrofit;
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
            .addConverterFactory(new Converter.Factory() {
                @Override
                public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
                    return new Converter<ResponseBody, Object>() {
                        @Override
                        public Object convert(ResponseBody value) throws IOException {
                            try {
                                return new Gson().fromJson(value.charStream(), type);
                            } finally {
                                value.close();
                            }
                        }
                    };
                }
            })
            .build()
            .create(CBAPI.class);

    static CBAPI market() {
        return MARKET;
    }
}
