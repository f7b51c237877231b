package com.zenmemex.wrapper;

import java.io.Serializable;

/**
 * Nested cover object of a profile answer. Callers read the flat cover_url beside it, so it holds
 * no members of its own.
 */
public class Cover implements Serializable {
}
