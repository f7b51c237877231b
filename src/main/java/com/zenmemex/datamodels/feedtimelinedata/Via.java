package com.zenmemex.datamodels.feedtimelinedata;

import java.io.Serializable;

public class Via implements Serializable {
}
