package com.zenmemex.wrapper;

import java.io.Serializable;

/**
 * Nested avatar object of a profile answer. Callers read the flat avatar_url beside it, so it holds
 * no members of its own.
 */
public class Avatar implements Serializable {
}
