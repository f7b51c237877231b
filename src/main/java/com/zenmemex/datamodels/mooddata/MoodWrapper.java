package com.zenmemex.datamodels.mooddata;

import java.io.Serializable;
import java.util.ArrayList;

public class MoodWrapper implements Serializable {

    private ArrayList<Data> data;

    public ArrayList<Data> getData() {
        return data;
    }
}
