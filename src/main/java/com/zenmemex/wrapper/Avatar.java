package com.zenmemex.wrapper;

import java.io.Serializable;

public class Avatar implements Serializable {
}
