package com.zenmemex.wrapper;

import java.io.Serializable;

public class Cover implements Serializable {
}
